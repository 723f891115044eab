package com.lanvolia.core.tagAgent.definitions;

/**
 * Values are matched by numVal and must fit in one byte.
 */
public enum DebugTypes {
	
	None (0),
	TouchData (1),
	TouchCalibration (2),
		
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	DebugTypes(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value){
    	return this.numVal==value;
    }
    
    /**
     * Any id without a constant, e.g. 3, returns Unknown.
     */
    public static DebugTypes GetValue (int id){
    	for (DebugTypes val : DebugTypes.values()){
        	if(val.Compare(id))
        		return val;
        }
    	return DebugTypes.Unknown;
    }   
}
