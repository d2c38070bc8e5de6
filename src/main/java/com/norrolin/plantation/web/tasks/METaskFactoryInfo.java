package com.norrolin.plantation.web.tasks;

import android.os.AsyncTask;

import com.norrolin.plantation.model.MEFactoryInfo;
import com.norrolin.plantation.web.connectors.MEConnectorComman;

/**
 * Fetches a single factory record and reports it, or the failure, through the listener.
 */
public class METaskFactoryInfo extends AsyncTask<Void, Void, MEFactoryInfo> {

	private String url;
	private MEIJsonAcquiredListener listener;
	private MEConnectorComman<MEFactoryInfo> connector;
	private MEFactoryInfo meFactoryInfo;
	private Exception exception;

	/**
	 * 
	 * @param listener
	 *            called once a request finished successfully or with an error
	 */
	public void setJsonAcquiredListener(MEIJsonAcquiredListener listener) {
		this.listener = listener;
	}

	/**
	 * Call the AsyncTask to get the JSON from server
	 * 
	 * @param url
	 *            url to be access
	 * @param listener
	 *            to handle response/event caught
	 */
	public METaskFactoryInfo(String url, MEIJsonAcquiredListener listener) {
		this.listener = listener;
		this.url = url;
		connector = (MEConnectorComman<MEFactoryInfo>) MEConnectorComman.getInstance(MEFactoryInfo.class);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEFactoryInfo doInBackground(Void... params) {
		try {
			meFactoryInfo = connector.doGet(url);
		} catch (Exception e) {
			// On failure onPostExecute hands the Exception to the listener on the UI thread.
			exception = e;
		}
		return meFactoryInfo;
	}

	@Override
	protected void onPostExecute(MEFactoryInfo result) {
		super.onPostExecute(result);
		// The listener is required; a null listener throws here on the UI thread.
		listener.onResultObjectJsonAcquired(exception != null ? exception : result);
	}

	/**
	 * An interface which is used as callback mechanism for the
	 * {@link METaskFactoryInfo} to outside
	 */
	public interface MEIJsonAcquiredListener {

		/**
		 * Called once the task is completed with result object
		 * 
		 * @param result
		 *            can be of any type
		 */
		public void onResultObjectJsonAcquired(Object result);

	}
}
