/*
 * Base for RSSI smoothing filters. addMeasurement passes each raw value to the subclass hook and
 * counts it. getCalculatedRssi returns the subclass result only after five measurements and once
 * the subclass reports it can calculate; until then it returns RSSI_NONE.
 */
package com.lanvolia.core.bluetooth.ble.rssi;

public abstract class RssiFilter {

	// ** Constants
	private static final int REQUIRED_MEASUREMENT_COUNT = 5;

	/**
	 * Integer.MIN_VALUE is used as the "no result" sentinel, well outside the RSSI_MIN..RSSI_MAX
	 * range of real readings.
	 */
	public static final int RSSI_NONE = Integer.MIN_VALUE;
	public static final int RSSI_MAX			= 0;
	public static final int RSSI_MIN			= -127;
	
	// ** Vars
	private int measurementCount;
	
	// ** Constructors
	public RssiFilter()
	{
		measurementCount = 0;
	}
	
	// ** Getters
	public int getMeasurementCount()
	{
		return measurementCount;
	}
	
	// ** Functions
	public void addMeasurement(int value)
	{
		addValue(value);
		measurementCount++;
	}
	
	public boolean hasEnoughMeasurement()
	{
		return measurementCount >= REQUIRED_MEASUREMENT_COUNT && canCalculate();
	}
	
	public int getCalculatedRssi()
	{
		int result = RSSI_NONE;
		if(hasEnoughMeasurement())
		{
			result = calculate();
		}
		return result;
	}
	
	protected abstract void addValue(int value);
	protected abstract int calculate();
	protected abstract boolean canCalculate();
}
