/*
 * Copies grower records between MEGrower objects and the SQLite table grower_table. insert writes
 * seven columns per grower, getList and getCount read every row into MEGrower objects (getCount
 * returning only how many), getGrowerByGrowerCode fetches one grower by its code, and delete
 * empties the table. The insert and read methods each take a handle from MyHelper and close it
 * before returning. Log output tagged grower_dao is written during insert and for each row read.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norrolin.plantation.model.MEGrower;
import com.norrolin.plantation.model.MEList;

public class MeDaoGrowerDetails implements MeIDaoBase<MEGrower> {


    private MyHelper helper;

    public MeDaoGrowerDetails(MyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void insert(MEList<MEGrower> obj) throws Exception {
        // Only a null argument throws; an empty list writes no rows.
        if (obj == null) {
            throw new Exception("list grower is empty");
        }
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        for (int i = 0; i < obj.getList().size(); i++) {

            // Logs the string form of the whole list once per element, not just the current
            // grower.
            Log.d("grower_dao",""+obj);

            ContentValues values = new ContentValues();
            values.put("grower_code",
                    obj.getList().get(i).getGrowerCode());
            values.put("grower_name",
                    obj.getList().get(i).getGrowerName());
            values.put("grower_name_e",
                    obj.getList().get(i).getGrowerName_E());
            values.put("grower_type",
                    obj.getList().get(i).getGrowerType());
            values.put("bank_name",
                    obj.getList().get(i).getBankName());
            values.put("acc_no",
                    obj.getList().get(i).getAccNo());
            values.put("village_name",obj.getList().get(i).getVillageName());

            // A row SQLiteDatabase.insert cannot write makes it return -1 rather than throw, and
            // the loop moves on to the next grower.
            sqDb.insert("grower_table", null, values);
        }
        sqDb.close();

    }

    @Override
    public void update() {
    }

    @Override
    public void delete() {
        SQLiteDatabase sqDb = helper.getWritableDatabase();
        sqDb.execSQL("Delete from grower_table");
    }

    @Override
    public MEList<MEGrower> getList() throws Exception {
        MEList<MEGrower> meGrowerMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("grower_table",
                null,
                null,
                null
                , null, null, null);
        while (c.moveToNext()) {

            MEGrower meGrower=new MEGrower();
            // The code is read as a long and turned into a String by concatenation with an empty
            // string, so it comes back in decimal form.
            meGrower.setGrowerCode(""+c.getLong(c.getColumnIndex("grower_code")));
            meGrower.setGrowerName(c.getString(c.getColumnIndex("grower_name")));
            meGrower.setGrowerName_E(c.getString(c.getColumnIndex("grower_name_e")));
            meGrower.setGrowerType(c.getString(c.getColumnIndex("grower_type")));
            meGrower.setBankName(c.getString(c.getColumnIndex("bank_name")));
            meGrower.setVillageName(c.getString(c.getColumnIndex("village_name")));
            meGrower.setAccNo(c.getString(c.getColumnIndex("acc_no")));

            Log.i("grower_dao",""+meGrower);
            meGrowerMEList.add(meGrower);
        }
        c.close();
        sqDb.close();
        return meGrowerMEList;
    }

    @Override
    public int getCount() throws Exception {

        MEList<MEGrower> meGrowerMEList=new MEList<>();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query("grower_table",
                null,
                null,
                null
                , null, null, null);
        // Reads every row into MEGrower objects and returns the list size; with two stored growers
        // the loop runs twice and 2 is returned.
        while (c.moveToNext()) {

            MEGrower meGrower=new MEGrower();
            meGrower.setGrowerCode(""+c.getLong(c.getColumnIndex("grower_code")));
            meGrower.setGrowerName(c.getString(c.getColumnIndex("grower_name")));
            meGrower.setGrowerName_E(c.getString(c.getColumnIndex("grower_name_e")));
            meGrower.setGrowerType(c.getString(c.getColumnIndex("grower_type")));
            meGrower.setBankName(c.getString(c.getColumnIndex("bank_name")));
            meGrower.setVillageName(c.getString(c.getColumnIndex("village_name")));
            meGrower.setAccNo(c.getString(c.getColumnIndex("acc_no")));

            meGrowerMEList.add(meGrower);
            Log.i("grower_dao",""+meGrower);
        }

        c.close();
        sqDb.close();
        return meGrowerMEList.getList().size();
    }

    /**
     * Returns a new MEGrower and never null: when no row matches, every field stays null; when one
     * matches, the code is taken from the argument rather than read from the row.
     */
    public MEGrower getGrowerByGrowerCode(String growerCode) throws Exception {
        MEGrower meGrower=new MEGrower();
        SQLiteDatabase sqDb = helper.getReadableDatabase();

        // Selects rowid plus every column for rows whose grower_code equals the argument, passed
        // as a bound parameter; a null growerCode becomes the string "null" through the
        // concatenation.
        Cursor c = sqDb.query("grower_table", new String[] { "rowid","*" },"grower_code=?",new String[] { ""+growerCode },null,null,null);
        // only the first matching row is read
        if (c.moveToNext()) {

            meGrower.setGrowerCode(""+growerCode);
            meGrower.setGrowerName(c.getString(c.getColumnIndex("grower_name")));
            meGrower.setGrowerType(c.getString(c.getColumnIndex("grower_type")));
            meGrower.setVillageName(c.getString(c.getColumnIndex("village_name")));
            meGrower.setBankName(c.getString(c.getColumnIndex("bank_name")));
            meGrower.setAccNo(c.getString(c.getColumnIndex("acc_no")));
            Log.d("grower_dao",""+meGrower);
        }
        c.close();
        sqDb.close();
        return meGrower;

    }
}
