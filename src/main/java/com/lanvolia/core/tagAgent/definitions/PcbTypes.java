/*
 * Maps PCB type codes 0x00 to 0x09 to constants. With no Unknown constant, GetValue returns None
 * both for code 0 and for any unmatched code, so the two cannot be told apart.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum PcbTypes {
	
	None				(0x00),
	ActiveReader		(0x01),
	LF_IR				(0x02),
	MotherTag			(0x03),
	TemperatureTag		(0x04),
	InfantTag			(0x05),
	mInfant				(0x06),
	uInfant				(0x07),
	AssetTag			(0x08),
	BadgeTag			(0x09);
		
    private int numVal;

	PcbTypes(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value){
    	return this.numVal==value;
    }
    
    public static PcbTypes GetValue(int id){  	
    	for (PcbTypes value : PcbTypes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return PcbTypes.None;
    }
}
