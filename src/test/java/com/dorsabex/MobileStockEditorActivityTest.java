/*
 * Drives the stock editor screen under Robolectric. One test hands it a record and a list position
 * in the Intent, edits two fields, presses OK and checks the returned Intent after a Parcel round
 * trip. The other starts it with no extras, checks the number validation, then checks that Cancel
 * finishes without a result.
 */
package com.dorsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileStockEditorActivityTest {

    /**
     * Returns the current text of the EditText with the given id; the cast fails if that view is
     * of another type.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void showsEditsAndReturnsTheRecordWithItsPosition() {
        MobileStock stock = new MobileStock();
        stock.setid(5L);
        stock.setDetailID("D1");
        stock.setASNo("A1");
        stock.setASName("Shelf");
        stock.setName("Bolt");
        stock.setSeqNo(2L);
        stock.setStockQty(10f);
        stock.setQuantity(0f);
        // These two keys are the ones the editor reads its record and position from, and the
        // result comes back under the same keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileStockEditorActivity.class)
                .putExtra("MobileStockActivityData", stock).putExtra("Position", 3);
        Activity activity = Robolectric.buildActivity(MobileStockEditorActivity.class, intent).setup().get();

        assertEquals("5", text(activity, R.id.txt_id));
        assertEquals("D1", text(activity, R.id.txtDetailID));
        assertEquals("A1", text(activity, R.id.txtASNo));
        assertEquals("Shelf", text(activity, R.id.txtASName));
        assertEquals("Bolt", text(activity, R.id.txtName));
        assertEquals("2", text(activity, R.id.txtSeqNo));
        // Float fields show in their toString form, so 10f appears as "10.0" and 0f as "0.0"; Long
        // fields show without a decimal point.
        assertEquals("10.0", text(activity, R.id.txtStockQty));
        assertEquals("0.0", text(activity, R.id.txtQuantity));

        type(activity, R.id.txtQuantity, "4");
        type(activity, R.id.txtName, "Bolt M6");
        activity.findViewById(R.id.btnOK).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result crosses to the caller as a Parcel.
        Parcel parcel = Parcel.obtain();
        shadow.getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(3, result.getIntExtra("Position", 0));
        MobileStock edited = result.getParcelableExtra("MobileStockActivityData");
        // Fields that were not edited keep the values passed in, so the editor returns the whole
        // record and not only the changed fields.
        assertEquals(Long.valueOf(5), edited.getid());
        assertEquals("A1", edited.getASNo());
        assertEquals("Bolt M6", edited.getName());
        assertEquals(Float.valueOf(4f), edited.getQuantity());
        assertEquals(Float.valueOf(10f), edited.getStockQty());
    }

    @Test
    public void blankFormReturnsWhatWasTypedAndCancelReturnsNothing() {
        // Started without extras, so every field begins empty.
        Activity activity = Robolectric.setupActivity(MobileStockEditorActivity.class);
        assertEquals("", text(activity, R.id.txtName));
        // OK on the blank form reports the missing numbers and keeps the screen open.
        activity.findViewById(R.id.btnOK).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.invalid_number), ShadowToast.getTextOfLatestToast());
        // Only the id, the name and the three numeric fields are filled here; the other text
        // fields stay empty and still let OK succeed.
        type(activity, R.id.txt_id, "7");
        type(activity, R.id.txtName, "Washer");
        type(activity, R.id.txtSeqNo, "1");
        type(activity, R.id.txtStockQty, "3");
        type(activity, R.id.txtQuantity, "2");
        activity.findViewById(R.id.btnOK).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // getIntExtra's default here is 0, so the -1 comes from the editor itself when no position
        // was passed in.
        assertEquals(-1, result.getIntExtra("Position", 0));
        assertEquals("Washer", ((MobileStock) result.getParcelableExtra("MobileStockActivityData")).getName());

        Activity cancelled = Robolectric.setupActivity(MobileStockEditorActivity.class);
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // A cancelled editor sets no result Intent at all, so the caller gets null data.
        assertNull(shadowOf(cancelled).getResultIntent());
        assertEquals(true, cancelled.isFinishing());
    }
}
