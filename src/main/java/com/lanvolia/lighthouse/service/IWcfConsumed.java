/*
 * Receives the raw result of a finished service call; DataConnector reads it through toString.
 */
package com.lanvolia.lighthouse.service;

public interface IWcfConsumed {
	void OnWcfConsumed(Object result);
}
