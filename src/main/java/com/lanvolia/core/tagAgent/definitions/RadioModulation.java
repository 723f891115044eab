package com.lanvolia.core.tagAgent.definitions;

/**
 * _OOK is 19 but declared before 4 and 7, and 2 is unassigned. Lookup goes by value, so order is
 * irrelevant.
 */
public enum RadioModulation {
	
	_2FSK (0),
	_GFSK (1),
	//2 not defined
	_ASK (3),
	_OOK(19),
	_4FSK (4),
	_MSK (7),

	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	RadioModulation(int numVal) {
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
     * An id of 2 returns Unknown.
     */
    public static RadioModulation GetValue(int id){

		for (RadioModulation val : RadioModulation.values()){
	    	if(val.Compare(id))
				return val;
	    }
		 return RadioModulation.Unknown;
	   }
}
