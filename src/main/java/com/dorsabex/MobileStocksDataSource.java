/*
 * Wraps SQLite access to the MobileStocks table behind typed methods. The constructor only builds
 * the helper; open() must run before any query or update, because they all use the database field
 * it sets, and close() releases it. Every read selects allColumns in a fixed order and turns each
 * row into a MobileStock through cursorToMobileStock, which reads by position. Lookups and
 * quantity updates match on CodeNo, full updates and deletes match on _id, and getUploadRecords
 * returns only rows whose Quantity is above zero.
 */
package com.dorsabex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is designed for doing all your database work.
 *
 * 该类设计用以做所有的数据表的操作工作。
 *
 */
public class MobileStocksDataSource {

    static final String TAG = "TAG";

    private SQLiteDatabase database;
    private Stock3DatabaseHelper dbHelper;
    /**
     * The order here defines the indices read in cursorToMobileStock (0 is _id, 8 is CodeNo); a
     * new column must be appended here and read at the next index there.
     */
    private String[] allColumns = {
      MobileStockTable.COLUMN__ID,
      MobileStockTable.COLUMN_DETAILID,
      MobileStockTable.COLUMN_ASNO,
      MobileStockTable.COLUMN_ASNAME,
      MobileStockTable.COLUMN_NAME,
      MobileStockTable.COLUMN_SEQNO,
      MobileStockTable.COLUMN_STOCKQTY,
      MobileStockTable.COLUMN_QUANTITY,
      MobileStockTable.COLUMN_CODENO};

    /**
     * Building the helper does not open the database; that happens in open().
     */
    public MobileStocksDataSource(Context context) {
      dbHelper = new Stock3DatabaseHelper(context);
    }

    // 每次需要和数据表交互的时候都要来调用该方法获得数据表的SQLiteDatabase object。
    // 需要保证在使用完后调用 close 方法。
    public void open() throws SQLException {
      // Every other data method dereferences this field, so calling one before open() throws
      // NullPointerException.
      database = dbHelper.getWritableDatabase();
    }

    // CodeNo
    public MobileStock getMobileStockByCodeNo(String CodeNo) {
        // The code is bound as a selection argument. If several rows share the code, only the
        // first row of the cursor is returned; null means no match.
        String strSQL = MobileStockTable.COLUMN_CODENO + " = ?";

        Cursor cursor = database.query(MobileStockTable.TABLE_MOBILESTOCK,
                allColumns, strSQL, new String[]{CodeNo}, null, null, null);

        if (cursor.moveToFirst()) {
            MobileStock record = cursorToMobileStock(cursor);
            cursor.close();
            return record;
        }

        cursor.close();

        return null;
    }

    //update
    public int UpdateQuantity(String CodeNo, int Quantity) {
        ContentValues values = new ContentValues();
        // The int is stored in the REAL column, so 5 is read back as 5.0 by getFloat.
        values.put(MobileStockTable.COLUMN_QUANTITY, Quantity);

        // Every row with that code is updated; the count is 0 for an unknown code and more than 1
        // if the code repeats.
        int rowAffected = database.update(MobileStockTable.TABLE_MOBILESTOCK, values,
                MobileStockTable.COLUMN_CODENO + " = ? ",
                new String[]{CodeNo});

        return rowAffected;
    }

    public void close() {
        // Closing the helper closes the database it handed out, so open() must be called again
        // before further use.
        dbHelper.close();
    }

    /**
     * An added row will be returned.
     */
    public MobileStock createMobileStock(
            String DetailID,
            String ASNo,
            String ASName,
            String Name,
            Long SeqNo,
            Float StockQty,
            Float Quantity,
            String CodeNo
    ) {
      // _id is left out so SQLite assigns it through autoincrement.
      ContentValues values = new ContentValues();
      values.put(MobileStockTable.COLUMN_DETAILID, DetailID);
      values.put(MobileStockTable.COLUMN_ASNO, ASNo);
      values.put(MobileStockTable.COLUMN_ASNAME, ASName);
      values.put(MobileStockTable.COLUMN_NAME, Name);
      values.put(MobileStockTable.COLUMN_SEQNO, SeqNo);
      values.put(MobileStockTable.COLUMN_STOCKQTY, StockQty);
      values.put(MobileStockTable.COLUMN_QUANTITY, Quantity);
      values.put(MobileStockTable.COLUMN_CODENO, CodeNo);
      long insertId = database.insert(MobileStockTable.TABLE_MOBILESTOCK, null,
          values);
      // The row is read back by its new id, so the returned object carries the generated _id and
      // the values as stored.
      Cursor cursor = database.query(MobileStockTable.TABLE_MOBILESTOCK,
          allColumns, MobileStockTable.COLUMN__ID + " = " + insertId, null,
          null, null, null);
      // 光标移到表中的第一行，
      cursor.moveToFirst();
      MobileStock newMobileStock = cursorToMobileStock(cursor);
      // 关闭光标。
      cursor.close();
      // 返回已添加的记录。
      return newMobileStock;
    }

    public int updateMobileStock(
            Long _id,
            String DetailID,
            String ASNo,
            String ASName,
            String Name,
            Long SeqNo,
            Float StockQty,
            Float Quantity,
            String CodeNo
    ) {
      ContentValues values = new ContentValues();

      values.put(MobileStockTable.COLUMN_DETAILID, DetailID);
      values.put(MobileStockTable.COLUMN_ASNO, ASNo);
      values.put(MobileStockTable.COLUMN_ASNAME, ASName);
      values.put(MobileStockTable.COLUMN_NAME, Name);
      values.put(MobileStockTable.COLUMN_SEQNO, SeqNo);
      values.put(MobileStockTable.COLUMN_STOCKQTY, StockQty);
      values.put(MobileStockTable.COLUMN_QUANTITY, Quantity);
      values.put(MobileStockTable.COLUMN_CODENO, CodeNo);
      // Every column except _id is overwritten, null arguments included; the count is 0 when no
      // row has that _id.
      int rowAffected = database.update(MobileStockTable.TABLE_MOBILESTOCK, values,
          MobileStockTable.COLUMN__ID + " = ? ",
          new String[] {String.valueOf(_id)});

      return rowAffected;
    }

    public void deleteMobileStock(MobileStock mobilestock) {
      // Only the id of the passed object is used; its other fields are ignored.
      long id = mobilestock.getid();
      int rowAffected = database.delete(MobileStockTable.TABLE_MOBILESTOCK,
        MobileStockTable.COLUMN__ID + " = " + id, null);
      // The count is only logged, not returned; 0 means no row had that id.
      Log.i(TAG, "Deleted " + rowAffected + " row(s).");
    }

  public List<MobileStock> getAllMobileStocks() {
    List<MobileStock> mobilestocks = new ArrayList<MobileStock>();
    Cursor cursor = database.query(MobileStockTable.TABLE_MOBILESTOCK,
        allColumns, null, null, null, null, null);

    // 将光标移动到表中的第一行。
    cursor.moveToFirst();
    // On an empty table isAfterLast is already true after moveToFirst, so an empty list is
    // returned without checking moveToFirst's result.
    while (!cursor.isAfterLast()) {
      MobileStock mobilestock = cursorToMobileStock(cursor);
      mobilestocks.add(mobilestock);
      // 将游标移动到下一行
      cursor.moveToNext();
    }
    // 关闭光标，
    cursor.close();
    return mobilestocks;
  }

    public List<MobileStock> getUploadRecords() {
        List<MobileStock> mobilestocks = new ArrayList<MobileStock>();

        // Only positive quantities match: 0.5 is included, while 0, negative values and NULL (for
        // which the comparison is not true) are left out.
        String strSQL = MobileStockTable.COLUMN_QUANTITY + " > 0";

        Cursor cursor = database.query(MobileStockTable.TABLE_MOBILESTOCK,
                allColumns, strSQL, null, null, null, null);

        // 将光标移动到表中的第一行
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MobileStock mobilestock = cursorToMobileStock(cursor);
            mobilestocks.add(mobilestock);
            // 将游标移动到下一行
            cursor.moveToNext();
        }
        // 关闭光标
        cursor.close();

        return mobilestocks;
    }

  public Cursor getAllMobileStocksCursor() {
    // The cursor is returned open and positioned on the first row; the caller owns it and must
    // close it.
    Cursor cursor = database.query(MobileStockTable.TABLE_MOBILESTOCK,
        allColumns, null, null, null, null, null);
    // 将光标移动到表的第一行。
    cursor.moveToFirst();
        // 返回游标。
        return cursor;
  }

  /**
   * 从一个表中的当前行创建一个新的记录对象。
   */
  public MobileStock cursorToMobileStock(Cursor cursor) {
    MobileStock mobilestock = new MobileStock();
    // Reads by column index, so it works only on cursors built with allColumns in its declared
    // order.
    mobilestock.setid(cursor.getLong(0));
    mobilestock.setDetailID(cursor.getString(1));
    mobilestock.setASNo(cursor.getString(2));
    mobilestock.setASName(cursor.getString(3));
    mobilestock.setName(cursor.getString(4));
    mobilestock.setSeqNo(cursor.getLong(5));
    mobilestock.setStockQty(cursor.getFloat(6));
    mobilestock.setQuantity(cursor.getFloat(7));
    mobilestock.setCodeNo(cursor.getString(8));

    return mobilestock;
  }

}
