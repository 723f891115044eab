/*
 * Names radio protocol codes 0 to 4 and converts between constant and code through getNumVal and
 * GetValue.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum ProtocolTypes {
	
	Borda (0),
	Dash7 (1),
	IEEE_802_15_4 (2),
	ISO_18000_7 (3),
	Bluetooth (4),
	
	Unknown (255); //Leave as the last value

	private int numVal;
    
	ProtocolTypes(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value)
    {
    	return this.numVal==value;
    }
    
    public static ProtocolTypes GetValue(int id){
    	
    	for (ProtocolTypes value : ProtocolTypes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	// Codes other than 0 to 4 and 255, such as 5, map to Unknown.
    	return ProtocolTypes.Unknown;
    }
}
