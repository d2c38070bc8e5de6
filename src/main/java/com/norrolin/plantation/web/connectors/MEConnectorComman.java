/*
 * Fetches JSON with an HTTP GET and maps the whole body to whatever class was last given to
 * getInstance. One static instance serves every type. getInstance creates it with the first class,
 * and later calls only replace its typeInfo, so the most recent getInstance decides how the next
 * doGet parses. doPost returns null.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MEConnectorComman<T> implements MEIConnectorWeb<T> {

	private static MEConnectorComman<?> connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private T responseObject;
	private Class<T> typeInfo;

	/**
	 * Returns the shared instance typed with a wildcard. For example, getInstance(A.class)
	 * followed by getInstance(B.class) leaves one object whose doGet parses into B.
	 */
	public static <T> MEConnectorComman<?> getInstance(Class<T> typeInfo) {
		if (connector == null) {
			connector = new MEConnectorComman<T>(typeInfo);
		} else {
			connector.setTypeInfo(typeInfo);
		}
		return connector;
	}

	@SuppressWarnings("unchecked")
	private void setTypeInfo(Class<?> typeInfo) {
		// The cast is unchecked because the static field has a wildcard type. The class is stored
		// exactly as it was passed in.
		this.typeInfo = (Class<T>) typeInfo;
	}

	private MEConnectorComman(Class<T> typeInfo) {
		this.typeInfo = typeInfo;
	}

	@Override
	public T doPost(String url, Object forJson) throws Exception {
		return null;
	}

	@Override
	public T doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		get = new HttpGet(new java.net.URL(url).toURI());
		Log.d("debugTag","Server ttttttttttt Called before - ");
		response = client.execute(get);
		Log.d("debugTag","Server ttttttttttt - "+response.toString());
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("######## JSON ########", data + "");
		
		// Parsing with a Class rather than a TypeReference means a generic target, such as a list,
		// gets no element type from this call.
		responseObject = objectMapper.readValue(data, typeInfo);
		client.getConnectionManager().shutdown();
		client = null;
		get = null;
		entity = null;
		data = null;
		return responseObject;
	}
}
