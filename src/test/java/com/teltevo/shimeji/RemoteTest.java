/*
 * Runs the network tasks against a local HTTP server on port 8765 that serves files under
 * stubs/host by request path, and against no server at all. The first test launches the splash
 * screen and checks the ad platform and records fetched from the server. The second runs both
 * tasks directly and checks that failures leave stored data unchanged while the drive task still
 * reports completion.
 */
package com.teltevo.shimeji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.teltevo.shimeji.config.ConfigFetcher;
import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.drive.DriveDataLoadTask;
import com.teltevo.shimeji.model.Shimeji;
import com.teltevo.shimeji.ui.activity.SplashActivity;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    private Context mContext;

    @Before
    public void setUp() {
        TestState.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launchStoresServedConfigAndDriveRecords() throws Exception {
        // Serves the file host's stand-in, stubs/host, on the port that the URL settings name.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            // Paths.get resolves against the working directory, so the served files are found only
            // when the tests run from the module root.
            byte[] body = Files.readAllBytes(Paths.get("stubs/host" + exchange.getRequestURI().getPath()));
            // The body length is known, so the response goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Tasks run inline, so every fetch has finished by the time setup() returns; stopping
            // in finally frees the port even if setup throws.
            Robolectric.buildActivity(SplashActivity.class).setup();
        } finally {
            server.stop(0);
        }
        // The "admob" default ensures that "unity" can only have come from the served config.
        assertEquals("unity", SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", "admob"));
        int drive = 0;
        for (Shimeji shimeji : DBProxy.getInstance(mContext).getAllShimeji()) {
            // Drive records are the ones whose paths point at the server; bundled ones were copied
            // to local files.
            if (shimeji.getPath().startsWith("http://localhost:8765/")) {
                drive++;
                // Of the served records, only circle_orange.gif is locked.
                assertEquals(shimeji.getName().equals("circle_orange.gif") ? 1 : 0, shimeji.getLock());
            }
        }
        assertEquals(2, drive);
    }

    @Test
    public void unreachableHostStoresNothingAndStillCompletes() {
        // A stored value that the failed fetch must leave alone.
        SharedPreferenceUtil.getInstance(mContext).putString("ad_platform", "admob");
        AtomicBoolean completed = new AtomicBoolean();
        new DriveDataLoadTask(mContext, () -> completed.set(true)).execute();
        new ConfigFetcher(mContext).execute();
        // Runs main-thread work queued by the tasks, such as the onPostExecute callback that sets
        // the flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completed.get());
        assertTrue(DBProxy.getInstance(mContext).getAllShimeji().isEmpty());
        assertEquals("admob", SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", null));
    }
}
