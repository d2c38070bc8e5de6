package com.norrolin.plantation.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database and creates every table of {@link MeDatabase}.
 */
public class MyHelper extends SQLiteOpenHelper {

    public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MeDatabase.MeTableCaneType.createTable());
        db.execSQL(MeDatabase.MeTableCaneVarieties.createTable());
        db.execSQL(MeDatabase.MeTableIrrigationCode.createTable());
        db.execSQL(MeDatabase.MeTablePlantationType.createTable());
        db.execSQL(MeDatabase.MeTableGrower.createTable());
        db.execSQL(MeDatabase.MeTableVillage.createTable());
        db.execSQL(MeDatabase.MeTableRemark.createTable());
        db.execSQL(MeDatabase.MeTablePlantationForm.createTable());
        db.execSQL(MeDatabase.MeTableMEMarker.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
