/*
 * Callback that gets parsed results as a list, or an error message.
 */
package com.lanvolia.lighthouse.service;

import java.util.List;

public interface IDataReceived<T> {
	public void DataReceived(List<T> objectList);

	public void ErrorRaised(String errorMessage);
}
