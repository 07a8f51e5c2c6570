/*
 * Runs the auto-update example screen against a local HTTP server that offers a version number and
 * an APK file. The update check is followed through the log, since it finishes off the test
 * thread. Offering version 2 to an app at version 1 must log an available update and save the
 * download; offering 1 must log that there is no update.
 */
package com.taldeno.autoupdateapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateApkActivityTest {
    /**
     * Four bytes served as the APK; the saved file is compared with them byte for byte.
     */
    private static final byte[] APK = {1, 2, 3, 4};
    private HttpServer server;

    /** Serves update.txt offering the given version, and the APK, on loopback; returns the activity. */
    private Activity startWithServerOffering(int version) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // update.txt holds the version on its first line and the APK's file name on its second,
        // for example "2\napp-2.apk\n".
        serve("/update.txt", (version + "\napp-" + version + ".apk\n").getBytes(StandardCharsets.UTF_8));
        serve("/app-" + version + ".apk", APK);
        server.start();
        // commit writes the server URL synchronously, so it is stored before the activity is
        // started.
        RuntimeEnvironment.getApplication().getSharedPreferences("autoupdateapk", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://localhost:" + server.getAddress().getPort() + "/").commit();
        return Robolectric.setupActivity(AutoUpdateApkActivity.class);
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * True when any message logged under the tag begins with the given text.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /**
     * Polls every 100 ms for up to 100 tries, about ten seconds. On timeout it returns quietly,
     * and the asserts that follow report the failure.
     */
    private static void waitForLog(String tag, String message) throws InterruptedException {
        for (int i = 0; i < 100 && !logged(tag, message); i++) {
            Thread.sleep(100);
        }
    }

    @After
    public void stopServer() {
        // Each test starts a server, so this field is never null here.
        server.stop(0);
    }

    @Test
    public void showsVersionAndReceivesAnOfferedUpdate() throws Exception {
        Activity activity = startWithServerOffering(2);
        // The label reports version code 1, which makes an offered 2 newer and an offered 1 equal.
        assertEquals("Auto update example, Current VersionCode:1",
                ((TextView) activity.findViewById(R.id.label)).getText().toString());

        activity.findViewById(R.id.button1).performClick();
        waitForLog("AutoUpdateApkActivity", "Have just received update!");
        assertEquals(true, logged("AutoUpdateApkActivity", "There's an update available!"));
        assertEquals(true, logged("AutoUpdateApkActivity", "Have just received update!"));
        assertArrayEquals(APK, Files.readAllBytes(new File(activity.getFilesDir(), "app-2.apk").toPath()));
    }

    @Test
    public void sameVersionGivesNoNotice() throws Exception {
        Activity activity = startWithServerOffering(1);
        activity.findViewById(R.id.button1).performClick();
        // The "No update" line is logged under the AutoUpdateApk tag, not under the activity's
        // tag.
        waitForLog("AutoUpdateApk", "No update");
        assertEquals(true, logged("AutoUpdateApk", "No update"));
        assertFalse(logged("AutoUpdateApkActivity", "There's an update available!"));
        assertFalse(logged("AutoUpdateApkActivity", "Have just received update!"));
    }
}
