/*
 * Downloads the cane type list and, on the UI thread, replaces the locally stored cane types with
 * it. A network failure, a null reply or an empty list leaves the stored rows untouched, because
 * each of these skips the database step.
 */
package com.norrolin.plantation.web.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.sqlite.MeDaoCaneType;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorCaneTypes;

public class METaskListCaneTypes extends
		AsyncTask<Void, Void, MEList<MECaneType>> {

	private String url;
	private MEConnectorCaneTypes connector;
	private MEList<MECaneType> list;
	private BaseActivity context;
	private ProgressDialog pd;

	public METaskListCaneTypes(BaseActivity context, String url) {
		this.context = context;
		this.url = url;
		connector = MEConnectorCaneTypes.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<MECaneType> doInBackground(Void... params) {
		try {
			Log.d(BaseActivity.class.getCanonicalName(), "url cane type:-"+url);
			// Trimming drops leading or trailing whitespace from the configured url. A null url
			// throws here, is caught below, and the task finishes with a null result.
			list = connector.doGet(url.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(MEList<MECaneType> result) {
		super.onPostExecute(result);

		
		if (result != null && result.getList().size() != 0) {
			try {
				MyHelper helper = context.getHelper();
				Log.d("plantdev", "cane type json:-"+result.toString());
				Log.d("plantdbg","@@@@@@@@ on post"+result.getList().size());
				MeIDaoBase<MECaneType> meDaoCaneType = new MeDaoCaneType(
						helper);
				int caneTypeCount = meDaoCaneType.getCount();
				// Existing rows are deleted first so the table holds exactly the new list; for an
				// empty table, only the insert runs. Database exceptions are caught and printed,
				// so their only trace is in the log.
				if (caneTypeCount != 0) {

					MeIDaoBase<MECaneType> meCaneTypeMeIDaoBase = new MeDaoCaneType(
							helper);
					meCaneTypeMeIDaoBase.delete();
					meCaneTypeMeIDaoBase.insert(result);
				} else {
					MeIDaoBase<MECaneType> meCaneTypeMeIDaoBase = new MeDaoCaneType(
							helper);
					meCaneTypeMeIDaoBase.insert(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
