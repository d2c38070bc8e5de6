/*
 * Copies cane type records between MECaneType objects and the SQLite table cane_type_table, using
 * database handles from MyHelper. insert writes one row per list element, getList reads every row
 * into a new MEList, getCount reads all rows the same way and returns how many there are, and
 * delete empties the table. Each of insert, getList and getCount opens its own handle and closes
 * it before returning.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MEList;

public class MeDaoCaneType implements MeIDaoBase<MECaneType> {

    /**
     * Supplies the writable and readable databases; set once in the constructor.
     */
    private MyHelper helper;

    public MeDaoCaneType(MyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void insert(MEList<MECaneType> obj) throws Exception {
        // Only a null argument throws; an empty list passes the check and writes no rows.
        if (obj == null) {
            throw new Exception("list canetype is empty");
        }
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        for (int i = 0; i < obj.getList().size(); i++) {

            ContentValues values = new ContentValues();
            values.put("cane_type_code",
                    obj.getList().get(i).getCaneTypeCode());
            values.put("cane_type_category",
                    obj.getList().get(i).getCaneTypeCategory());

            // SQLiteDatabase.insert returns -1 for a row it cannot write instead of throwing, and
            // the loop goes on with the next element.
            sqDb.insert("cane_type_table", null, values);
        }
        sqDb.close();

    }

    @Override
    public void update() {
    }

    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from cane_type_table");
    }

    @Override
    public MEList<MECaneType> getList() throws Exception {
        MEList<MECaneType> meCaneTypeMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("cane_type_table",
                null,
                null,
                null
                , null, null, null);
        // The cursor starts before the first row, so moveToNext both advances it and ends the loop
        // once rows run out; an empty table gives an empty list.
        while (c.moveToNext()) {

            MECaneType caneType=new MECaneType();
            caneType.setCaneTypeCategory(c.getString(c.getColumnIndex("cane_type_category")));
            caneType.setCaneTypeCode(c.getLong(c.getColumnIndex("cane_type_code")));

            meCaneTypeMEList.add(caneType);
        }
        c.close();
        sqDb.close();
        return meCaneTypeMEList;
    }

    @Override
    public int getCount() throws Exception {

        MEList<MECaneType> meCaneTypeMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("cane_type_table",
                null,
                null,
                null
                , null, null, null);
        // Builds the same objects as getList and returns the list size; for example, three rows
        // give three objects and a count of 3.
        while (c.moveToNext()) {

            MECaneType caneType=new MECaneType();
            caneType.setCaneTypeCategory(c.getString(c.getColumnIndex("cane_type_category")));
            caneType.setCaneTypeCode(c.getLong(c.getColumnIndex("cane_type_code")));

            meCaneTypeMEList.add(caneType);
        }
        c.close();
        sqDb.close();
        return meCaneTypeMEList.getList().size();
    }
}
