/*
 * Shows the about dialog on a bare activity. It checks the legal text and that the link in the
 * info text is clickable. It also checks that HideLogo makes the logo invisible, whether it is
 * called after show or before it.
 */
package com.peldefen.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void showsLegalTextInfoWithLinksAndTheLogo() {
        AboutDialog dialog = new AboutDialog(activity);
        dialog.show();

        // The expected legal text has no space after the first full stop, and it is matched
        // exactly.
        assertEquals("Mobile Stock and its helper library.Provided as is, without warranty of any kind.",
                ((TextView) dialog.findViewById(R.id.legal_text)).getText().toString());
        TextView info = dialog.findViewById(R.id.info_text);
        assertTrue(info.getText().toString().startsWith("Mobile Stock keeps stock records on the device."));
        assertEquals("http://example.com/mobile-stock", info.getUrls()[0].getURL());
        // LinkMovementMethod is what makes the link in the info text respond to taps.
        assertTrue(info.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.logo).getVisibility());

        dialog.HideLogo();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void logoHiddenBeforeShowStaysHidden() {
        AboutDialog dialog = new AboutDialog(activity);
        // HideLogo called before show must still take effect once the dialog's views exist.
        dialog.HideLogo();
        dialog.show();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.logo).getVisibility());
    }
}
