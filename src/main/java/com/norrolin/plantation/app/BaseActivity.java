/*
 * Shared base activity that gives subclasses a database helper, the service address read from a
 * hidden file on external storage, and a check on whether the six lookup tables are all empty.
 * isSqliteDbEmpty stores the helper in the public field, so later getHelper calls reuse it. Before
 * that, each getHelper call builds a new MyHelper. getURLIPAddress fills serverIpAddress as a side
 * effect and returns it trimmed.
 */
package com.norrolin.plantation.app;

import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEPlantationType;
import com.norrolin.plantation.model.MERemark;
import com.norrolin.plantation.model.MEVillage;
import com.norrolin.plantation.sqlite.MeDaoCaneType;
import com.norrolin.plantation.sqlite.MeDaoCaneVarities;
import com.norrolin.plantation.sqlite.MeDaoIrrigationCodes;
import com.norrolin.plantation.sqlite.MeDaoPlantationTypes;
import com.norrolin.plantation.sqlite.MeDaoRemarks;
import com.norrolin.plantation.sqlite.MeDaoVillageDetails;
import com.norrolin.plantation.sqlite.MeDatabase;
import com.norrolin.plantation.sqlite.MeIDaoBase;
import com.norrolin.plantation.sqlite.MyHelper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BaseActivity extends ActionBarActivity {
	/**
	 * Null until isSqliteDbEmpty assigns it, because getHelper does not store the instance it
	 * creates.
	 */
	public MyHelper helper;
	/**
	 * Url address of the service, read from the local file
	 */
	public String serverIpAddress;

	/**
	 * Returns the cached helper when it is set, otherwise a fresh MyHelper on the named database
	 * at the current version, so two calls made before caching give two different objects.
	 */
	public MyHelper getHelper() {
		return helper != null ? helper : new MyHelper(this, MeDatabase.DATABASE_NAME,
				null, MeDatabase.DATABASE_VERSION);

	}

	/**
	 * Method reads the local file from given location and parses the url
	 * address of the service
	 */
	public String getURLIPAddress() throws Exception {
		// These two logs only trace the generated create statements for the marker and plantation
		// tables and do not touch the file.
		Log.d("tracer42", "marker table query==>"
				+ MeDatabase.MeTableMEMarker.createTable());
		Log.d("tracer42", "plantation table query==>"
				+ MeDatabase.MeTablePlantationForm.createTable());
		File myFile = new File(
				Environment.getExternalStoragePublicDirectory(""),
				".plantation/.ip");
		if (myFile.exists()) {
			FileInputStream fis = new FileInputStream(myFile);
			// The buffer is sized to the whole file and readFully fills it completely, so the
			// content is read in one pass; the long length is cast to int.
			byte data[] = new byte[(int) myFile.length()];
			new DataInputStream(fis).readFully(data);
			fis.close();
			// The bytes are decoded with the platform default charset, and the trim on return
			// removes surrounding whitespace such as a trailing newline.
			serverIpAddress = new String(data);
		}
		// A missing file throws only when no address was set earlier; otherwise the value already
		// held by this activity is returned again.
		if (serverIpAddress == null) {
			throw new FileNotFoundException(myFile.getPath());
		}
		Log.d(BaseActivity.class.getCanonicalName(),
				"url fetch==>" + serverIpAddress.trim());
		return serverIpAddress.trim();
	}

	/**
	 * Returns true only when every one of the six lookup tables reports a count of zero. Each DAO
	 * is built on the same helper and queried in turn.
	 */
	public Boolean isSqliteDbEmpty() {
		int caneTypeCount = 0, caneVarietyCount = 0, remarkCount = 0, plantationCount = 0, irrigationCount = 0, villageCount = 0;
		try {
			MeIDaoBase<MECaneType> caneTypeMeIDaoBase = null;
			MeIDaoBase<MECaneVariety> meCaneVarietyMeIDaoBase = null;
			MeIDaoBase<MERemark> meRemarkMeIDaoBase = null;
			MeIDaoBase<MEVillage> meVillageMeIDaoBase = null;
			MeIDaoBase<MEPlantationType> meDaoPlantationTypes = null;
			MeIDaoBase<MEIrrigation> meDaoIrrigationCodes = null;

			// Caches the helper in the field so getHelper returns this same instance afterwards.
			helper = getHelper();
			Log.d(BaseActivity.class.getCanonicalName(), "success" + helper);
			caneTypeMeIDaoBase = new MeDaoCaneType(helper);
			caneTypeCount = caneTypeMeIDaoBase.getCount();
			Log.d(BaseActivity.class.getCanonicalName(), "caneTypeCount=>"
					+ (caneTypeCount == 0));

			meCaneVarietyMeIDaoBase = new MeDaoCaneVarities(helper);
			caneVarietyCount = meCaneVarietyMeIDaoBase.getCount();
			Log.d(BaseActivity.class.getCanonicalName(), "canevariety=>"
					+ (caneTypeCount == 0));

			meDaoPlantationTypes = new MeDaoPlantationTypes(helper);
			plantationCount = meDaoPlantationTypes.getCount();
			Log.d(BaseActivity.class.getCanonicalName(), "caneplantation=>"
					+ (caneTypeCount == 0));

			meDaoIrrigationCodes = new MeDaoIrrigationCodes(helper);
			irrigationCount = meDaoIrrigationCodes.getCount();
			Log.d(BaseActivity.class.getCanonicalName(), "caneirrigation=>"
					+ (caneTypeCount == 0));

			meVillageMeIDaoBase = new MeDaoVillageDetails(helper);
			villageCount = meVillageMeIDaoBase.getCount();
			Log.d(BaseActivity.class.getCanonicalName(), "canevillage=>"
					+ (villageCount == 0));

			meRemarkMeIDaoBase = new MeDaoRemarks(helper);
			remarkCount = meRemarkMeIDaoBase.getCount();

			Log.d(BaseActivity.class.getCanonicalName(), "caneremark=>"
					+ (remarkCount == 0));

			// This logged value covers only four of the six counts, while the returned value below
			// also checks villages and remarks.
			Log.d(BaseActivity.class.getCanonicalName(), "returning values==>"
					+ (caneTypeCount == 0 && caneVarietyCount == 0
							&& plantationCount == 0 && irrigationCount == 0));
		} catch (Exception e) {
			// If any DAO throws, the trace is printed and the counts not yet read stay 0. For
			// example, a failure on the village table leaves villageCount and remarkCount at 0, so
			// the result then depends only on the four earlier counts.
			e.printStackTrace();
		}

		return caneTypeCount == 0 && caneVarietyCount == 0
				&& plantationCount == 0 && irrigationCount == 0
				&& villageCount == 0 && remarkCount == 0;
	}
}
