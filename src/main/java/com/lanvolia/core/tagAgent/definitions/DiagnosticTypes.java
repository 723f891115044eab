package com.lanvolia.core.tagAgent.definitions;

/**
 * Codes are looked up by numVal and must stay within one byte.
 */
public enum DiagnosticTypes {
	
	TagDiagnostics(0),
	ResetReason(1),
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	private DiagnosticTypes(int numVal) {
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
     * Linear scan. Any id without a constant, e.g. 2, returns Unknown.
     */
    public static DiagnosticTypes GetValue(int id){

		for (DiagnosticTypes val : DiagnosticTypes.values()){
	    	if(val.Compare(id))
				return val;
	    }
		 return DiagnosticTypes.Unknown;
	   }

}
