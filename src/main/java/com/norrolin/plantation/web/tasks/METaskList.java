/*
 * Fetches a list of R from a fixed url on a background thread through the shared list connector;
 * the execute parameters are ignored.
 */
package com.norrolin.plantation.web.tasks;

import android.os.AsyncTask;

import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.web.connectors.MEConnectorList;

public class METaskList<I, P, R> extends AsyncTask<I, P, MEList<R>> {

	private String url;
	private MEConnectorList<R> connectorList;

	public METaskList(String url) {
		this.url = url;
		connectorList = (MEConnectorList<R>) MEConnectorList.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<R> doInBackground(I... parameter) {
		MEList<R> list = null;
		try {
			list = connectorList.doGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The result is passed to nobody, so callers reach it only through AsyncTask.get() or a
	 * subclass that overrides this method.
	 */
	@Override
	protected void onPostExecute(MEList<R> result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(P... parameter) {
		super.onProgressUpdate(parameter);
	}

}
