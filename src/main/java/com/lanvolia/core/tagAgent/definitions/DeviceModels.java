/*
 * Identifies each device model by a packed code whose high byte is the DeviceTypes code and whose
 * low byte numbers the model within that type. Definitions.DeviceModelToDeviceType recovers the
 * type by shifting the code right by 8, and GetValue maps a packed code back to a model, giving
 * None when nothing matches.
 */
package com.lanvolia.core.tagAgent.definitions;

public enum DeviceModels {

	/**
	 * Reader is 0x63, so RD8200 is (0x63 << 8) | 1 = 0x6301 = 25345.
	 */
	RD8200((DeviceTypes.Reader.getNumVal() << 8) | 1),
	RD8220((DeviceTypes.Reader.getNumVal() << 8) | 2),

	/**
	 * Wrist is 0x10, which gives 0x1001 here; Mother is 0x16, so AW1200 is 0x1601 even though it
	 * shares the AW prefix.
	 */
	AW1020 ((DeviceTypes.Wrist.getNumVal() << 8) | 1),
	AW1030 ((DeviceTypes.Wrist.getNumVal() << 8) | 2),
	AW1200 ((DeviceTypes.Mother.getNumVal() << 8) | 1),
	AA2000 ((DeviceTypes.Asset.getNumVal() << 8) | 1),
	AA2100 ((DeviceTypes.Asset.getNumVal() << 8) | 2),
	AA2200 ((DeviceTypes.Asset.getNumVal() << 8) | 3),
	AI7000 ((DeviceTypes.Infant.getNumVal() << 8) | 1),
	AI7200 ((DeviceTypes.Infant.getNumVal() << 8) | 2),
	AI7400 ((DeviceTypes.Infant.getNumVal() << 8) | 3),
	AB6000 ((DeviceTypes.Badge.getNumVal() << 8) | 1),
	AB6200 ((DeviceTypes.Badge.getNumVal() << 8) | 2),
	LT9400 ((DeviceTypes.Locator.getNumVal() << 8) | 1),
	LT9420 ((DeviceTypes.Locator.getNumVal() << 8) | 2),
	LT9600 ((DeviceTypes.Locator.getNumVal() << 8) | 3),
	LT9800 ((DeviceTypes.Locator.getNumVal() << 8) | 4),
	AP3000 ((DeviceTypes.Pager.getNumVal() << 8) | 1),
	AV5000 ((DeviceTypes.Valet.getNumVal() << 8) | 1),
	AV5200 ((DeviceTypes.Valet.getNumVal() << 8) | 2),
	AS4000 ((DeviceTypes.Temperature.getNumVal() << 8) | 1),
	AS4100 ((DeviceTypes.Temperature.getNumVal() << 8) | 2),
	AS4400 ((DeviceTypes.Temperature.getNumVal() << 8) | 3),
	
	/**
	 * None and Unknown carry no type byte: shifting 255 right by 8 gives 0, which
	 * DeviceTypes.GetValue maps to None.
	 */
	None (0),
	Unknown (255); //Leave as the last value

	private int numVal;
	private final static String DEFAULT_DEVICE_ID = "FFFFFFFF";
	private final static String DEFAULT_MAC_ADDRESS = "40ED98E00000";
	private final static String DEFAULT_NFC_ID = "FFFFFFFFFFFFFF";
    
	DeviceModels(int numVal) {
         this.numVal = numVal;
    }
    
    public int getNumVal() {
        return numVal;
    }
    
    public boolean Compare(int value){ 	
    	return this.numVal==value; 	
    }
    
    public static DeviceModels GetValue(int id){
    	
    	for (DeviceModels value : DeviceModels.values()){
        	if(value.Compare(id))
        		return value;
        }
    	return DeviceModels.None;
    }
}
