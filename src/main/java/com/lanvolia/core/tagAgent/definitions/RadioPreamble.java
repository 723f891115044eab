/*
 * Maps preamble length setting codes to named byte counts, with GetValue performing the reverse
 * lookup.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum RadioPreamble {
	
	/**
	 * Codes 0 through 7 rise with preamble length, from 2 to 24 bytes: code 5 selects 12 bytes,
	 * and codes 8 to 254 give Unknown.
	 */
	_2_BYTES (0),
	_3_BYTES (1),
	_4_BYTES (2),
	_6_BYTES (3),
	_8_BYTES (4),
	_12_BYTES (5),
	_16_BYTES (6),
	_24_BYTES (7), 
	
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	RadioPreamble(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value)
    {
    	return this.numVal==value;
    }
    
    public static RadioPreamble GetValue(int id){

		for (RadioPreamble val : RadioPreamble.values()){
	    	if(val.Compare(id))
				return val;
	    }
		 return RadioPreamble.Unknown;
	   }
}
