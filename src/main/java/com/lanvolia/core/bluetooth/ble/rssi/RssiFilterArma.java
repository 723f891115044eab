/*
 * Exponential smoothing filter: each new value pulls the stored estimate toward it by the fraction
 * armaSpeed, and calculate returns that estimate.
 */
package com.lanvolia.core.bluetooth.ble.rssi;

public class RssiFilterArma extends RssiFilter {

	// ** Constants
	private static final double DEFAULT_ARMA_SPEED = 0.4;

	// ** Vars
	private double armaSpeed;

	private int armaMeasurement;

	// ** Constructors
	public RssiFilterArma()
	{
		this(DEFAULT_ARMA_SPEED);
	}

	public RssiFilterArma(double armaSpeed)
	{
		this.armaSpeed = armaSpeed;
		this.armaMeasurement = RSSI_NONE;
	}

	// ** Functions
	@Override
	protected void addValue(int value) {
		// Seed the filter with the first value
		if(armaMeasurement == RSSI_NONE)
		{
			// After seeding, the update below leaves the first value unchanged. Later, an estimate
			// of -60, a value of -67 and speed 0.4 give -60 - 2.8 = -62.8, which intValue
			// truncates to -62.
			armaMeasurement = value;
		}
		// The ARMA Calculation
		armaMeasurement = Double.valueOf(armaMeasurement - (armaSpeed * (armaMeasurement - value))).intValue();
	}

	@Override
	protected int calculate() {
		return armaMeasurement;		
	}

	@Override
	protected boolean canCalculate() {
		return armaMeasurement != RSSI_NONE;		
	}

}
