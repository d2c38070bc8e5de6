/*
 * Supplies one shared MEIWebServices implementation, created on the first request and kept for the
 * life of the process. Each service method writes the object it returns to the Android log, under
 * a tag naming the operation, and then returns that same object to the caller.
 */
package com.norrolin.plantation.web.helper;

import android.content.Context;
import android.util.Log;

import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEGrower;
import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEPlantationType;
import com.norrolin.plantation.model.MEVillage;
import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.response.MEJsonResponse;
import com.norrolin.plantation.web.utils.MEIWebServices;

/**
 * Web helper implementing {@link MEIWebServices}
 * 
 */
public final class MEWebHelper implements MEIWebServices {

	/**
	 * Context from the first getInstance call; later calls never replace it.
	 */
	private Context context;
	/**
	 * Shared instance; null until the first getInstance call.
	 */
	private static MEWebHelper helper;

	private MEWebHelper(Context c) {
		this.context = c;
	}

	/**
	 * Singleton instance creation
	 * 
	 */
	public static synchronized MEWebHelper getInstance(Context c) {
		// Synchronized so two threads racing on the first call cannot each build an instance. Once
		// the instance is set, the Context argument is ignored: getInstance(a) followed by
		// getInstance(b) returns the helper that still holds a.
		if (null == helper)
			helper = new MEWebHelper(c);
		return helper;
	}

	@Override
	public MEJsonResponse uploadPlantationForm(MePlantationForm data)
			throws Exception {
		// TODO Implement logic using Service
		MEJsonResponse response = null;
		// Concatenating with an empty string turns a null reference into the text null instead of
		// throwing, so this log line works even when the object is null.
		Log.i("###### OBJECT FORM UPLOAD ######", "" + response);
		return response;
	}

	@Override
	public MEGrower getGrowerDetails(String imeiNo) throws Exception {
		// TODO Implement logic using Service
		MEGrower grower = null;
		Log.i("###### OBJECT GROWER DETAILS ######", "" + grower);
		return grower;
	}

	@Override
	public MEVillage getVillageName(Long villageCode) throws Exception {
		// TODO Implement logic using Service
		MEVillage village = null;
		Log.i("###### OBJECT VILLAGE ######", "" + village);
		return village;
	}

	@Override
	public MEList<MECaneType> listAllCaneTypes() throws Exception {
		// TODO Implement logic using Service
		MEList<MECaneType> list = null;
		Log.i("###### OBJECT LIST CANE TYPES ######", "" + list);
		return list;
	}

	@Override
	public MEList<MECaneVariety> listAllCaneVarities() throws Exception {
		// TODO Implement logic using Service
		MEList<MECaneVariety> list = null;
		Log.i("###### OBJECT LIST CANE VARITIES ######", "" + list);
		return list;
	}

	@Override
	public MEList<MEIrrigation> listAllIrrigations() throws Exception {
		// TODO Implement logic using Service
		MEList<MEIrrigation> list = null;
		Log.i("###### OBJECT LIST IRRIGATIONS ######", "" + list);
		return list;
	}

	@Override
	public MEList<MEPlantationType> listAllPlantationTypes() throws Exception {
		// TODO Implement logic using Service
		MEList<MEPlantationType> list = null;
		Log.i("###### OBJECT LIST PLANTATION TYPES ######", "" + list);
		return list;
	}

}
