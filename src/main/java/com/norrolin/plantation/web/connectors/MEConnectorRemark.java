/*
 * Fetches remarks with an HTTP GET and maps the JSON body to an MEList of MERemark through
 * Jackson. getInstance returns one shared instance. That instance keeps the client, request,
 * response and parsed list in fields, and each doGet overwrites the state left by the last call.
 * doPost returns null and sends nothing.
 */
package com.norrolin.plantation.web.connectors;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MERemark;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MEConnectorRemark implements MEIConnectorWeb<MEList<MERemark>> {

	private static MEConnectorRemark connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<MERemark> responseObject;

	private MEConnectorRemark() {

	}

	/**
	 * Builds the shared instance on the first call and returns that same object on every call
	 * after it.
	 */
	public static MEConnectorRemark getInstance(Context context) {
		if (connector == null)
			connector = new MEConnectorRemark();
		return connector;
	}

	@Override
	public MEList<MERemark> doPost(String url, Object forJson) throws Exception {
		return null;
	}

	@Override
	public MEList<MERemark> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		// A malformed URL string, or one that is not a valid URI, throws here before the request
		// is executed.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("JSON GROWER DEA", data + "");
		// The anonymous TypeReference gives Jackson the MERemark element type. A mismatched body
		// throws, and the exception reaches the caller.
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<MERemark>>() {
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
