/*
 * Chains a median filter into an ARMA filter. Each raw value enters the median window, and once
 * the window is full every median output is fed to the inner ARMA, whose estimate is the result.
 */
package com.lanvolia.core.bluetooth.ble.rssi;

public class RssiFilterMarma extends RssiFilterMedian {

	// ** Constants
	private static final int 		DEFAULT_MEDIAN_SIZE 	= 3;
	private static final double 	DEFAULT_ARMA_SPEED 		= 0.4;

	// ** Vars
	private RssiFilterArma armaFilter;

	// ** Constructors
	public RssiFilterMarma()
	{
		this(DEFAULT_MEDIAN_SIZE, DEFAULT_ARMA_SPEED);
	}

	public RssiFilterMarma(int medianSize, double armaSpeed)
	{
		super(medianSize);
		armaFilter = new RssiFilterArma(armaSpeed);
	}

	// ** Functions
	@Override
	protected void addValue(int value) {
		super.addValue(value);
		// With the default size of 3, the ARMA receives its first input on the third raw value.
		if(super.canCalculate())
		{
			// Add the Median output to the ARMA Filter
			armaFilter.addMeasurement(super.calculate());
		}
	}

	@Override
	protected boolean canCalculate() {
		return super.canCalculate() && armaFilter.canCalculate();
	}

	@Override
	protected int calculate() {
		return armaFilter.calculate();		
	}

}
