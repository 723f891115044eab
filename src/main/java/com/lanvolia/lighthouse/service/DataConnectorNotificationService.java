/*
 * Runs the same request and parsing flow as DataConnector, but its factory override sends each
 * Execute call through a WcfConnectorNotificationService.
 */
package com.lanvolia.lighthouse.service;

public class DataConnectorNotificationService<T> extends DataConnector<T> {

	public DataConnectorNotificationService(String fullUrl, Class<T> type) {
		super(fullUrl, type);
	}

	public DataConnectorNotificationService(Class<T> type) {
		super(type);
	}

	public DataConnectorNotificationService(String fullUrl, Object parameter, Class<T> type) {
		super(fullUrl, parameter, type);
	}

	@Override
	protected WcfConnector createWcfConnector(IWcfConsumed wcfConsumer) {
		return new WcfConnectorNotificationService(wcfConsumer);
	}
}
