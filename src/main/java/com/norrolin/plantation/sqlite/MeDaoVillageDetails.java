/*
 * Stores and reads village code and name pairs in the village table, following the MeIDaoBase
 * contract. insert writes one row per list item and delete empties the table. getList, getCount
 * and getVillageByVillageCode each open a readable handle from the MyHelper, walk a cursor, and
 * close both before returning. Codes come back out as strings built from the column's long value.
 */
package com.norrolin.plantation.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEVillage;

public class MeDaoVillageDetails implements MeIDaoBase<MEVillage> {

	private MyHelper helper;

	public MeDaoVillageDetails(MyHelper helper){
		this.helper = helper;
	}

	@Override
	public void insert(MEList<MEVillage> list) throws Exception {
		// A null list is rejected before any handle is opened. An empty list passes this check and
		// inserts nothing.
		if (list == null){
			throw new Exception("list Irrigation is empty");
		}
		SQLiteDatabase sqDb = helper.getWritableDatabase();
		for (int i = 0; i < list.getList().size(); i++) {
			ContentValues values = new ContentValues();
			values.put(MeDatabase.MeTableVillage.COL_VILLAGE_CODE, list.getList().get(i).getVillageCode());
			values.put(MeDatabase.MeTableVillage.COL_VILLAGE_TABLE_VILLAGE_NAME, list.getList().get(i).getVillageName());

			// Each row is inserted separately. SQLiteDatabase.insert returns -1 instead of
			// throwing when a row fails, and the loop carries on with the next item.
			sqDb.insert(MeDatabase.MeTableVillage.TABLE_VILLAGE, null, values);
		}
		sqDb.close();
	}

	@Override
	public void update() {
	}


	@Override
	public void delete() {
		SQLiteDatabase sqDb = helper.getWritableDatabase();
		// Removes every village row but keeps the table itself.
		sqDb.execSQL("Delete from "+MeDatabase.MeTableVillage.TABLE_VILLAGE);
	}

	@Override
	public MEList<MEVillage> getList() throws Exception {
		MEList<MEVillage> meVillageMEList = new MEList<>();
		SQLiteDatabase sqDb = helper.getReadableDatabase();
		Cursor c = sqDb.query(MeDatabase.MeTableVillage.TABLE_VILLAGE, null ,null , null, null, null, null);
		// The cursor and then the database handle are released once the loop ends.
		while(c.moveToNext()){
			MEVillage meVillage = new MEVillage();
			// The code is read as a long and then turned into a string, so a stored 42 comes back
			// as "42".
			meVillage.setVillageCode(""+c.getLong(c.getColumnIndex(MeDatabase.MeTableVillage.COL_VILLAGE_CODE)));
			meVillage.setVillageName(c.getString(c.getColumnIndex(MeDatabase.MeTableVillage.COL_VILLAGE_TABLE_VILLAGE_NAME)));
			meVillageMEList.add(meVillage);
		}
		c.close();
		sqDb.close();
		return meVillageMEList;


	}

	@Override
	public int getCount() throws Exception {
		// Builds the full list the same way getList does and returns its size, so a table of 5
		// rows yields 5.
		MEList<MEVillage> meVillageMEList = new MEList<>();
		SQLiteDatabase sqDb = helper.getReadableDatabase();
		Cursor c = sqDb.query(MeDatabase.MeTableVillage.TABLE_VILLAGE, null ,null , null, null, null, null);
		while(c.moveToNext()){
			MEVillage meVillage = new MEVillage();
			meVillage.setVillageCode(""+c.getLong(c.getColumnIndex(MeDatabase.MeTableVillage.COL_VILLAGE_CODE)));
			meVillage.setVillageName(c.getString(c.getColumnIndex(MeDatabase.MeTableVillage.COL_VILLAGE_TABLE_VILLAGE_NAME)));
			meVillageMEList.add(meVillage);
		}
		c.close();
		sqDb.close();
		return meVillageMEList.getList().size();
	}

    public MEVillage getVillageByVillageCode(String villageCode)throws Exception{
        MEVillage meVillage = new MEVillage();
        SQLiteDatabase sqDb = helper.getReadableDatabase();
        Cursor c = sqDb.query(MeDatabase.MeTableVillage.TABLE_VILLAGE, new String[]{MeDatabase.MeTableVillage.COL_VILLAGE_TABLE_VILLAGE_NAME} ,

                MeDatabase.MeTableVillage.COL_VILLAGE_CODE +"=?" ,
                new String[] { ""+villageCode }, null, null, null);

        // Only the first matching row is used. With no match, the returned MEVillage is the
        // freshly constructed one, with neither setter called.
        if (c.moveToNext()){
            meVillage.setVillageCode(""+villageCode);
            meVillage.setVillageName(c.getString(c.getColumnIndex(MeDatabase.MeTableVillage.COL_VILLAGE_TABLE_VILLAGE_NAME)));
        }
        c.close();
        sqDb.close();
        return meVillage;
    }
}
