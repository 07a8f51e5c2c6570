/*
 * Opens or creates the local SQLite file through SQLiteOpenHelper, and hands both table creation
 * and upgrades to MobileStockTable.
 */
package com.dorsabex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the stock database; the MobileStocks table itself is defined by MobileStockTable.
 */
public class Stock3DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "stock3.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers the
     * next time the database is opened.
     */
    private static final int DATABASE_VERSION = 1;

    public Stock3DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        MobileStockTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        MobileStockTable.onUpgrade(database, oldVersion, newVersion);
    }
}
