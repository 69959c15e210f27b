// Stand-in for the Unity ads network, which can't be had here: no banner, and every ad fails to load.
package com.teltevo.shimeji.ads.unity;

import android.app.Activity;
import android.view.ViewGroup;

import com.teltevo.shimeji.ads.PopupAdsListener;
import com.teltevo.shimeji.ads.RewardAdListener;

public class UnityAdsManager {

    private static UnityAdsManager instance = null;

    public static UnityAdsManager getInstance() {
        if (instance == null)
            instance = new UnityAdsManager();
        return instance;
    }

    public void init(Activity activity) {
    }

    public void showBanner(ViewGroup parent) {
    }

    public void showPopup(PopupAdsListener listener) {
        listener.OnLoadFailed();
    }

    public void showReward(RewardAdListener listener) {
        listener.onFailToLoad();
    }
}
