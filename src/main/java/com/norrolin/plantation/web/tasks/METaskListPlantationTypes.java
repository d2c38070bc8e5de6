/*
 * Downloads the plantation type list and mirrors it into local storage. doInBackground fetches
 * from the unmodified url. onPostExecute, on the UI thread, logs any non-null reply and, when that
 * reply holds entries, replaces the stored plantation types.
 */
package com.norrolin.plantation.web.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.plantation.app.BaseActivity;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEPlantationType;
import com.norrolin.plantation.sqlite.MeDaoPlantationTypes;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.connectors.MEConnectorPlantationTypes;

public class METaskListPlantationTypes extends
		AsyncTask<Void, Void, MEList<MEPlantationType>> {

	private String url;
	private MEConnectorPlantationTypes connector;
	private MEList<MEPlantationType> list;
	private BaseActivity context;
	private ProgressDialog pd;

	public METaskListPlantationTypes(BaseActivity context, String url) {
		this.context = context;
		this.url = url;
		connector = MEConnectorPlantationTypes.getInstance();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected MEList<MEPlantationType> doInBackground(Void... params) {
		try {
			// An AsyncTask runs only once, so on failure list is still null here; onPostExecute
			// then receives null and skips storage.
			list = connector.doGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(MEList<MEPlantationType> result) {
		super.onPostExecute(result);
		if (result != null) {
			Log.d("plantdev", "plantation json:-" + result.toString());
			// An empty reply is not written, so it cannot wipe the stored types: with zero
			// entries, the previous rows stay.
			if (result.getList().size() != 0) {
				try {
					MyHelper helper = context.getHelper();
					MeIDaoBase<MEPlantationType> mePlantationTypeMeIDaoBase = new MeDaoPlantationTypes(
							helper);
					int plantationCount = mePlantationTypeMeIDaoBase.getCount();

					// When rows exist, all of them are deleted before the insert, so the table
					// ends up with exactly the downloaded types; when there are none, the delete
					// is skipped. Exceptions are printed and end the update.
					if (plantationCount != 0) {

						mePlantationTypeMeIDaoBase.delete();
						mePlantationTypeMeIDaoBase.insert(result);
					} else {

						mePlantationTypeMeIDaoBase.insert(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Listener to implement for call back after getting the list of plantation
	 * types
	 */

	public interface MEIJsonAcquiredListener {

		/**
		 * Called when plantation types are fetched successfully
		 * 
		 * @param result
		 *            the fetched plantation types
		 */
		public void onPlantationTypeJsonAcquired(MEList<MEPlantationType> result);
	}

}
