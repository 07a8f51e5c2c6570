/*
 * Runs WCFTask against a real HTTP server on the loopback address, and checks what it sends and
 * what reaches the caller. serve records each request. run starts the task and drives it through
 * its background work to the callback on the main looper. post combines the two for an activity
 * caller. The tests cover a typed success reply, an HTTP error, a refused connection and a
 * fragment caller.
 */
package com.peldefen.wcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WCFTaskTest {

    /**
     * Adds a field beyond ServiceResult's two, to show that the reply is read into the class the
     * task was given.
     */
    public static class SaveResult extends ServiceResult {
        public String Extra;
    }

    /**
     * OnCompleted stores what it receives, so the test can inspect it after the looper is idled.
     */
    public static class CallerActivity extends AppCompatActivity implements ITaskCallback<SaveResult> {
        SaveResult result;
        int requestCode;

        @Override
        public void OnCompleted(SaveResult result, int requestCode) {
            this.result = result;
            this.requestCode = requestCode;
        }
    }

    public static class CallerFragment extends Fragment implements ITaskCallback<SaveResult> {
        SaveResult result;

        @Override
        public void OnCompleted(SaveResult result, int requestCode) {
            this.result = result;
        }
    }

    private HttpServer server;
    private String requestBody;
    private String contentType;

    /** A service on loopback that answers every POST with the given status and body. */
    private String serve(int status, String reply) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The method name goes after a space, so one string shows both the body and that the
            // request was a POST.
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + " " + exchange.getRequestMethod();
            // Header names are looked up ignoring case, so this finds the header whatever case the
            // task sends.
            contentType = exchange.getRequestHeaders().getFirst("Content-type");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Save";
    }

    /** Runs the task to its callback; a progress dialog shows meanwhile. */
    private static void run(WCFTask<SaveResult> task, String url) throws Exception {
        task.execute(url, "{\"CodeNo\":\"C1\"}");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // get blocks until the background work ends, and only then is the main looper idled. The
        // queued completion step then dismisses the dialog and calls back before the asserts;
        // idling first could run before the result exists.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }

    private CallerActivity post(int status, String reply) throws Exception {
        CallerActivity activity = Robolectric.setupActivity(CallerActivity.class);
        run(new WCFTask<SaveResult>(activity, SaveResult.class, 7), serve(status, reply));
        return activity;
    }

    @After
    public void stopServer() {
        // The refused-connection test stops the server itself and sets this field to null.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void postsJsonAndHandsTheTypedResultToTheActivity() throws Exception {
        CallerActivity activity = post(200, "{\"IsOK\":true,\"Message\":\"saved\",\"Extra\":\"x\"}");
        assertEquals("{\"CodeNo\":\"C1\"} POST", requestBody);
        assertTrue(contentType.startsWith("application/json"));
        assertTrue(activity.result.IsOK);
        assertEquals("saved", activity.result.Message);
        assertEquals("x", activity.result.Extra);
        assertEquals(7, activity.requestCode);
    }

    @Test
    public void failuresComeBackAsNotOK() throws Exception {
        CallerActivity activity = post(500, "error");
        assertFalse(activity.result.IsOK);
        // A status of 500 gives a not-OK result whose message carries the status code, not the
        // reply body.
        assertEquals("Server Response: 500", activity.result.Message);

        // A service that is not listening: the connection error's message comes back.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Save";
        server.stop(0);
        server = null;
        activity = Robolectric.setupActivity(CallerActivity.class);
        run(new WCFTask<SaveResult>(activity, SaveResult.class, 7), url);
        assertFalse(activity.result.IsOK);
        assertTrue(activity.result.Message.contains("refused"));
        assertNull(activity.result.Extra);
    }

    @Test
    public void aFragmentGetsTheCallbackInsteadOfItsActivity() throws Exception {
        CallerActivity activity = Robolectric.setupActivity(CallerActivity.class);
        CallerFragment fragment = new CallerFragment();
        // commitNow attaches the fragment at once, before the task is built with it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "caller").commitNow();
        run(new WCFTask<SaveResult>(fragment, SaveResult.class, 7),
                serve(200, "{\"IsOK\":true,\"Message\":\"saved\",\"Extra\":\"x\"}"));
        assertEquals("x", fragment.result.Extra);
        // The host activity also implements the callback, yet receives nothing.
        assertNull(activity.result);
    }
}
