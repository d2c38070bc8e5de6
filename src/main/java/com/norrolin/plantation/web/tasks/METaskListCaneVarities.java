/*
 * Downloads the cane variety list and, on the UI thread, replaces the stored varieties with it
 * when the reply holds at least one entry. A failed request leaves list null, so onPostExecute
 * skips both the log line and the database.
 */
package com.norrolin.plantation.web.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.sqlite.MeDaoCaneVarities;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorCaneVarities;

public class METaskListCaneVarities extends
		AsyncTask<Void, Void, MEList<MECaneVariety>> {

	private String url;
	private MEConnectorCaneVarities connector;
	private MEList<MECaneVariety> list;
	private BaseActivity context;
	private ProgressDialog pd;

	public METaskListCaneVarities(BaseActivity context, String url) {
		this.context = context;
		this.url = url;
		connector = MEConnectorCaneVarities.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<MECaneVariety> doInBackground(Void... params) {
		try {
			// Unlike the grower and village tasks, nothing is appended to url; it is requested as
			// given.
			list = connector.doGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(MEList<MECaneVariety> result) {
		super.onPostExecute(result);
		if (result != null) {
			Log.d("plantdev", "cane variety json:-" + result.toString());
			if (result.getList().size() != 0) {
				try {
					if (result.getList().size() != 0) {
						MyHelper helper = context.getHelper();
						MeIDaoBase<MECaneVariety> meDaoCaneVarities = new MeDaoCaneVarities(
								helper);
						int caneVarietyCount = meDaoCaneVarities.getCount();
						// The delete runs only when rows exist, and then the whole downloaded list
						// is inserted, so the table ends up with exactly the new entries. An
						// exception from getCount, delete or insert is printed and ends the
						// update.
						if (caneVarietyCount != 0) {
							meDaoCaneVarities.delete();
							meDaoCaneVarities.insert(result);
						} else {
							meDaoCaneVarities.insert(result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
