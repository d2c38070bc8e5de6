/*
 * Downloads the grower list for this device and mirrors it into the local grower table. The
 * request runs off the UI thread in doInBackground. onPostExecute then runs on the UI thread and
 * swaps the stored rows for the new ones, so a failed or empty download keeps the previous data.
 */
package com.norrolin.plantation.web.tasks;

import android.os.AsyncTask;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MEGrower;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.sqlite.MeDaoGrowerDetails;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorGrowerDetails;
import com.norrolin.plantation.web.utils.MeDevice;

public class METaskGrowerDetails extends AsyncTask<Void, Void, MEList<MEGrower>> {

	private String url;
	private MEConnectorGrowerDetails connector;
	private MEList<MEGrower> list;
	private BaseActivity context;

	public METaskGrowerDetails(BaseActivity context, String url) {
		this.context = context;
		this.url = url;
		connector = MEConnectorGrowerDetails.getInstance(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<MEGrower> doInBackground(Void... params) {
		try {
			// The device IMEI is appended directly to url, so url must already end where the
			// identifier belongs. On any exception, list stays null and onPostExecute does
			// nothing.
			list = connector.doGet(url + MeDevice.getImei(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(MEList<MEGrower> result) {
		super.onPostExecute(result);
		
		if (result != null && result.getList().size() != 0) {
			
			try {
				MyHelper helper = context.getHelper();
				MeIDaoBase<MEGrower> meDaoGrowerDetails = new MeDaoGrowerDetails(
						helper);
				int growerCount = meDaoGrowerDetails.getCount();
				// Rows are cleared before the insert so the table holds only the latest download;
				// when there are zero rows, the delete is skipped.
				if (growerCount != 0) {
					meDaoGrowerDetails.delete();
					meDaoGrowerDetails.insert(result);
				} else {
					meDaoGrowerDetails.insert(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onProgressUpdate(Void... parameter) {
		super.onProgressUpdate(parameter);
	}

}
