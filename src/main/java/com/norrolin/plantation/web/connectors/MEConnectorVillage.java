/*
 * Fetches villages with an HTTP GET and maps the JSON body to an MEList of MEVillage through
 * Jackson. One instance is created lazily and shared through getInstance. Its fields hold each
 * call's client, request, response and result, so a new doGet replaces the earlier state. doPost
 * returns null without making a request.
 */
package com.norrolin.plantation.web.connectors;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEVillage;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MEConnectorVillage implements MEIConnectorWeb<MEList<MEVillage>> {

	private static MEConnectorVillage connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<MEVillage> responseObject;

	private MEConnectorVillage() {

	}

	/**
	 * Creates the instance on the first call only; every later call returns the same object.
	 */
	public static MEConnectorVillage getInstance(Context context) {
		if (connector == null)
			connector = new MEConnectorVillage();
		return connector;
	}

	@Override
	public MEList<MEVillage> doPost(String url, Object forJson)
			throws Exception {
		return null;
	}

	@Override
	public MEList<MEVillage> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		// The string is parsed by java.net.URL and then converted by toURI, so bad input throws
		// before any network call.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("JSON GROWER DEA", data + "");
		// The TypeReference keeps MEVillage as the element type. A body of the wrong shape throws
		// here and skips the cleanup below.
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<MEVillage>>() {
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
