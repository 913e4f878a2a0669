/*
 * Opens the app's local SQLite file main.db through Android's helper, which creates a services
 * table holding an auto-numbered row ID, a username and a service as text. When the stored schema
 * version is lower than DATABASE_VERSION, the table is dropped and made again.
 */
package com.quaberel.emarati.app.Services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class HelpDB extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run once on existing installs.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "main.db";

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ServiceEntry.TABLE_NAME + " (" +
                    ServiceEntry._ID + " INTEGER PRIMARY KEY," +
                    ServiceEntry.COLUMN_USER + " TEXT," +
                    ServiceEntry.COLUMN_SERVICE + " TEXT" +
                    ")";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + ServiceEntry.TABLE_NAME;

    public HelpDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade discards every stored row before recreating the empty table.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    /**
     * Private, so only this class's SQL strings use these names.
     */
    private static class ServiceEntry implements BaseColumns {
        public static final String TABLE_NAME = "services";
        public static final String COLUMN_USER = "username";
        public static final String COLUMN_SERVICE = "service";
    }
}
