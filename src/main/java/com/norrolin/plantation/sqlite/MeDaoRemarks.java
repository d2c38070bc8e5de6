/*
 * Keeps the plantation remarks, each a text with a numeric code, in plantation_remark_table. The
 * class can insert a list of them, wipe the table, read them back in table order, and count the
 * rows. Each method opens its own handle from the helper. getCount loads every row in the same way
 * getList does and returns how many rows it found.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MERemark;

public class MeDaoRemarks implements MeIDaoBase<MERemark>{

    private MyHelper helper;

    public MeDaoRemarks(MyHelper helper) {
        this.helper = helper;
    }

    /**
     * A null list throws, and an empty list writes nothing. Each remark is inserted as its own
     * row, and this code does not check for a repeated remark_code.
     */
    @Override
    public void insert(MEList<MERemark> obj) throws Exception {
        if (obj == null)
            throw new Exception("list canetype is empty");
        SQLiteDatabase sqDb = helper.getWritableDatabase();

        for (int i = 0; i < obj.getList().size(); i++) {
            ContentValues values = new ContentValues();
            values.put("remark", obj.getList().get(i).getRemark());
            values.put("remark_code", obj.getList().get(i).getRemarkCode());
            sqDb.insert("plantation_remark_table",
                    null, values);
        }
        sqDb.close();

    }

    @Override
    public void update() {
        //doing nothing
    }

    /**
     * Removes every remark row, so a following insert does not add rows beside the old ones.
     */
    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from plantation_remark_table");

    }

    /**
     * Returns one MERemark per row, holding the text and the code; an empty table gives an empty
     * list.
     */
    @Override
    public MEList<MERemark> getList() throws Exception {
        MEList<MERemark> meRemarkMEList = new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("plantation_remark_table",
                null, null, null, null, null, null);

        while (c.moveToNext()) {

            MERemark meRemark = new MERemark();

            meRemark.setRemark(c.getString(c.getColumnIndex("remark")));
            meRemark.setRemarkCode(c.getLong(c.getColumnIndex("remark_code")));
            meRemarkMEList.add(meRemark);
        }
        c.close();
        sqDb.close();
        return meRemarkMEList;
    }

    /**
     * Builds the full list and returns its size; for example, 5 stored remarks give 5.
     */
    @Override
    public int getCount() throws Exception {
        MEList<MERemark> meRemarkMEList = new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("plantation_remark_table",
                null, null, null, null, null, null);

        while (c.moveToNext()) {

            MERemark meRemark = new MERemark();

            meRemark.setRemark(c.getString(c.getColumnIndex("remark")));
            meRemark.setRemarkCode(c.getLong(c.getColumnIndex("remark_code")));
            meRemarkMEList.add(meRemark);
        }
        c.close();
        sqDb.close();
        return meRemarkMEList.getList().size();
    }
}
