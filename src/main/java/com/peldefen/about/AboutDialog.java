/*
 * Shows an about dialog with plain legal text and an info text rendered from HTML with clickable
 * links, both read from raw resources. The constructor stores the context in a static field that
 * readRawTextFile uses, so that helper only works once a dialog has been constructed. HideLogo may
 * be called before or after onCreate: it hides the logo at once if the view is found, and it also
 * clears a flag that onCreate checks.
 */
package com.peldefen.about;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutDialog extends Dialog {

    /**
     * Static, and each new dialog overwrites it, so readRawTextFile reads resources through the
     * context stored last.
     */
    private static Context mContext = null;
    private boolean _logoVisible = true;

    public AboutDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * If the layout is not set yet, the lookup finds no logo and only the flag changes; onCreate
     * then applies it.
     */
    public void HideLogo() {
        ImageView view = findViewById(R.id.logo);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        _logoVisible = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.about);

        TextView tv = findViewById(R.id.legal_text);
        tv.setText(readRawTextFile(R.raw.legal));

        tv = findViewById(R.id.info_text);
        // Html.fromHtml parses the info text, and Linkify then turns plain web addresses, emails,
        // phone numbers and map addresses in it into links.
        tv.setText(Html.fromHtml(readRawTextFile(R.raw.info)));
        tv.setLinkTextColor(Color.BLUE);
        Linkify.addLinks(tv, Linkify.ALL);
        if (!_logoVisible) {
            ImageView view = findViewById(R.id.logo);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static String readRawTextFile(int id) {
        try (InputStream inputStream = mContext.getResources().openRawResource(id)) {
            InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader buf = new BufferedReader(in);
            String line;
            StringBuilder text = new StringBuilder();
            // readLine strips line endings and none are added back, so the lines are joined
            // directly: "a\nb" yields "ab". On an IOException the method returns null.
            while ((line = buf.readLine()) != null)
                text.append(line);
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }


}
