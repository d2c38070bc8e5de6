/*
 * Fetches the cane variety list with an HTTP GET and maps the JSON body to an MEList of
 * MECaneVariety through Jackson. One lazily created instance is shared by all callers. Its fields
 * hold each call's client, request, response and result, so each doGet replaces the values from
 * the one before. doPost returns null without sending anything.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MEConnectorCaneVarities implements MEIConnectorWeb<MEList<MECaneVariety>> {

	private static MEConnectorCaneVarities connector;
	private HttpClient client;
	private HttpGet get;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEList<MECaneVariety> responseObject;

	/**
	 * Builds the instance on the first call only; every later call gets the same object.
	 */
	public static MEConnectorCaneVarities getInstance() {
		if (connector == null)
			connector = new MEConnectorCaneVarities();
		return connector;
	}

	private MEConnectorCaneVarities() {
	}

	@Override
	public MEList<MECaneVariety> doPost(String url, Object forJson)
			throws Exception {
		return null;
	}

	@Override
	public MEList<MECaneVariety> doGet(String url) throws Exception {
		client = new DefaultHttpClient();
		// A malformed URL, or one that cannot become a URI, throws here before any network work
		// starts.
		get = new HttpGet(new java.net.URL(url).toURI());
		response = client.execute(get);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		Log.i("######## JSON LIST CANE VARITIES ########", data + "");
		// The TypeReference carries the full generic type, so each list element is built as an
		// MECaneVariety.
		responseObject = objectMapper.readValue(data,
				new TypeReference<MEList<MECaneVariety>>() {
				});
		// This shuts down the connection manager of the client made for this call. The fields
		// nulled below are rebuilt on the next doGet, while response and responseObject keep their
		// values until then.
		client.getConnectionManager().shutdown();
		client = null;
		get = null;
		entity = null;
		data = null;
		return responseObject;
	}
}
