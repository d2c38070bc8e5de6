/*
 * Keeps the plantation types as code and name pairs in plantation_type_table. The class can insert
 * a list of them, wipe the table, read every row back in table order, and count the rows. Each
 * method takes its own database handle from the helper. getCount reads every row just as getList
 * does.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEPlantationType;

public class MeDaoPlantationTypes implements MeIDaoBase<MEPlantationType> {

    private MyHelper helper;

    public MeDaoPlantationTypes(MyHelper helper) {
        this.helper = helper;
    }

    /**
     * A null list throws, and an empty list writes nothing. Rows are inserted one at a time, and
     * this code does no duplicate check, so rejecting a repeated code is left to the table
     * definition.
     */
    @Override
    public void insert(MEList<MEPlantationType> obj) throws Exception {
        if (obj == null)
            throw new Exception("list Irrigation is empty");
        SQLiteDatabase sqDb = helper.getWritableDatabase();

        for (int i = 0; i < obj.getList().size(); i++) {
            ContentValues values = new ContentValues();
            values.put("plantation_type_code", obj.getList().get(i).getPlantationTypeCode());
            values.put("plantation_type", obj.getList().get(i).getPlantationType());
            sqDb.insert("plantation_type_table",
                    null, values);
        }
        sqDb.close();
    }

    @Override
    public void update() {
        //Nothing will be done for now.
    }

    /**
     * Removes every row, so a later insert starts from an empty table instead of adding rows
     * beside the old ones.
     */
    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from plantation_type_table");

    }

    /**
     * Builds one MEPlantationType per row, with name and code; an empty table gives an empty list.
     */
    @Override
    public MEList<MEPlantationType> getList() throws Exception {
        MEList<MEPlantationType> mePlantationTypeMEList = new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("plantation_type_table",
                null, null, null, null, null, null);

        while (c.moveToNext()) {

            MEPlantationType mePlantationType = new MEPlantationType();

            mePlantationType.setPlantationType(c.getString(c.getColumnIndex("plantation_type")));
            mePlantationType.setPlantationTypeCode(c.getLong(c.getColumnIndex("plantation_type_code")));
            mePlantationTypeMEList.add(mePlantationType);

        }
        c.close();
        sqDb.close();
        return mePlantationTypeMEList;
    }

    /**
     * Counts by loading every row and returning the size of the resulting list, so it matches
     * getList at that moment; for example, 3 stored types give 3.
     */
    @Override
    public int getCount() throws Exception {
        MEList<MEPlantationType> mePlantationTypeMEList = new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("plantation_type_table",
                null, null, null, null, null, null);

        while (c.moveToNext()) {

            MEPlantationType mePlantationType = new MEPlantationType();

            mePlantationType.setPlantationType(c.getString(c.getColumnIndex("plantation_type")));
            mePlantationType.setPlantationTypeCode(c.getLong(c.getColumnIndex("plantation_type_code")));
            mePlantationTypeMEList.add(mePlantationType);

        }
        c.close();
        sqDb.close();
        return mePlantationTypeMEList.getList().size();
    }
}
