/*
 * Covers the first-run import done through the splash screen and DBProxy's handling of active
 * entries. launch() runs the splash with tasks inline, checks that it hands off to MainActivity
 * and finishes, and then returns the stored shimejis keyed by name. Each test starts with
 * TestState.reset() so singletons from an earlier test don't leak in.
 */
package com.teltevo.shimeji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.model.Shimeji;
import com.teltevo.shimeji.ui.activity.MainActivity;
import com.teltevo.shimeji.ui.activity.SplashActivity;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    private Context mContext;

    @Before
    public void setUp() {
        TestState.reset();
        // Inline execution means the splash's background tasks complete before setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mContext = RuntimeEnvironment.getApplication();
    }

    private Map<String, Shimeji> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Fires the splash's delayed start of the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Map<String, Shimeji> byName = new HashMap<>();
        for (Shimeji shimeji : DBProxy.getInstance(mContext).getAllShimeji())
            byName.put(shimeji.getName(), shimeji);
        return byName;
    }

    @Test
    public void launchImportsBundledShimejisOnceAndUnlocksThemForVip() {
        Map<String, Shimeji> first = launch();
        // The bundled data gives four shimejis; the same count after the second launch shows that
        // re-importing updates rows by name instead of adding new ones.
        assertEquals(4, first.size());
        // The import copies the GIF into filesDir and stores its absolute path.
        assertEquals(new File(mContext.getFilesDir(), "red.gif").getAbsolutePath(), first.get("red.gif").getPath());
        assertTrue(new File(mContext.getFilesDir(), "green.gif").exists());
        assertEquals(0, first.get("circle_red.gif").getLock());
        assertEquals(1, first.get("circle_green.gif").getLock());
        // Nothing is served here: the config fetch keeps what was stored.
        assertNull(SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", null));

        // With vip set, the re-import stores the locked circle_green.gif with lock 0. Because the
        // update matches by name, its id stays the same.
        SharedPreferenceUtil.getInstance(mContext).putBoolean("vip", true);
        Map<String, Shimeji> second = launch();
        assertEquals(4, second.size());
        assertEquals(0, second.get("circle_green.gif").getLock());
        assertEquals(first.get("circle_green.gif").getId(), second.get("circle_green.gif").getId());
        // The purchase check owns nothing at the stand-in store.
        assertFalse(SharedPreferenceUtil.getInstance(mContext).getBoolean("vip"));
    }

    @Test
    public void activeEntryIsOnePerShimejiAndKeepsItsSize() {
        DBProxy db = DBProxy.getInstance(mContext);
        db.insertShimeji(new Shimeji().setName("a.gif").setPath("p").setCreatedAt("2020-01-01").setLock(0));
        // A fresh database holds only this row, so index 0 is it.
        int id = db.getAllShimeji().get(0).getId();
        Shimeji fresh = db.getShimejiByID(id);
        // With no active row, the LEFT JOIN gives null, which reads as active id 0 and leaves the
        // default size of 50.
        assertEquals(0, fresh.getActiveID());
        assertEquals(50, fresh.getActiveSize());

        db.insertActiveShimeji(fresh.setActiveSize(30));
        Shimeji saved = db.getShimejiByID(id);
        assertEquals(30, saved.getActiveSize());
        // The first save inserts a row, and its autoincrement id is positive.
        assertTrue(saved.getActiveID() > 0);

        db.insertActiveShimeji(saved.setActiveSize(70));
        Shimeji again = db.getShimejiByID(id);
        assertEquals(70, again.getActiveSize());
        // The second save updates the row keyed by shimeji_id, so the active id is unchanged. The
        // count of 1 shows the join still yields one row per shimeji.
        assertEquals(saved.getActiveID(), again.getActiveID());
        assertEquals(1, db.getAllShimeji().size());
    }
}
