package com.lanvolia.core.tagAgent.definitions;

/**
 * Codes match by value and must stay within a byte.
 */
public enum BatteryTypes {
	
	None (0),
	CR2450 (1),
	CR2032 (2),
	CR1632 (3),
		
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	BatteryTypes(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value)
    {
    	return this.numVal==value;
    }
    
    /**
     * An id with no constant, e.g. 4, returns Unknown rather than None.
     */
    public static BatteryTypes GetValue(int id){
    	
    	for (BatteryTypes value : BatteryTypes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return BatteryTypes.Unknown;
    }
}
