/*
 * Pairs bandwidth setting codes with named bandwidths; GetValue recovers the constant from a code
 * and yields Unknown otherwise.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum RadioBandwidth {

	/**
	 * Codes 0 through 15 run in order of falling bandwidth, so code 13 selects 81 kHz; any code of
	 * 16 or above other than 255 maps to Unknown.
	 */
	_812_KHZ (0), // 000 0000
	_650_KHZ (1),
	_541_KHZ (2),
	_464_KHZ (3),
	_406_KHZ (4),
	_325_KHZ (5),
	_270_KHZ (6),
	_232_KHZ (7),
	_203_KHZ (8),
	_162_KHZ (9),
	_135_KHZ (10),
	_116_KHZ (11),
	_102_KHZ (12),
	_81_KHZ  (13),
	_68_KHZ  (14),
	_58_KHZ (15),
	
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	RadioBandwidth(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value)
    {
    	return this.numVal==value;
    }
    
    public static RadioBandwidth GetValue(int id){

		for (RadioBandwidth val : RadioBandwidth.values()){
	    	if(val.Compare(id))
				return val;
	    }
		 return RadioBandwidth.Unknown;
	   }
}
