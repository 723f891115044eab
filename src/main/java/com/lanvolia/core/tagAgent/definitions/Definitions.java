package com.lanvolia.core.tagAgent.definitions;

public final class Definitions {
	
	private Definitions(){}
	
	protected static final int APPLICATION_ID = 100;
	
	/**
	 * The cast wraps 0x8000 to -32768.
	 */
	protected static final short INFO = (short) 0x8000;
	protected static final short WARNING = (short) 0x4000;

	/**
	 * Event goes in the high bits and sensorNo in the low byte: event 2, sensor 3 gives 0x0203.
	 */
	public static int GetSensorCode(int sensorEvent, int sensorNo)
	{
		return (sensorEvent << 8) | sensorNo;
	}
	
	//YES I KNOW ITS A BIT UGLY BUT GETS THE JOB DONE!
	public static DeviceTypes DeviceModelToDeviceType(DeviceModels model)
	{
		int deviceModel = model.getNumVal();
		return DeviceTypes.GetValue((deviceModel >> 8));
	}
}
