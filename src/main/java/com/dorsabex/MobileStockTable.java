package com.dorsabex;

import android.database.sqlite.SQLiteDatabase;

/**
 * This class contains the constant values to define the table MobileStocks. It
 * also contains the necessary SQL create table command to create the table.
 * 该类包含用于定义 MobileStocks 表的常数值。它也包括创建该表格所需要的 SQL create table 命令。
 */
public class MobileStockTable {

    // 表：
    public static final String TABLE_MOBILESTOCK = "MobileStocks";

    // 字段：
    public static final String COLUMN__ID = "_id";
    /**
     * Column order matters: MobileStocksDataSource lists these in allColumns and reads them back
     * by index.
     */
    public static final String COLUMN_DETAILID = "DetailID";
    public static final String COLUMN_ASNO = "ASNo";
    public static final String COLUMN_ASNAME = "ASName";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_SEQNO = "SeqNo";
    public static final String COLUMN_STOCKQTY = "StockQty";
    public static final String COLUMN_QUANTITY = "Quantity";
    /**
     * CodeNo is the lookup key for the by-code query and update but has no UNIQUE constraint, so
     * several rows may share it.
     */
    public static final String COLUMN_CODENO = "CodeNo";

    // 建表命令：
    private static final String TABLE_CREATE_CMD_TEXT =
      "CREATE TABLE " + TABLE_MOBILESTOCK + " (" +
        COLUMN__ID + " integer primary key autoincrement, " +
        COLUMN_DETAILID +  " TEXT, " +
        COLUMN_ASNO + " TEXT, " +
        COLUMN_ASNAME +  " TEXT, " +
        COLUMN_NAME +  " TEXT, " +
        COLUMN_SEQNO +  " INTEGER, " +
        COLUMN_STOCKQTY +  " REAL, " +
        COLUMN_QUANTITY +  " REAL, " +
        COLUMN_CODENO + " TEXT)";

    // 建表：
    public static void onCreate(SQLiteDatabase database) {
      // The command has no IF NOT EXISTS, so running it against an existing table throws
      // SQLException.
      database.execSQL(TABLE_CREATE_CMD_TEXT);
    }

    // 更新表：
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
        int newVersion) {
    }

}
