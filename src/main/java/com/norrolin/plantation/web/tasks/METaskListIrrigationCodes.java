/*
 * Fetches the irrigation code list in the background and, on the UI thread, overwrites the stored
 * irrigation codes with it. A null reply logs nothing and touches nothing; an empty list is logged
 * but leaves the table as it was.
 */
package com.norrolin.plantation.web.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.sqlite.MeDaoIrrigationCodes;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorIrrigationCodes;

public class METaskListIrrigationCodes extends
		AsyncTask<Void, Void, MEList<MEIrrigation>> {

	private String url;
	private MEConnectorIrrigationCodes connector;
	private MEList<MEIrrigation> list;
	private BaseActivity context;
	private ProgressDialog pd;

	public METaskListIrrigationCodes(BaseActivity context, String url) {
		this.context = context;
		this.url = url;
		connector = MEConnectorIrrigationCodes.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<MEIrrigation> doInBackground(Void... params) {
		try {
			// Exceptions are printed and swallowed, leaving list null, which onPostExecute treats
			// the same as no data.
			list = connector.doGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(MEList<MEIrrigation> result) {

		super.onPostExecute(result);

		if (result != null) {
			Log.d("plantdev", "Irrigation json:-" + result.toString());
			if (result.getList().size() != 0) {
				try {
					MyHelper helper = context.getHelper();
					MeIDaoBase<MEIrrigation> meDaoIrrigationCodes = new MeDaoIrrigationCodes(helper);
					int irrigationCount = meDaoIrrigationCodes.getCount();
					// Clearing first keeps the table equal to the latest download; a count of zero
					// goes straight to the insert. These DAO calls run on the UI thread because
					// onPostExecute does.
					if (irrigationCount != 0) {
						meDaoIrrigationCodes.delete();
						meDaoIrrigationCodes.insert(result);
					} else {
						meDaoIrrigationCodes.insert(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
}
