/*
 * Lists the device type codes that form the high byte of DeviceModels codes and that
 * DeviceTypeConverter reads from device ids; GetValue returns None for any unlisted code.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum DeviceTypes {
	
	Wrist (0x10),
	Locator (0x11),
	Pager (0x12),
	Temperature (0x13),
	Valet (0x14),
	Infant (0x15),
	Mother (0x16),
	Badge (0x17),
	Asset (0x18),
	Sensor (0x19),
	Module (0x01),
	Reader (0x63),
	/**
	 * 48 is 0x30, written in decimal unlike the hex codes above it.
	 */
	InfantBLE (48),
	None (0),
	Reserved (254),
	Unknown (255); //Leave as the last value
	//To add values do NOT exceed byte size.

	private int numVal;
    
	DeviceTypes(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int value)
    {
    	return this.numVal==value;
    }
    
    public static DeviceTypes GetValue(int id){
    	
    	for (DeviceTypes value : DeviceTypes.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return DeviceTypes.None;
    }
}
