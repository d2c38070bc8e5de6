/*
 * Fetches a JSON list with an HTTP GET and reads it as an MEList through a TypeReference declared
 * inside this generic class. getInstance returns one shared instance typed with a wildcard. The
 * public int constructor instead builds a separate instance each time it is called. Fields hold
 * the client, request, response and result of each call, and every doGet overwrites them.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MEList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * JSON Connector Which Internally Call objectMapper.readVlaue(data,new
 * TypeReference<MEList<T>>>(){});
 * 
 * */

public class MEConnectorList<T> implements MEIConnectorWeb<MEList<T>> {

	private static MEConnectorList<?> connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<T> responseObject;

	private MEConnectorList() {
	}

	/**
	 * Delegates to the private constructor, which lets callers build their own instance apart from
	 * the shared one.
	 */
	public MEConnectorList(int i) {
		this();
	}

	/**
	 * Creates the shared instance on the first call. The type parameter does not change which
	 * instance is returned.
	 */
	public static <T> MEConnectorList<?> getInstance() {
		if (connector == null)
			connector = new MEConnectorList<T>();
		return connector;
	}

	@Override
	public MEList<T> doPost(String url, Object forJson) throws Exception {
		return null;
	}

	@Override
	public MEList<T> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		// The string passes through java.net.URL and toURI, so a malformed address throws before
		// the request is executed.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("######## JSON LIST ########", data + "");
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<T>>() {
				});
		// Shutdown runs only after the body has been read into data and parsed. Any exception
		// thrown earlier leaves the method before this line.
		client.getConnectionManager().shutdown();
		client = null;
		get = null;
		entity = null;
		data = null;
		return responseObject;
	}
}
