/*
 * Fetches irrigation codes with an HTTP GET and maps the JSON body to an MEList of MEIrrigation
 * through Jackson. getInstance returns one instance that is created lazily and shared. Its fields
 * hold the state of each call and are overwritten by the next doGet. doPost returns null and
 * performs no request.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MEConnectorIrrigationCodes implements MEIConnectorWeb<MEList<MEIrrigation>> {

	private static MEConnectorIrrigationCodes connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<MEIrrigation> responseObject;

	/**
	 * Builds the instance the first time this is called; every later call returns that same
	 * object.
	 */
	public static MEConnectorIrrigationCodes getInstance() {
		if (connector == null)
			connector = new MEConnectorIrrigationCodes();
		return connector;
	}

	private MEConnectorIrrigationCodes() {
	}

	@Override
	public MEList<MEIrrigation> doPost(String url, Object forJson)
			throws Exception {
		return null;
	}

	@Override
	public MEList<MEIrrigation> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		// A string that is not a valid URL, or that cannot be turned into a URI, throws here
		// before anything is sent.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("# IR", data + "");
		// The TypeReference keeps the MEIrrigation element type for Jackson. A mismatched body
		// throws, and the exception reaches the caller before the shutdown below runs.
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<MEIrrigation>>() {
				});
		// Only these fields are cleared; response and responseObject stay held until the next call.
		client.getConnectionManager().shutdown();
		client = null;
		get = null;
		entity = null;
		data = null;
		return responseObject;
	}
}
