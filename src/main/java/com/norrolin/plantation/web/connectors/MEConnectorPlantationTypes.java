/*
 * Fetches the plantation type list with an HTTP GET and maps the JSON body to an MEList of
 * MEPlantationType through Jackson. All callers share one lazily created instance. Its fields hold
 * the client, request, response and result of each call, so every doGet replaces the previous
 * values. doPost sends nothing and returns null.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEPlantationType;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class MEConnectorPlantationTypes implements
		MEIConnectorWeb<MEList<MEPlantationType>> {

	private static MEConnectorPlantationTypes connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<MEPlantationType> responseObject;

	/**
	 * Creates the instance on the first call only; every later call returns that same object.
	 */
	public static MEConnectorPlantationTypes getInstance() {
		if (connector == null)
			connector = new MEConnectorPlantationTypes();
		return connector;
	}

	private MEConnectorPlantationTypes() {
	}

	@Override
	public MEList<MEPlantationType> doPost(String url, Object forJson)
			throws Exception {
		return null;
	}

	@Override
	public MEList<MEPlantationType> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		// The URL is parsed by java.net.URL and then converted by toURI, and either step throws on
		// bad input before any request.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("######## JSON LIST PLANTATION TYPES ########", data + "");
		// The TypeReference keeps MEPlantationType as the element type. A JSON body of another
		// shape throws here and skips the cleanup lines below.
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<MEPlantationType>>() {
				});
		client.getConnectionManager().shutdown();
		client = null;
		get = null;
		entity = null;
		data = null;
		return responseObject;
	}
}
