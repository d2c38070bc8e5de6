/*
 * Stores plantation forms in the local SQLite table remark_table and their map points in
 * marker_table, reads them back, and uploads them to a server. insertForm writes a form, reads
 * back the plantation_form_no that its new row carries, and files each marker under that number.
 * transferAllForms walks every stored form, rebuilds it with its markers, and starts one upload
 * task per form, using a server address read from a file on external storage. The task reports
 * back through onPlantationFormUploadJsonAcquired, which removes the form row when the response
 * status is SUCCESS. Every method takes its own database handle from the shared helper.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.norrolin.plantation.fragments.MEFragmentDialog;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEMarker;
import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.response.MEJsonResponse;
import com.norrolin.plantation.web.tasks.METaskPlantationFormUpload;
import com.norrolin.plantation.web.utils.MEIUrlProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Acts as the listener for the upload tasks it creates, so the instance that starts transfers is
 * also the one that deletes uploaded rows.
 */
public class MeDaoPlantationForm implements MeIDaoBase<MePlantationForm>,
        METaskPlantationFormUpload.MEIJsonAcquiredListener {

    /**
     * Source of every database handle used here; each method asks it for a handle of its own.
     */
    private MyHelper helper;
    private MEFragmentDialog dialog;

    public MeDaoPlantationForm(MyHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns the plantation_form_no of the new row, or 0 when the insert fails or no row comes
     * back for the new rowid. It throws only for a null form, and the form's marker list must be
     * non-null because its size is read.
     */
    public int insertForm(MePlantationForm obj) throws Exception {

        Long rowId = 0l;
        int formId = 0;
        if (obj == null)
            throw new Exception("list plantation form is empty");
        SQLiteDatabase sqDb = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("plantation_mobile_no", obj.getMobileNo());
        values.put("plantation_form_date", obj.getPlantationDate());
        values.put("plantation_grower_code", obj.getGrowerCode());
        values.put("plantation_village_code", obj.getVillageCode());
        values.put("plantation_cane_type", obj.getCaneTypeCode());
        values.put("plantation_cane_variety_code", obj.getCaneVarietyCode());
        values.put("plantation_irrigation_source_code", obj.getIrrigationSourceCode());
        values.put("plantation_type_code", obj.getPlantationTypeCode());
        values.put("plantation_is_drip", obj.getIsDrip());
        values.put("plantation_surve_no", obj.getSurveyNo());
        values.put("calculated_area", obj.getCalculatedArea());
        values.put("plantation_area", obj.getPlantationArea());
        values.put("plantation_distance", obj.getDistance());
        values.put("plantation_remark", obj.getRemark());
        values.put("plantation_path_snap_shot_lacation", obj.getPathSnapShotLocation());
        values.put("plantation_entry_date_time", obj.getEntryDateTime());
        values.put("plantation_user_details", obj.getUserDetails());
        values.put("plantation_lat", obj.getLatitude());
        values.put("plantation_log", obj.getLongitude());
        // The upload time in millis is written to the plantation_is_upload column; transferAllForms
        // reads it back into the same field.
        values.put("plantation_is_upload", obj.getUploadTimeMillis());
        // insert() reports only the SQLite rowid of the new row, or -1 on failure; it never
        // reports the form number.
        rowId = sqDb.insert("remark_table",
                null, values);
        Log.d("trace01", "insrter row Id is " + rowId);
        Log.d("trace01", "Whoel obj is " + obj);
        // On -1 no markers are stored and formId stays 0, so callers see 0 for a failed save.
        if (rowId != -1) {
            //Select the last inserted value
            Cursor cForm = sqDb.query("remark_table",
                    new String[]{"rowid", "plantation_form_no"},
                    "rowid = ?",
                    new String[]{"" + rowId}, null, null, null);
            if (cForm.moveToNext()) {
                // Index 1 is plantation_form_no because of the projection order: rowid first, form
                // number second.
                formId = cForm.getInt(1);
                Log.d("trace01", "Inserted form in if id is " + formId);
            }
            cForm.close();
            Log.d("trace01", "Inserted row id is " + rowId);
            Log.d("trace01", "Inserted formaaaa id is " + formId);
            Log.d("trace01", "marker lists " + obj.getMeMarkerArrayList());
            // Markers are linked through marker_form_id to plantation_form_no, not to rowid;
            // transferAllForms looks them up by that same key.
            if (obj.getMeMarkerArrayList().size() > 0) {
                Log.d("trace01", "==>" + obj.getMeMarkerArrayList().size() + " Inserted form id is " + formId);
                // Each point becomes its own marker_table row carrying formId, so a form with 4
                // markers adds 4 rows under the same marker_form_id.
                for (MEMarker marker : obj.getMeMarkerArrayList()) {
                    Log.d("trace01", "inside for row id is " + rowId);
                    Log.d("trace01", "inside for form id is " + formId);
                    ContentValues valuesInner = new ContentValues();
                    valuesInner.put("marker_form_id", formId);
                    valuesInner.put("marker_lat", marker.getLat());
                    valuesInner.put("marker_lng", marker.getLon());
                    sqDb.insert("marker_table",
                            null, valuesInner);
                }
            }
        }
        Log.d("trace01", "==>" + rowId + "==>Meplantation on insertform==>" + obj.toString());
        sqDb.close();
        return formId;
    }

    /**
     * Bulk insert through MeIDaoBase: writes one remark_table row per form. Unlike insertForm, it
     * stores no calculated_area, no upload time and no markers, and returns no form numbers. A
     * null list throws, and an empty list opens and closes the database without writing.
     */
    @Override
    public void insert(MEList<MePlantationForm> obj) throws Exception {

        if (obj == null)
            throw new Exception("list plantation form is empty");
        SQLiteDatabase sqDb = helper.getWritableDatabase();

        for (int i = 0; i < obj.getList().size(); i++) {
            ContentValues values = new ContentValues();
            values.put("plantation_mobile_no", obj.getList().get(i).getMobileNo());
            values.put("plantation_form_date", obj.getList().get(i).getPlantationDate());
            values.put("plantation_grower_code", obj.getList().get(i).getGrowerCode());
            values.put("plantation_village_code", obj.getList().get(i).getVillageCode());
            values.put("plantation_cane_type", obj.getList().get(i).getCaneTypeCode());
            values.put("plantation_cane_variety_code", obj.getList().get(i).getCaneVarietyCode());
            values.put("plantation_irrigation_source_code", obj.getList().get(i).getIrrigationSourceCode());
            values.put("plantation_type_code", obj.getList().get(i).getPlantationTypeCode());
            values.put("plantation_is_drip", obj.getList().get(i).getIsDrip());
            values.put("plantation_surve_no", obj.getList().get(i).getSurveyNo());
            values.put("plantation_area", obj.getList().get(i).getPlantationArea());
            values.put("plantation_distance", obj.getList().get(i).getDistance());
            values.put("plantation_remark", obj.getList().get(i).getRemark());
            values.put("plantation_path_snap_shot_lacation", obj.getList().get(i).getPathSnapShotLocation());
            values.put("plantation_entry_date_time", obj.getList().get(i).getEntryDateTime());
            values.put("plantation_user_details", obj.getList().get(i).getUserDetails());
            values.put("plantation_lat", obj.getList().get(i).getLatitude());
            values.put("plantation_log", obj.getList().get(i).getLongitude());
            sqDb.insert("remark_table",
                    null, values);
        }
        sqDb.close();

    }

    @Override
    public void update() {
    }

    /**
     * Rebuilds every row of remark_table as a form with its markers and starts one upload task per
     * form. Rows stay in the table until the upload callback deletes them, so a form whose upload
     * does not succeed is sent again on the next call. The cursor and database are closed only
     * after every form has been handed to a task.
     */
    public void transferAllForms(Context context) {
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("remark_table",
                new String[]{"rowid", "*"}, null, null, null, null, null);

        while (c.moveToNext()) {

            MePlantationForm mePlantationForm = new MePlantationForm();
            mePlantationForm.setPlantationFormNo(c.getInt(c.getColumnIndex("plantation_form_no")));
            mePlantationForm.setMobileNo(c.getString(c.getColumnIndex("plantation_mobile_no")));
            mePlantationForm.setPlantationDate(c.getString(c.getColumnIndex("plantation_form_date")));
            mePlantationForm.setGrowerCode(c.getString(c.getColumnIndex("plantation_grower_code")));
            mePlantationForm.setVillageCode(c.getLong(c.getColumnIndex("plantation_village_code")));
            mePlantationForm.setCaneTypeCode(c.getLong(c.getColumnIndex("plantation_cane_type")));
            mePlantationForm.setCalculatedArea(c.getString(c.getColumnIndex("calculated_area")));
            mePlantationForm.setCaneVarietyCode(c.getLong(c.getColumnIndex("plantation_cane_variety_code")));
            mePlantationForm.setIrrigationSourceCode(c.getLong(c.getColumnIndex("plantation_irrigation_source_code")));
            mePlantationForm.setPlantationTypeCode(c.getLong(c.getColumnIndex("plantation_type_code")));
            // Only transferAllForms copies the upload time back; getList and getByRowId leave it
            // unset.
            mePlantationForm.setUploadTimeMillis(c.getLong(c.getColumnIndex("plantation_is_upload")));
            // Any nonzero stored value reads as drip: 1 gives true and 0 gives false.
            if (c.getInt(c.getColumnIndex("plantation_is_drip")) == 0) {
                mePlantationForm.setIsDrip(false);
            } else {
                mePlantationForm.setIsDrip(true);
            }
            mePlantationForm.setSurveyNo(c.getString(c.getColumnIndex("plantation_surve_no")));
            mePlantationForm.setPlantationArea(c.getString(c.getColumnIndex("plantation_area")));
            mePlantationForm.setDistance(c.getDouble(c.getColumnIndex("plantation_distance")));
            mePlantationForm.setRemark(c.getString(c.getColumnIndex("plantation_remark")));
            mePlantationForm.setPathSnapShotLocation(c.getString(c.getColumnIndex("plantation_path_snap_shot_lacation")));
            mePlantationForm.setEntryDateTime(c.getString(c.getColumnIndex("plantation_entry_date_time")));
            mePlantationForm.setUserDetails(c.getString(c.getColumnIndex("plantation_user_details")));
            mePlantationForm.setLatitude(c.getDouble(c.getColumnIndex("plantation_lat")));
            mePlantationForm.setLongitude(c.getDouble(c.getColumnIndex("plantation_log")));

            // markers belonging to this form
            Cursor cm = sqDb.query("marker_table",
                    new String[]{"rowid", "*"},
                    "marker_form_id = ?",
                    new String[]{"" + mePlantationForm.getPlantationFormNo()}, null, null, null);
            // A form with no matching markers gets an empty list, not null.
            ArrayList<MEMarker> meMarkerArrayList = new ArrayList<>();
            while (cm.moveToNext()) {
                MEMarker meMarker = new MEMarker();
                meMarker.setFormId(cm.getLong(cm.getColumnIndex("marker_form_id")));
                meMarker.setLat(cm.getDouble(cm.getColumnIndex("marker_lat")));
                meMarker.setLon(cm.getDouble(cm.getColumnIndex("marker_lng")));
                meMarkerArrayList.add(meMarker);
                Log.d("trace01", "marker marker lat=>" + meMarker.toString());
            }
            cm.close();
            mePlantationForm.setMeMarkerArrayList(meMarkerArrayList);
            // A failure while building or starting one task, including a failure to read the
            // server address, is printed. The loop then goes on with the next form, so one bad row
            // does not block the rest.
            try {
                // The server URL is built again for each form from the address file, and the form
                // number is passed alongside the form. deleteTransferredRow later deletes by that
                // same key.
                METaskPlantationFormUpload taskFormUpload = new METaskPlantationFormUpload(context,
                        this,
                        new MEIUrlProvider(getURLIPAddress()).getUrlUploadPlantationForm(),
                        mePlantationForm.getPlantationFormNo(), mePlantationForm.getPathSnapShotLocation());
                Log.d("trace01", "row Id deleted when internet get=>" + mePlantationForm.getPlantationFormNo());
                taskFormUpload.execute(mePlantationForm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        c.close();
        sqDb.close();
    }

    /**
     * Reads the whole of .plantation/.ip at the top of public external storage and returns its
     * text, decoded with the platform default charset. Returns an empty string when the file is
     * absent and throws on read errors, which transferAllForms catches for each form.
     */
    public String getURLIPAddress() throws Exception {
        File ipFile = new File(Environment.getExternalStoragePublicDirectory(""), ".plantation/.ip");
        String serverIpAddress = "";
        if (ipFile.exists()) {
            FileInputStream fis = new FileInputStream(ipFile);
            // The buffer is sized to the file length, so readFully either fills it exactly or
            // throws if the end of the file comes first.
            byte ipbytes[] = new byte[(int) ipFile.length()];
            // trim() removes the newline that may end the file, along with any surrounding whitespace.
            new DataInputStream(fis).readFully(ipbytes);
            fis.close();
            serverIpAddress = new String(ipbytes);

        }

        return serverIpAddress.trim();
    }

    /**
     * Empties remark_table only; rows in marker_table are left in place.
     */
    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from remark_table");

    }

    /**
     * Returns every stored form in table order, without markers and with the upload time unset; an
     * empty table gives an empty list.
     */
    @Override
    public MEList<MePlantationForm> getList() throws Exception {
        MEList<MePlantationForm> mePlantationFormMEList = new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("remark_table",
                null, null, null, null, null, null);

        while (c.moveToNext()) {

            MePlantationForm mePlantationForm = new MePlantationForm();
            mePlantationForm.setPlantationFormNo(c.getInt(c.getColumnIndex("plantation_form_no")));
            mePlantationForm.setMobileNo(c.getString(c.getColumnIndex("plantation_mobile_no")));
            mePlantationForm.setPlantationDate(c.getString(c.getColumnIndex("plantation_form_date")));
            mePlantationForm.setGrowerCode(c.getString(c.getColumnIndex("plantation_grower_code")));
            mePlantationForm.setVillageCode(c.getLong(c.getColumnIndex("plantation_village_code")));
            mePlantationForm.setCaneTypeCode(c.getLong(c.getColumnIndex("plantation_cane_type")));
            mePlantationForm.setCalculatedArea(c.getString(c.getColumnIndex("calculated_area")));
            mePlantationForm.setCaneVarietyCode(c.getLong(c.getColumnIndex("plantation_cane_variety_code")));
            mePlantationForm.setIrrigationSourceCode(c.getLong(c.getColumnIndex("plantation_irrigation_source_code")));
            mePlantationForm.setPlantationTypeCode(c.getLong(c.getColumnIndex("plantation_type_code")));
            if (c.getInt(c.getColumnIndex("plantation_is_drip")) == 0) {
                mePlantationForm.setIsDrip(false);
            } else {
                mePlantationForm.setIsDrip(true);
            }
            mePlantationForm.setSurveyNo(c.getString(c.getColumnIndex("plantation_surve_no")));
            mePlantationForm.setPlantationArea(c.getString(c.getColumnIndex("plantation_area")));
            mePlantationForm.setDistance(c.getDouble(c.getColumnIndex("plantation_distance")));
            mePlantationForm.setRemark(c.getString(c.getColumnIndex("plantation_remark")));
            mePlantationForm.setPathSnapShotLocation(c.getString(c.getColumnIndex("plantation_path_snap_shot_lacation")));
            mePlantationForm.setEntryDateTime(c.getString(c.getColumnIndex("plantation_entry_date_time")));
            mePlantationForm.setUserDetails(c.getString(c.getColumnIndex("plantation_user_details")));
            mePlantationForm.setLatitude(c.getDouble(c.getColumnIndex("plantation_lat")));
            mePlantationForm.setLongitude(c.getDouble(c.getColumnIndex("plantation_log")));

            mePlantationFormMEList.add(mePlantationForm);

        }
        c.close();
        sqDb.close();
        return mePlantationFormMEList;
    }

    @Override
    public int getCount() throws Exception {
        return 0;
    }

    /**
     * Only a non-null response whose status equals "SUCCESS" exactly, case included, deletes the
     * row. Any other result leaves the form in remark_table for a later transferAllForms run. A
     * non-null response with a null status throws here.
     */
    @Override
    public void onPlantationFormUploadJsonAcquired(Context context, MEJsonResponse obj, int formId) {
        if (obj != null && obj.getStatus().equals("SUCCESS")) {
            Log.d("trace01", "MeP=>" + obj.toString());
            // The table contents are logged both before and after the delete, under different
            // labels.
            displayDataBase("before in jjjjjjjjjjjjj delete");
            deleteTransferredRow(formId);
            displayDataBase("after in jjjjjjjjjjjjj delete");
        }
    }

    /**
     * Deletes by plantation_form_no, not by rowid, and leaves marker rows alone. A number that
     * matches no row deletes nothing.
     */
    public void deleteTransferredRow(int formId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("remark_table",
                "plantation_form_no = ?", new String[]{"" + formId});
        db.close();
        Log.i("#delete", " ROWID - " + formId + " data deleted successfully ... ");
    }

    /**
     * Looks up a form by SQLite rowid. If nothing matches, it returns a new, empty
     * MePlantationForm rather than null. The form number, the markers and the upload time are not
     * filled in.
     */
    public MePlantationForm getByRowId(Long rowId) {
        MePlantationForm mePlantationForm = new MePlantationForm();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query("remark_table",
                new String[]{"rowid", "*"},
                "rowid = ? ",
                new String[]{"" + rowId}, null, null, null);
        if (c.moveToNext()) {
            mePlantationForm.setMobileNo(c.getString(c.getColumnIndex("plantation_mobile_no")));
            mePlantationForm.setPlantationDate(c.getString(c.getColumnIndex("plantation_form_date")));
            mePlantationForm.setGrowerCode(c.getString(c.getColumnIndex("plantation_grower_code")));
            mePlantationForm.setVillageCode(c.getLong(c.getColumnIndex("plantation_village_code")));
            mePlantationForm.setCaneTypeCode(c.getLong(c.getColumnIndex("plantation_cane_type")));
            mePlantationForm.setCalculatedArea(c.getString(c.getColumnIndex("calculated_area")));
            mePlantationForm.setCaneVarietyCode(c.getLong(c.getColumnIndex("plantation_cane_variety_code")));
            mePlantationForm.setIrrigationSourceCode(c.getLong(c.getColumnIndex("plantation_irrigation_source_code")));
            mePlantationForm.setPlantationTypeCode(c.getLong(c.getColumnIndex("plantation_type_code")));
            if (c.getInt(c.getColumnIndex("plantation_is_drip")) == 0) {
                mePlantationForm.setIsDrip(false);
            } else {
                mePlantationForm.setIsDrip(true);
            }
            mePlantationForm.setSurveyNo(c.getString(c.getColumnIndex("plantation_surve_no")));
            mePlantationForm.setPlantationArea(c.getString(c.getColumnIndex("plantation_area")));
            mePlantationForm.setDistance(c.getDouble(c.getColumnIndex("plantation_distance")));
            mePlantationForm.setRemark(c.getString(c.getColumnIndex("plantation_remark")));
            mePlantationForm.setPathSnapShotLocation(c.getString(c.getColumnIndex("plantation_path_snap_shot_lacation")));
            mePlantationForm.setEntryDateTime(c.getString(c.getColumnIndex("plantation_entry_date_time")));
            mePlantationForm.setUserDetails(c.getString(c.getColumnIndex("plantation_user_details")));
            mePlantationForm.setLatitude(c.getDouble(c.getColumnIndex("plantation_lat")));
            mePlantationForm.setLongitude(c.getDouble(c.getColumnIndex("plantation_log")));
        }
        c.close();
        db.close();
        Log.d("trace01", "in get by row id==>" + mePlantationForm.toString());
        return mePlantationForm;
    }

    /**
     * Logs, with the given label as a prefix, the mobile number of each stored form and every
     * marker row. Any exception is printed and swallowed, so the logging around the delete in the
     * upload callback cannot interrupt it.
     */
    public void displayDataBase(String string) {
        try {
            MEList<MePlantationForm> list = getList();
            for (MePlantationForm form : list.getList()) {
                Log.d("trace01", string+" mePlantation ====>" + form.getMobileNo());
            }

            // getList closed the handle it used, so a fresh one is taken here for the marker scan.
            SQLiteDatabase sqDb = helper.getReadableDatabase();
            Cursor cm = sqDb.query("marker_table",
                    null, null, null, null, null, null);
            ArrayList<MEMarker> meMarkerArrayList = new ArrayList<>();
            while (cm.moveToNext()) {
                MEMarker meMarker = new MEMarker();
                meMarker.setFormId(cm.getLong(cm.getColumnIndex("marker_form_id")));
                meMarker.setLat(cm.getDouble(cm.getColumnIndex("marker_lat")));
                meMarker.setLon(cm.getDouble(cm.getColumnIndex("marker_lng")));
                meMarkerArrayList.add(meMarker);
                Log.d("trace01", string+"marker marker lat=>" + meMarker.toString());
            }
            cm.close();
            sqDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
