package com.teltevo.shimeji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.teltevo.shimeji.ads.AdsManager;
import com.teltevo.shimeji.ads.PopupAdsListener;
import com.teltevo.shimeji.ads.RewardAdListener;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private Activity mActivity;
    private int mFailures;

    @Before
    public void setUp() {
        TestState.reset();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.getInstance().init(mActivity);
    }

    // Counts the failures that reach the caller for one popup and one reward on that platform.
    private int failuresOn(String platform) {
        if (platform != null)
            SharedPreferenceUtil.getInstance(mActivity).putString("ad_platform", platform);
        mFailures = 0;
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnClose() {
            }

            @Override
            public void OnLoadFailed() {
                mFailures++;
            }
        });
        AdsManager.getInstance().showReward(new RewardAdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onFailToLoad() {
                mFailures += 10;
            }

            @Override
            public void onRewarded() {
            }
        });
        return mFailures;
    }

    @Test
    public void routesByStoredPlatform() {
        // Default admob: each failure falls back to Unity, which tells the caller once.
        assertEquals(11, failuresOn(null));
        assertEquals(11, failuresOn("unity"));
        // Any other platform shows popups through Unity and no reward.
        assertEquals(1, failuresOn("other"));
    }
}
