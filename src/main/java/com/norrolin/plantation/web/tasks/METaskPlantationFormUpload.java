package com.norrolin.plantation.web.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.response.MEJsonResponse;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorPlantationFormUpload;
import com.norrolin.plantation.web.connectors.MEIConnectorWeb;

import java.io.File;

public final class METaskPlantationFormUpload extends
		AsyncTask<MePlantationForm, Void, MEJsonResponse> {

	private String url;
	private MEIJsonAcquiredListener listener;
	private MEJsonResponse response;
	private MyHelper helper;
	private Context context;
	private ProgressDialog pd;
	private int formId;
	private MePlantationForm form;
	private String filePath;

	/**
	 * 
	 * @param listener
	 *            called once a request finished successfully or with an error
	 */
	public void setJsonAcquiredListener(MEIJsonAcquiredListener listener) {
		this.listener = listener;
	}

	/**
	 * Call the AsyncTask to post the form to the server
	 * 
	 * @param context
	 *            context handed back to the listener
	 * @param listener
	 *            using this listener response will be delivered
	 * @param url
	 *            url to be access
	 * @param formId
	 *            id of the uploaded form, handed back to the listener
	 * @param filePath
	 *            file deleted once the task has finished
	 * 
	 */
	public METaskPlantationFormUpload(Context context,
			MEIJsonAcquiredListener listener, String url, int formId,
			String filePath) {
		this.url = url;
		this.listener = listener;
		this.context = context;
		this.formId = formId;
		this.filePath = filePath;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEJsonResponse doInBackground(MePlantationForm... params) {
		MEIConnectorWeb<MEJsonResponse> connector = MEConnectorPlantationFormUpload
				.getInstance();
		// Only the first form passed to execute() is uploaded; calling it with none throws outside
		// the try.
		this.form = params[0];
		try {
			response = connector.doPost(url, form);
			// A null response makes toString() throw; it is caught and the task then reports null.
			Log.d("UPload", response.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(MEJsonResponse result) {
		super.onPostExecute(result);
		// Without a listener the file is kept and nothing is reported.
		if (listener != null) {
			// The file is deleted only once the server has taken the form, so a failed upload is
			// retried with it; a null filePath throws here.
			File file = new File(filePath);
			if (file.exists() && result != null && "SUCCESS".equals(result.getStatus())) {
				file.delete();
			}
			// The formId lets the listener match the response, which is null on failure, to the
			// stored form.
			listener.onPlantationFormUploadJsonAcquired(context, result, formId);
		}
	}

	/**
	 * An interface which is used as callback mechanism for the
	 * {@link METaskPlantationFormUpload} to outside
	 */
	public interface MEIJsonAcquiredListener {

		/**
		 * Called once the task is completed with result object
		 * 
		 * @param result
		 *            server response, or null if the upload failed
		 */
		public void onPlantationFormUploadJsonAcquired(Context context,
				MEJsonResponse result, int formId);

	}

}
