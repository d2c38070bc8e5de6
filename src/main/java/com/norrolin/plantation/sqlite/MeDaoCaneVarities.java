/*
 * Copies cane variety records between MECaneVariety objects and the SQLite table
 * cane_varities_table through database handles from MyHelper. insert adds one row for each element
 * of the given list, getList turns every row into an object, getCount reads the rows the same way
 * but returns only their number, and delete removes all rows. insert, getList and getCount each
 * close their handle before returning.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEList;

public class MeDaoCaneVarities implements MeIDaoBase<MECaneVariety> {

    /**
     * Source of the database handles, fixed by the constructor.
     */
    private MyHelper helper;

    public MeDaoCaneVarities(MyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void insert(MEList<MECaneVariety> obj) throws Exception {
        // A null argument throws; an empty list is accepted and writes nothing.
        if (obj == null) {
            throw new Exception("list canevarities is empty");
        }
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        for (int i = 0; i < obj.getList().size(); i++) {

            ContentValues values = new ContentValues();
            values.put("cane_variety_code",
                    obj.getList().get(i).getCaneVarietyCode());
            values.put("cane_variety",
                    obj.getList().get(i).getCaneVariety());

            // A failed row shows only as a -1 return from SQLiteDatabase.insert, so the loop
            // continues with the remaining elements.
            sqDb.insert("cane_varities_table", null, values);
        }
        sqDb.close();

    }

    @Override
    public void update() {
    }

    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from cane_varities_table");
    }

    @Override
    public MEList<MECaneVariety> getList() throws Exception {
        MEList<MECaneVariety> meCaneVarietyMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("cane_varities_table",
                null,
                null,
                null
                , null, null, null);
        // Each pass reads the row under the cursor by column name; when the table is empty the
        // loop body never runs and an empty MEList is returned.
        while (c.moveToNext()) {

            MECaneVariety caneVariety=new MECaneVariety();
            caneVariety.setCaneVariety(c.getString(c.getColumnIndex("cane_variety")));
            caneVariety.setCaneVarietyCode(c.getLong(c.getColumnIndex("cane_variety_code")));

            meCaneVarietyMEList.add(caneVariety);
        }
        c.close();
        sqDb.close();
        return meCaneVarietyMEList;
    }

    @Override
    public int getCount() throws Exception {

        MEList<MECaneVariety> meCaneVarietyMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("cane_varities_table",
                null,
                null,
                null
                , null, null, null);
        // Counts by building every MECaneVariety and taking the list size; five stored rows give
        // five loop passes and a result of 5.
        while (c.moveToNext()) {

            MECaneVariety caneVariety=new MECaneVariety();
            caneVariety.setCaneVariety(c.getString(c.getColumnIndex("cane_variety")));
            caneVariety.setCaneVarietyCode(c.getLong(c.getColumnIndex("cane_variety_code")));

            meCaneVarietyMEList.add(caneVariety);
        }
        c.close();
        sqDb.close();
        return meCaneVarietyMEList.getList().size();
    }
}
