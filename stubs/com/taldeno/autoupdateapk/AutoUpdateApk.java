package com.taldeno.autoupdateapk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Observable;

/**
 * Stand-in for the outside auto-update library, which can't be had here: only the members the
 * example screen calls. The update server is a folder of static files served over HTTP at the
 * "server_url" preference of "autoupdateapk" (default R.string.autoupdate_server_url):
 * "update.txt" holds the newest versionCode on its first line and the APK's file name, relative
 * to the server, on its second; the APK lies beside it.
 */
public class AutoUpdateApk extends Observable {
    private static final String TAG = "AutoUpdateApk";
    private static Context context;

    public AutoUpdateApk(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int GetVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Asks the server off the main thread; observers hear "autoupdate_have_update", then "autoupdate_got_update". */
    public void checkUpdatesManually() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkUpdates();
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "Update check failed: " + e);
                }
            }
        }).start();
    }

    private void checkUpdates() throws IOException {
        String server = context.getSharedPreferences("autoupdateapk", Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.autoupdate_server_url));
        URL base = new URL(server);
        int offered;
        String apkName;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new URL(base, "update.txt").openStream(), "UTF-8"))) {
            offered = Integer.parseInt(in.readLine().trim());
            apkName = in.readLine().trim();
        }
        if (offered <= GetVersionCode()) {
            Log.i(TAG, "No update: the server offers version " + offered);
            return;
        }
        setChanged();
        notifyObservers("autoupdate_have_update");

        File apk = new File(context.getFilesDir(), new File(apkName).getName());
        try (InputStream in = new URL(base, apkName).openStream();
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        setChanged();
        notifyObservers("autoupdate_got_update");
    }
}
