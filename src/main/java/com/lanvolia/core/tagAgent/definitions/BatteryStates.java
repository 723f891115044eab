/*
 * Converts battery state codes to and from enum constants: getNumVal gives the code, and GetValue
 * finds the constant whose Compare matches.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum BatteryStates {
	
	None (0),
	Good(1),
	Low (2),
	Critical (3),
	Unknown (255); //Leave as the last value
	
	private int numVal;
    
	BatteryStates(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value){ 	
    	return this.numVal==value; 	
    }
    
    public static BatteryStates GetValue(int id){
    	
    	for (BatteryStates value : BatteryStates.values()){
        	if(value.Compare(id))
        		return value;
        }
    	// Any code other than 0 to 3 and 255 gives Unknown.
    	return BatteryStates.Unknown;
    }
}
