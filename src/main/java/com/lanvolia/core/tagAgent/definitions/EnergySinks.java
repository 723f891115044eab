package com.lanvolia.core.tagAgent.definitions;

/**
 * Codes start at 0 with System. Values must fit in one byte.
 */
public enum EnergySinks {
	
	System (0),
	Radio (1),
	Excite (2),
	Accelerometer (3),
	IRReceiver (4),
	LFReceiver (5),
	
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	EnergySinks(int numVal) {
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
     * An id with no constant, e.g. 6, returns Unknown rather than System.
     */
    public static EnergySinks GetValue(int id){
    	
    	for (EnergySinks value : EnergySinks.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return EnergySinks.Unknown;
    }
}
