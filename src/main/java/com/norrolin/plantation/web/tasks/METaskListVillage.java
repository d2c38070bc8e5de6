/*
 * Fetches the villages for this device, identified by its IMEI, and mirrors them into the local
 * village table on the UI thread. Only a non-null reply with at least one village changes the
 * stored data.
 */
package com.norrolin.plantation.web.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEVillage;
import com.norrolin.plantation.sqlite.MeDaoVillageDetails;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorVillage;
import com.norrolin.plantation.web.utils.MeDevice;

public class METaskListVillage extends AsyncTask<Void, Void, MEList<MEVillage>> {

	private String url;
	private MEConnectorVillage connector;
	private MEList<MEVillage> list;
	private BaseActivity context;

	public METaskListVillage(BaseActivity context, String url) {
		this.context = context;
		this.url = url;
		connector = MEConnectorVillage.getInstance(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<MEVillage> doInBackground(Void... params) {
		try {
			// The IMEI is concatenated straight onto url; a failure here is printed and leaves
			// list null.
			list = connector.doGet(url + MeDevice.getImei(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(MEList<MEVillage> result) {
		super.onPostExecute(result);
		if (result != null) {
			Log.d("plantdev", "village details:-" + result.toString());
			if (result.getList().size() != 0) {
				
				try {
					MyHelper helper = context.getHelper();
					// Typed as the concrete DAO rather than MeIDaoBase. getCount, delete and
					// insert are used as in the other list tasks: the rows are cleared when any
					// exist, and then the whole reply is inserted.
					MeDaoVillageDetails meDaoVillage = new MeDaoVillageDetails(helper);
					int villageCount = meDaoVillage.getCount();
					if (villageCount != 0) {
						meDaoVillage.delete();
						meDaoVillage.insert(result);
					} else {
						meDaoVillage.insert(result);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onProgressUpdate(Void... parameter) {
		super.onProgressUpdate(parameter);
	}

}
