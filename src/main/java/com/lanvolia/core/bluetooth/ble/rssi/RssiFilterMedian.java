/*
 * Sliding-window median: keeps the last size values, dropping the oldest first, and reports the
 * median of a sorted copy once the window is full.
 */
package com.lanvolia.core.bluetooth.ble.rssi;

import java.util.ArrayList;
import java.util.Collections;

public class RssiFilterMedian extends RssiFilter {

	// ** Constants
	private static final int DEFAULT_SIZE = 3;
	
	// ** Vars
	private int size;
	private ArrayList<Integer> valueList;
	
	// ** Constructors
	public RssiFilterMedian()
	{
		this(DEFAULT_SIZE);
	}
	
	public RssiFilterMedian(int size)
	{
		this.size = size;
		this.valueList = new ArrayList<Integer>();
	}
	
	// ** Functions
	@Override
	protected void addValue(int value) {
		// Check if the list is full then remove an item
		if(valueList.size() == size)
		{
			valueList.remove(0);
		}
		valueList.add(value);
	}

	@Override
	protected boolean canCalculate() {
		return valueList.size() >= size;
	}

	@Override
	protected int calculate() {
		// A copy is sorted so valueList keeps arrival order, which the oldest-first removal in
		// addValue relies on.
		ArrayList<Integer> orderedValueList = new ArrayList<Integer>(valueList.size());
		orderedValueList.addAll(valueList);
		Collections.sort(orderedValueList);
		// Index size/2 is the middle for odd counts, e.g. [-70,-60,-65] sorts to [-70,-65,-60] and
		// gives -65; for even counts it takes the upper middle.
		return orderedValueList.get(orderedValueList.size() / 2);
	}

}
