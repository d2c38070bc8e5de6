/*
 * Fetches the cane type list with an HTTP GET and maps the JSON body to an MEList of MECaneType
 * through Jackson. getInstance hands out one shared instance. That instance keeps the client,
 * request, response and parsed list in fields, so each doGet overwrites the state left by the last
 * call. doPost sends nothing and returns null.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MEList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class MEConnectorCaneTypes implements MEIConnectorWeb<MEList<MECaneType>> {

	private static MEConnectorCaneTypes connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<MECaneType> responseObject;

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static MEConnectorCaneTypes getInstance() {
		if (connector == null)
			connector = new MEConnectorCaneTypes();
		return connector;
	}

	private MEConnectorCaneTypes() {
	}

	@Override
	public MEList<MECaneType> doPost(String url, Object forJson)
			throws Exception {
		return null;
	}

	@Override
	public MEList<MECaneType> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		Log.d("$$$$$$$$$$","URL="+url);
		// The string goes through java.net.URL and then toURI, so a malformed URL, or one with
		// characters a URI does not allow, throws before any request is sent.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("######## JSON LIST CANE TYPE ########", data + "");
		// The anonymous TypeReference keeps the MECaneType element type, which a plain Class
		// argument would lose. A body that does not fit this shape throws here and reaches the
		// caller before the connection manager below is shut down.
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<MECaneType>>() {
				});
		// Only these fields are cleared; response and responseObject stay referenced until the next
		// call.
		client.getConnectionManager().shutdown();
		client = null;
		get = null;
		entity = null;
		data = null;
		return responseObject;
	}
}
