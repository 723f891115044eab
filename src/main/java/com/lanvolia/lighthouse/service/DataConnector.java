/*
 * Sends a service request and turns the JSON reply into typed objects for a listener. Execute
 * checks for an active network, stores the listener and starts a WcfConnector made by an
 * overridable factory, and the connector reports back through OnWcfConsumed. That callback sorts
 * the reply into empty, prefixed error, session change or data; for data it tries ParseJsonList,
 * then ParseJson, then a plain Gson parse, and delivers each success as a list. The listener, URI,
 * parameter and null flag are instance state shared by these calls.
 */
package com.lanvolia.lighthouse.service;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.BreakdownJsonSerializer;
import com.lanvolia.lighthouse.engine.CalibrationJsonSerializer;
import com.lanvolia.lighthouse.engine.MaintenanceJsonSerializer;
import com.lanvolia.lighthouse.engine.PorterJsonSerializer;
import com.lanvolia.lighthouse.engine.WorkOrderJsonSerializer;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobilePorterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataConnector<T> implements IWcfConsumed {

	private IDataReceived<T> _dataReceivedListener;
	private String _uri;
	private Class<T> _type;
	private Object _parameter;
	private boolean _returnNull;

	public DataConnector(String fullUrl, Class<T> type) {
		this._uri = fullUrl;
		this._type = type;
	}

	public DataConnector(Class<T> type) {
		this._type = type;
	}

	public DataConnector(String fullUrl, Object parameter, Class<T> type) {
		this._uri = fullUrl;
		this._type = type;
		this._parameter = parameter;
	}

	/**
	 * Uses POST as the default method string.
	 */
	public void Execute(IDataReceived<T> listener) {
		Execute(listener, "POST");
	}

	public void Execute(IDataReceived<T> listener, String method) {
		ConnectivityManager cm = (ConnectivityManager) ApplicationInfo.CurrentActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// When there is no active network, the request is not sent, and a null listener gets no
		// notice.
		if (ni == null) {// Internet problemi
			if (listener != null)
				listener.ErrorRaised(ApplicationInfo.CurrentActivity.getResources().getString(
						R.string.checkInternetConnection));
		} else {
			// The listener is stored only when a request is actually started, because
			// OnWcfConsumed reads this field to deliver the reply.
			_dataReceivedListener = listener;

			// The connector comes from the factory so that a subclass can swap the connector type.
			WcfConnector c = createWcfConnector(this);
			if (_parameter == null)
				c.execute(_uri, null, method);
			else
				c.execute(_uri, _parameter, method);
		}
	}

	/**
	 * Connectivity is checked through the given activity, but the error text still comes from
	 * ApplicationInfo.CurrentActivity. The listener must not be null, since it is called here
	 * without a check.
	 */
	public void Execute(IDataReceived<T> listener, String method, Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null)// Internet problemi
			listener.ErrorRaised(ApplicationInfo.CurrentActivity.getResources().getString(
					R.string.checkInternetConnection));
		else {
			_dataReceivedListener = listener;

			WcfConnector c = createWcfConnector(this);
			if (_parameter == null)
				c.execute(_uri, null, method);
			else
				c.execute(_uri, _parameter, method);
		}
	}

	/**
	 * DataConnectorNotificationService overrides this. Each Execute call creates a fresh
	 * connector.
	 */
	protected WcfConnector createWcfConnector(IWcfConsumed wcfConsumer) {
		return new WcfConnector(wcfConsumer);
	}

	/**
	 * With no listener, the reply still reaches OnWcfConsumed but is dropped there.
	 */
	public void Execute() {
		this.Execute(null);
	}

	/**
	 * After this call, every reply that starts with the error prefix, a session change included,
	 * is delivered as DataReceived(null). The flag is never reset.
	 */
	public void RequestNull() {
		_returnNull = true;
	}

	/**
	 * If the top level has an AssignableWorkContract object that contains __type, the nested
	 * object is read again as the class chosen by ProcessType: 2 breakdown, 3 calibration, 5
	 * maintenance, 7 work order, 9 porter. Any other value keeps Gson's first result. That path
	 * casts to MobileWorkDemandContract, so _type must be that class or a subclass, and a missing
	 * ProcessType throws JSONException.
	 */
	public T ParseJson(String jsonObject) throws JSONException {
		JSONObject jObject = new JSONObject(jsonObject);
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(MobileBreakdownContract.class,
						new BreakdownJsonSerializer())
				.registerTypeAdapter(MobilePorterContract.class,
						new PorterJsonSerializer())
				.registerTypeAdapter(MobileCalibrationContract.class,
						new CalibrationJsonSerializer())
				.registerTypeAdapter(MobileMaintenanceContract.class,
						new MaintenanceJsonSerializer())
				.registerTypeAdapter(MobileWorkOrderContract.class,
						new WorkOrderJsonSerializer()).create();


		if (jObject.has("AssignableWorkContract")) {
			JSONObject assignedWork = jObject.getJSONObject("AssignableWorkContract");

			if (assignedWork.has("__type")) { // Bu objede erişilebilecek bir değer var ise
				int workType = jObject.getInt("ProcessType");

				T object = gson.fromJson(jObject.toString(), _type);
				MobileWorkDemandContract demandContract = (MobileWorkDemandContract) object;

				if (workType == 2)
					demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileBreakdownContract.class);
				else if (workType == 3)
					demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileCalibrationContract.class);
				else if (workType == 5)
					demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileMaintenanceContract.class);
				else if(workType == 7)
					demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileWorkOrderContract.class);
				else if(workType == 9)
					demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobilePorterContract.class);

				return (T) demandContract;
			}
		}
		 // Reached when the key or __type is absent; it is a direct Gson parse using the
		 // registered adapters.
		 T object = gson.fromJson(jObject.toString(), _type);
		 return object;
	}

	/**
	 * Applies ParseJson's logic to each element of a JSON array. A reply that is not an array
	 * throws JSONException here, which makes OnWcfConsumed fall back to ParseJson. An empty array
	 * gives an empty list.
	 */
	public List<T> ParseJsonList(String jsonObject) throws JSONException {
		List<T> objectList = new ArrayList<T>();
		JSONArray jsonArray = new JSONArray(String.valueOf(jsonObject));
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(MobileBreakdownContract.class,
							new BreakdownJsonSerializer())
					.registerTypeAdapter(MobilePorterContract.class,
							new PorterJsonSerializer())
					.registerTypeAdapter(MobileCalibrationContract.class,
							new CalibrationJsonSerializer())
					.registerTypeAdapter(MobileMaintenanceContract.class,
							new MaintenanceJsonSerializer())
					.registerTypeAdapter(MobileWorkOrderContract.class,
							new WorkOrderJsonSerializer()).create();

			if (jObject.has("AssignableWorkContract")) {
				JSONObject assignedWork = jObject.getJSONObject("AssignableWorkContract");

				if (assignedWork.has("__type")) { // Bu objede erişilebilecek bir değer var ise
					int workType = jObject.getInt("ProcessType");

					T object = gson.fromJson(jObject.toString(), _type);
					MobileWorkDemandContract demandContract = (MobileWorkDemandContract) object;

					if (workType == 2)
						demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileBreakdownContract.class);
					else if (workType == 3)
						demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileCalibrationContract.class);
					else if (workType == 5)
						demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileMaintenanceContract.class);
					else if(workType == 7)
						demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobileWorkOrderContract.class);
					else if(workType == 9)
						demandContract.AssignableWorkContract = gson.fromJson(assignedWork.toString(), MobilePorterContract.class);

					objectList.add((T) demandContract);
				} else {
					T object = gson.fromJson(jObject.toString(), _type);
					objectList.add(object);
				}
			} else {
				T object = gson.fromJson(jObject.toString(), _type);
				objectList.add(object);
			}
		}
		return objectList;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void OnWcfConsumed(Object result) {
		// The checks run in order: no listener drops the reply; a null _type delivers an empty
		// list whatever came back; null or empty text is a service error; text starting with
		// BordaErrorPrefix is a server error; anything else is parsed.
		if (_dataReceivedListener != null) {
			if (_type == null)
				_dataReceivedListener.DataReceived(new ArrayList<T>());
			else if (result == null || result.toString().equals(""))
				_dataReceivedListener.ErrorRaised(ApplicationInfo.CurrentActivity.getResources().getString(
						R.string.error_require_service));
			else if (result.toString().startsWith("BordaErrorPrefix"))
				if (_returnNull)
					_dataReceivedListener.DataReceived(null);
				else if (result.toString().endsWith("\"TokenChanged\"")) {
					// A prefixed reply ending in "TokenChanged" reports an invalid session first
					// and then logs out. Other prefixed replies have the 16-character prefix cut
					// off, and the rest is shown as the message.
					_dataReceivedListener.ErrorRaised(ApplicationInfo.CurrentActivity
							.getString(R.string.session_invalid));
					ApplicationInfo.CurrentActivity.logout();
				} else
					_dataReceivedListener.ErrorRaised(result.toString().substring(16,
							result.toString().length()));
			else {
				List<T> objectList = new ArrayList<T>();
				Gson gson = new Gson();
				T object;
				try {
					// The first attempt treats the reply as an array. Any exception, including one
					// thrown by the listener's own DataReceived, moves on to the next attempt, so
					// the listener can be called more than once.
					objectList = ParseJsonList(result.toString());
					_dataReceivedListener.DataReceived(objectList);
				} catch (Exception e1) {
					try {
						gson = new Gson();
						object = ParseJson(result.toString());
						// A single object is wrapped in a one-element list, so the listener always
						// receives a list.
						objectList.add(object);
						_dataReceivedListener.DataReceived(objectList);
					} catch (Exception e2) {
						try {
							gson = new Gson();
							// The last attempt uses a Gson without the custom adapters.
							object = gson.fromJson(result.toString(), _type);
							objectList.add(object);
							_dataReceivedListener.DataReceived(objectList);
						} catch (Exception e3) {
							// The listener gets the generic retry message only when all three
							// parses fail.
							_dataReceivedListener
									.ErrorRaised(ApplicationInfo.CurrentActivity.getResources().getString(
											R.string.errorOccuredTryAgain));
						}
					}
				}
			}
		}
	}
}
