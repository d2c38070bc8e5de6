package com.norrolin.plantation.web.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.web.connectors.MEConnectorComman;

/**
 * 
 * @param <I>
 *            input Parameter
 * @param <P>
 *            pass parameter
 * @param <R>
 *            return type
 */
public class METaskComman<I, P, R> extends AsyncTask<I, P, R> {

	private String url;
	private MEIJsonAcquiredListener listener;
	private Context context;
	private MEConnectorComman<R> connector;

	/**
	 * 
	 * @param listener
	 *            called once a request finished successfully
	 */
	public void setJsonAcquiredListener(MEIJsonAcquiredListener listener) {
		this.listener = listener;
	}

	/**
	 * Call the AsyncTask to get the JSON from server
	 * 
	 * @param context
	 *            context kept by the task
	 * @param listener
	 *            using this listener response will be delivered
	 * @param url
	 *            url to be access
	 * @param typeInfo
	 *            Mapping class
	 * 
	 */
	public METaskComman(Context context, MEIJsonAcquiredListener listener,
			String url, Class<R> typeInfo) {
		this.url = url;
		this.listener = listener;
		this.context = context;
		connector = (MEConnectorComman<R>) MEConnectorComman.getInstance(typeInfo);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected R doInBackground(I... parameter) {
		R result = null;
		try {
			// Only parameter[0] is used and is appended to url without a separator; execute() with
			// no arguments throws here and the exception is swallowed below.
			result = connector.doGet(url + parameter[0]);
			Log.d("plantdev", "Result frm srv ---- >" + result);
			// The listener runs on the background thread, not the UI thread, so it must not touch
			// views directly.
			if (listener != null) {
				// A null result from the connector makes toString() throw, which skips the
				// listener and leaves the task returning null.
				Log.d("plantdev", "post R result::==>" + result.toString());
				listener.onResultObjectJsonAcquired(result);
			}

		} catch (Exception e) {
			Log.d("plantdev", "" + e);
			// Throws and catches a new, empty exception only to print a stack trace; the original
			// cause is logged above.
			try {
				throw new Exception();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(P... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * An interface which is used as callback mechanism for the
	 * {@link METaskComman} to outside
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
