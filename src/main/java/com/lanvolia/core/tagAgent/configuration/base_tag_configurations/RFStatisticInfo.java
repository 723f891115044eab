package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

/**
 * Class<br>
 * Type : Class including [R|F]statistic information<br>
 */
public class RFStatisticInfo extends TagResponse {


	//#region Fields

	private final int ClassLength = 20;

	//#endregion Fields

	//#region Properties

	//Note that always this statistic counters will incremented.
	public int SuccessfulTransmitCount;//Do not include delivery failure cases.
	public int ValidAcknowledgeCount;//Package delivered and valid ACK received in reply.
	public int CCAFailureCount;//They can be calculated From Total Transmit Attempt number and Successful transmitted one.
	public int ReceivedButRejectedPackageCount;//Re-transmission or old packet
	
	//For SNR Calculation :
	public int RSSIContainingPackageCount;
	public int TotalRSSI;
	public int TotalSquaredRSSI;

	//#endregion Properties

	//#region Properties (Coupled)

	public int SuccessfullyDeliveredPackageCount;// Note this value equal to number of ACK request package.
	public int DeletedPackageCount;//Not transmitted and deleted from buffer
	
	//For SNR Calculation :
	public double AverageOfRssi;
	public double VarianceOfRssi;
	public double StandartDeviation;

	//#endregion Properties (Coupled)

	//#region Constructor

	/**
	 * Creates an instance of RFStatisticInfo Class
	 *
	 */
	public RFStatisticInfo(byte[] data) throws Exception {

		// At least 20 bytes are required. Byte 19 is never read.
		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		//Parsing differently because of un-aligned bytes

		int b1 = Converters.LeftShiftAsUnsigned(data[0], 0);
		int b2 = Converters.LeftShiftAsUnsigned(data[1], 8);
		int b3 = Converters.LeftShiftAsUnsigned(data[2], 16);
		int b4 = Converters.LeftShiftAsUnsigned(data[3], 24);
		long LONG1 = (b1 | b2 | b3) | (b4 & 0xFFFFFFFFL) | ((data[4] & 0xFFL) << 32);

		// Each 20-bit mask limits a counter to 0..1048575. ValidAcknowledgeCount comes from bits
		// 20 and up.
		SuccessfulTransmitCount = (int) (LONG1  & 0xFFFFF);
		ValidAcknowledgeCount = (int) ((LONG1 >> 20) & 0xFFFFF);

		b1 = Converters.LeftShiftAsUnsigned(data[5], 0);
		b2 = Converters.LeftShiftAsUnsigned(data[6], 8);
		// This is a 16-bit little-endian counter, 0..65535.
		CCAFailureCount = b1 | b2;

		b1 = Converters.LeftShiftAsUnsigned(data[7], 0);
		b2 = Converters.LeftShiftAsUnsigned(data[8], 8);
		ReceivedButRejectedPackageCount = b1 | b2;

		// This count is a single unsigned byte.
		RSSIContainingPackageCount = data[9] & 0xFF;

		b1 = Converters.LeftShiftAsUnsigned(data[10], 0);
		b2 = Converters.LeftShiftAsUnsigned(data[11], 8);
		// The cast reads the sum as signed 16-bit. For example, 0xFF9C becomes -100.
		TotalRSSI = (short) (b1 | b2);

		b1 = Converters.LeftShiftAsUnsigned(data[12], 0);
		b2 = Converters.LeftShiftAsUnsigned(data[13], 8);
		b3 = Converters.LeftShiftAsUnsigned(data[14], 16);
		b4 = Converters.LeftShiftAsUnsigned(data[15], 24);
		LONG1 = (b1 | b2 | b3) | (b4 & 0xFFFFFFFFL) | ((data[16] & 0xFFL) << 32);
		
		// TotalSquaredRSSI and SuccessfullyDeliveredPackageCount share one packed value, split
		// into two 20-bit fields the same way.
		TotalSquaredRSSI = (int)(LONG1  & 0xFFFFF);
		SuccessfullyDeliveredPackageCount = (int) ((LONG1 >> 20) & 0xFFFFF);

		b1 = Converters.LeftShiftAsUnsigned(data[17], 0);
		b2 = Converters.LeftShiftAsUnsigned(data[18], 8);
		DeletedPackageCount = b1 | b2;

		//Calculations
		if(RSSIContainingPackageCount != 0)
		{
			// This branch runs only when the count is non-zero, which keeps the divisions safe.
			// With no RSSI packets, all three statistics are 0.
			AverageOfRssi = ((double)TotalRSSI / RSSIContainingPackageCount);
			// Variance is the mean of squares minus the squared mean. For example, with count 2,
			// total -100 and squared total 5008: the average is -50 and the variance is 2504 -
			// 2500 = 4.
			VarianceOfRssi = (((double)TotalSquaredRSSI / RSSIContainingPackageCount) - Math.pow(AverageOfRssi, 2));
			// With that variance of 4 the deviation is 2. If the variance comes out negative,
			// Math.sqrt returns NaN.
			StandartDeviation = Math.sqrt(VarianceOfRssi);
		}
		else
		{
			AverageOfRssi = 0;
			VarianceOfRssi = 0;
			StandartDeviation = 0;
		}

	}

	//#endregion Constructor

	//#region Override Methods

	@Override
	public byte[] Convert () throws Exception {

		// This class is only parsed, so Convert returns an empty array.
		byte[] data = new byte[0];
		return data;
	}

	//#endregion Override Methods
}
