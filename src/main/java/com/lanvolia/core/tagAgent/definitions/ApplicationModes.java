/*
 * Maps application mode codes to named constants and back; GetValue scans values() in declaration
 * order and falls back to Unknown when no constant carries the code.
 */
package com.lanvolia.core.tagAgent.definitions;

import java.io.Serializable;

public enum ApplicationModes implements Serializable {
	
	Connect(0),
	WakeUp(1),
	Normal (2),
	Alert (3),
	Random (4),
	Max (5),
	Unknown (255); //Leave as the last value

	private int numVal;
    
	ApplicationModes(int numVal) {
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
     * A code that matches no constant, for example 6, yields Unknown.
     */
    public static ApplicationModes GetValue(int id){
    	
    	for (ApplicationModes value : ApplicationModes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return ApplicationModes.Unknown;
    }
}
