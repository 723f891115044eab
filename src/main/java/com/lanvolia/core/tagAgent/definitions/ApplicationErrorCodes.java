package com.lanvolia.core.tagAgent.definitions;

import java.io.Serializable;

/**
 * Lookup is by numVal, not ordinal. Values must fit in one byte.
 */
public enum ApplicationErrorCodes implements Serializable {
	
	None (0),
	OSC (1),
	LFCommunication (2),
	LFCalibration (3),
	Assert (4),
	Handler (5),
	
	Unknown (255); //Leave as the last value (Ideally this should be 255)
	//To add values do NOT exceed byte size.
	//Also do NOT mess around with the order. Add to the end if you really must add a new value


	private int numVal;
    
	ApplicationErrorCodes(int numVal) {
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
     * Linear scan returning the first match. Any id without a constant, e.g. 9, returns Unknown.
     */
    public static ApplicationErrorCodes GetValue(int id){
    	
    	for (ApplicationErrorCodes value : ApplicationErrorCodes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return ApplicationErrorCodes.Unknown;
    }
}
