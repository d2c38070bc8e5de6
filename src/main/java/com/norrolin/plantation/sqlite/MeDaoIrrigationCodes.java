/*
 * Copies irrigation source records between MEIrrigation objects and the SQLite table
 * irrigation_code_table via handles from MyHelper. insert writes a code and a description per
 * element, getList reads all rows into a new MEList, getCount rebuilds that list and returns its
 * size, and delete removes every row. insert, getList and getCount close their handle before
 * returning.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEList;

public class MeDaoIrrigationCodes implements MeIDaoBase<MEIrrigation> {


    /**
     * Gives out the database handles; assigned once in the constructor.
     */
    private MyHelper helper;

    public MeDaoIrrigationCodes(MyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void insert(MEList<MEIrrigation> obj) throws Exception {
        // A null list throws; an empty list passes and adds no rows.
        if (obj == null) {
            throw new Exception("list Irrigation is empty");
        }
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        for (int i = 0; i < obj.getList().size(); i++) {

            ContentValues values = new ContentValues();
            values.put("irrigation_code",
                    obj.getList().get(i).getIrrigationCode());
            // The column name irrigation_discription is also used when reading in getList and
            // getCount, so all of these must match the table.
            values.put("irrigation_discription",
                    obj.getList().get(i).getIrrigationDescription());

            // SQLiteDatabase.insert signals a failed row by returning -1, not by throwing, so the
            // remaining elements are still written.
            sqDb.insert("irrigation_code_table", null, values);
        }
        sqDb.close();

    }

    @Override
    public void update() {
    }

    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from irrigation_code_table");
    }

    @Override
    public MEList<MEIrrigation> getList() throws Exception {
        MEList<MEIrrigation> meIrrigationMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("irrigation_code_table",
                null,
                null,
                null
                , null, null, null);
        // moveToNext returns false at once on an empty table, giving an empty list; otherwise each
        // row becomes one MEIrrigation.
        while (c.moveToNext()) {

            MEIrrigation irrigation=new MEIrrigation();
            irrigation.setIrrigationDescription(c.getString(c.getColumnIndex("irrigation_discription")));
            irrigation.setIrrigationCode(c.getLong(c.getColumnIndex("irrigation_code")));

            meIrrigationMEList.add(irrigation);
        }
        c.close();
        sqDb.close();
        return meIrrigationMEList;
    }

    @Override
    public int getCount() throws Exception {

        MEList<MEIrrigation> meIrrigationMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("irrigation_code_table",
                null,
                null,
                null
                , null, null, null);
        // Rebuilds the full list and returns its size; four stored rows give four objects and a
        // count of 4.
        while (c.moveToNext()) {

            MEIrrigation irrigation=new MEIrrigation();
            irrigation.setIrrigationDescription(c.getString(c.getColumnIndex("irrigation_discription")));
            irrigation.setIrrigationCode(c.getLong(c.getColumnIndex("irrigation_code")));

            meIrrigationMEList.add(irrigation);
        }
        c.close();
        sqDb.close();
        return meIrrigationMEList.getList().size();
    }
}
