/*
 * Names BLE filter kinds by their numeric codes, and GetValue turns a code back into a constant by
 * a linear scan.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum BLEFilterTypes {

	MAC (1),
	UUID (2),
	None (0),
	Unknown (255); //Leave as the last value
	
	private int numVal;
	
	BLEFilterTypes(int numVal){
        this.numVal = numVal;
	}

	public int getNumVal() {
	    return numVal;
	}

    public boolean Compare(int value)
    {
    	return this.numVal==value;
    }
    
    public static BLEFilterTypes GetValue(int id){
    	
    	for (BLEFilterTypes value : BLEFilterTypes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	// Unmatched codes, such as 3, return None rather than Unknown.
    	return BLEFilterTypes.None;
    }
}
