/*
 * Runs async tasks inline, builds whatever activity the manifest names as launcher, and advances
 * the main looper by 1.5 s so a delayed start of the next screen fires. It then builds that next
 * activity from the recorded intent and prints the class hand-off and each list row.
 */
package com.teltevo.shimeji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

// The app's start: launches the manifest's launcher activity, follows it to the main screen and
// prints what that screen lists. Run it with -Dtest=AppStart.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs AsyncTask background work synchronously on the calling thread, so loading started
        // by the first activity finishes inside setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launchActivity(launch);
        // Advancing the paused looper's clock runs messages posted up to 1.5 s ahead. A hand-off
        // scheduled later would leave next null, and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = launchActivity(next);
        System.out.println(launch.getComponent().getShortClassName() + " -> " + next.getComponent().getShortClassName());
        ListView list = main.findViewById(R.id.list);
        // The adapter holds names, so each printed item is a shimeji name.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            System.out.println("  " + list.getAdapter().getItem(i));
    }

    @SuppressWarnings("unchecked")
    private Activity launchActivity(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component; forName gives Class<?>, hence
        // the unchecked cast.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
