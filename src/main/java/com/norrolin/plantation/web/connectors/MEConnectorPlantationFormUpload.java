/*
 * Uploads a plantation form as a multipart HTTP POST and reads the server's JSON reply into an
 * MEJsonResponse. doPost casts its argument to MePlantationForm and gets the body from
 * buildMultipartEntity. That body holds one file part for the snapshot, one text part per form
 * field, and the marker list as JSON. doPost then sends it with an HTTP/1.1 client and parses the
 * reply. One shared instance keeps the client, request and response in fields. doGet returns null.
 */
package com.norrolin.plantation.web.connectors;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.response.MEJsonResponse;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class MEConnectorPlantationFormUpload implements
		MEIConnectorWeb<MEJsonResponse> {

	private static MEConnectorPlantationFormUpload defaultConnector;
	private HttpClient client;
	private HttpPost post;
	private HttpResponse response;
	private HttpEntity entity;
	private String data;
	private ObjectMapper objectMapper = new ObjectMapper();
	private MEJsonResponse responseObject;
	private HttpParams httpParams;

	private MEConnectorPlantationFormUpload() {
	}

	public static MEConnectorPlantationFormUpload getInstance() {
		if (defaultConnector == null)
			defaultConnector = new MEConnectorPlantationFormUpload();
		return defaultConnector;
	}

	@Override
	public MEJsonResponse doPost(String url, Object forJson) throws Exception {
		// Any object other than a MePlantationForm throws ClassCastException here. A null passes
		// the cast and fails later inside buildMultipartEntity.
		MePlantationForm form = (MePlantationForm) forJson;
		// These parameters set HTTP/1.1 as the protocol version for the client built just below.
		httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		client = new DefaultHttpClient(httpParams);
		post = new HttpPost(url);
		// The entity field holds the request body first, and after execute it is reused for the
		// response body.
		entity = buildMultipartEntity(form);
		post.setEntity(entity);
		response = null;
		response = client.execute(post);
		entity = response.getEntity();
		data = EntityUtils.toString(entity);
		// The connection manager is shut down only after EntityUtils has read the body into data,
		// because reading the entity needs the connection still open.
		client.getConnectionManager().shutdown();
		Log.i("#######", data + "");
		// A reply that is not valid JSON for MEJsonResponse throws here, and the exception reaches
		// the caller.
		responseObject = objectMapper.readValue(data, MEJsonResponse.class);
		return responseObject;
	}

	/**
	 * Builds the body in browser-compatible mode. Each text value is the getter's result plus "",
	 * so a number becomes its decimal string and a null becomes the text "null".
	 */
	private HttpEntity buildMultipartEntity(MePlantationForm form) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		// A null snapshot path throws NullPointerException when the File is created. The file's
		// content is read only later, when the request is sent.
		FileBody snapShotBody = new FileBody(new File(
				form.getPathSnapShotLocation()));
		builder.addPart("snapShotLocation", snapShotBody);
		builder.addTextBody("plantationFormNo", form.getPlantationFormNo()
				+ "");
		builder.addTextBody("mobileNo", form.getMobileNo() + "");
		builder.addTextBody("plantationTypeCode", form.getPlantationTypeCode()
				+ "");
		builder.addTextBody("plantationDate", form.getPlantationDate() + "");
		builder.addTextBody("growerCode", form.getGrowerCode() + "");
		builder.addTextBody("villageCode", form.getVillageCode() + "");
		builder.addTextBody("caneTypeCode", form.getCaneTypeCode() + "");
		builder.addTextBody("caneVarityCode", form.getCaneVarietyCode() + "");
		builder.addTextBody("irrigationSourceCode",
				form.getIrrigationSourceCode() + "");
		builder.addTextBody("isDrip", form.getIsDrip() + "");
		builder.addTextBody("surveyNo", form.getSurveyNo() + "");
		builder.addTextBody("plantationArea", form.getPlantationArea() + "");
		builder.addTextBody("distance", form.getDistance() + "");
		builder.addTextBody("remark", form.getRemark() + "");
		builder.addTextBody("entryDateTime", form.getEntryDateTime() + "");
		builder.addTextBody("userDetails", form.getUserDetails() + "");
		builder.addTextBody("latitude", form.getLatitude() + "");
		builder.addTextBody("longitude", form.getLongitude() + "");
		builder.addTextBody("calculatedArea", form.getCalculatedArea() + "");
		builder.addTextBody("uploadTimeMillis", form.getUploadTimeMillis() + "");
		// A non-empty marker list is sent as a JSON array string, and an empty one as the text
		// "none". The list must not be null, or size() throws. If serialising fails, the error is
		// logged and markers stays "", so an empty markers part is sent.
		String markers = "";
		if (form.getMeMarkerArrayList().size() > 0) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				markers = mapper.writeValueAsString(form.getMeMarkerArrayList());
				Log.d("debugTag"," at connectionviti====>"+markers);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("debugTag","connection=>"+e.toString());
			}

			builder.addTextBody("markers", markers + "");
		} else {
			builder.addTextBody("markers", "none");
		}
		return builder.build();
	}

	@Override
	public MEJsonResponse doGet(String url) throws Exception {
		return null;
	}
}
