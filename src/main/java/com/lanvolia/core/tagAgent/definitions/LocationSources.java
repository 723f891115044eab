package com.lanvolia.core.tagAgent.definitions;

/**
 * Codes are compared by numVal and must fit in one byte.
 */
public enum LocationSources {
	
	None (0),
	Infrared (1),
	LowFrequency (2),
		
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	LocationSources(int numVal) {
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
     * Any id without a constant, e.g. 3, returns Unknown rather than None.
     */
    public static LocationSources GetValue(int id){
    	for (LocationSources val : LocationSources.values()){
        	if(val.Compare(id))
        		return val;
        }
    	return LocationSources.Unknown;
    }   
}
