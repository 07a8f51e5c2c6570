package com.taldeno.autoupdateapk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

/**
 * Example of integrating the auto update Apk library. It shows the current
 * version code and lets the user check for updates manually.
 */
public class AutoUpdateApkActivity extends Activity implements Observer {

    private AutoUpdateApk aua;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Add the auto updater apk library and set this activity as an observer
        aua = new AutoUpdateApk(getApplicationContext());
        // Once registered, every status message from the updater arrives in update() below.
        aua.addObserver(this);

        // Just get current version for user info and set some stuff
        TextView label = findViewById(R.id.label);
        // Appends to the label text from the layout instead of replacing it.
        label.setText(label.getText() + ", Current VersionCode:" + AutoUpdateApk.GetVersionCode());
        Button btn = findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check for updates!
                aua.checkUpdatesManually();
            }
        });
    }

    /**
     * Assumes every notification carries a String. The match ignores case, and each message is
     * checked against both strings.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Compare against the status messages sent by AutoUpdateApk
        if ( ((String)data).equalsIgnoreCase("autoupdate_got_update") )
            Log.i("AutoUpdateApkActivity", "Have just received update!");
        if ( ((String)data).equalsIgnoreCase("autoupdate_have_update") )
            Log.i("AutoUpdateApkActivity", "There's an update available!");
    }
}
