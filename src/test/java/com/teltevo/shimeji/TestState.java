/*
 * Every test class here calls reset() first, so the next getInstance of DBProxy,
 * SharedPreferenceUtil or AdsManager builds an object on that test's application.
 */
package com.teltevo.shimeji;

import com.teltevo.shimeji.ads.AdsManager;
import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

// Drops the singletons that a former test's application left, and ButterKnife's click lock.
public final class TestState {

    public static void reset() {
        ReflectionHelpers.setStaticField(DBProxy.class, "instance", null);
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(AdsManager.class, "instance", null);
        // ButterKnife clears enabled during a click and sets it again from a posted runnable;
        // forcing true lets the first click in a new test act.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
