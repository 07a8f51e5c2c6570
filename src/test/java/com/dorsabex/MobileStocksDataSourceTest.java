/*
 * Runs the data source against the app's database under Robolectric, between open and close. It
 * covers two inserts, listing as a list and as a cursor, lookup by CodeNo, a full update, a
 * quantity update, the upload query and a delete.
 */
package com.dorsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileStocksDataSourceTest {

    @Test
    public void storesFindsUpdatesAndDeletesRecords() {
        MobileStocksDataSource source = new MobileStocksDataSource(RuntimeEnvironment.getApplication());
        source.open();
        MobileStock bolt = source.createMobileStock("D1", "A1", "Shelf", "Bolt", 2L, 10f, 0f, "C1");
        MobileStock nut = source.createMobileStock("D2", "A2", "Bin", "Nut", 3L, 5f, 0f, "C2");
        assertEquals("Bolt", bolt.getName());
        assertEquals(Long.valueOf(2), bolt.getSeqNo());
        assertEquals(Float.valueOf(10f), bolt.getStockQty());
        // Ids are assigned in insert order here, so the second record gets the first one's id plus
        // one.
        assertEquals(Long.valueOf(bolt.getid() + 1), nut.getid());

        assertEquals(2, source.getAllMobileStocks().size());
        Cursor cursor = source.getAllMobileStocksCursor();
        assertEquals(2, cursor.getCount());
        // The cursor is read as returned and yields the first inserted row; the test closes it
        // because the caller owns it.
        assertEquals("Bolt", source.cursorToMobileStock(cursor).getName());
        cursor.close();

        assertEquals("Nut", source.getMobileStockByCodeNo("C2").getName());
        // A CodeNo with no matching row gives null, not an exception.
        assertNull(source.getMobileStockByCodeNo("none"));

        // Both update methods return the number of rows changed: 1 for a matching row, 0 for an
        // unknown CodeNo.
        assertEquals(1, source.updateMobileStock(nut.getid(), "D2", "A9", "Rack", "Nut M6", 4L, 6f, 0f, "C2"));
        MobileStock updated = source.getMobileStockByCodeNo("C2");
        assertEquals("Nut M6", updated.getName());
        assertEquals("A9", updated.getASNo());
        assertEquals(Float.valueOf(6f), updated.getStockQty());

        // Only rows whose Quantity is above 0 are to be uploaded.
        assertEquals(1, source.UpdateQuantity("C1", 5));
        assertEquals(0, source.UpdateQuantity("none", 5));
        // Nut's Quantity is still 0 after its update, so only Bolt, now at 5, qualifies.
        List<MobileStock> upload = source.getUploadRecords();
        assertEquals(1, upload.size());
        assertEquals("Bolt", upload.get(0).getName());
        assertEquals(Float.valueOf(5f), upload.get(0).getQuantity());

        source.deleteMobileStock(bolt);
        assertNull(source.getMobileStockByCodeNo("C1"));
        assertEquals(1, source.getAllMobileStocks().size());
        source.close();
    }
}
