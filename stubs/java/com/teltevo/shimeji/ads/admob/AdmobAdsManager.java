// Stand-in for the AdMob network, which can't be had here: no banner, and every ad fails to load.
package com.teltevo.shimeji.ads.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.teltevo.shimeji.ads.PopupAdsListener;
import com.teltevo.shimeji.ads.RewardAdListener;

public class AdmobAdsManager {

    private static AdmobAdsManager instance = null;

    public static AdmobAdsManager getInstance() {
        if (instance == null)
            instance = new AdmobAdsManager();
        return instance;
    }

    public void init(Context context) {
    }

    public void showBannerAd(ViewGroup parent) {
    }

    public void showPopup(PopupAdsListener listener) {
        listener.OnLoadFailed();
    }

    public void showReward(RewardAdListener listener) {
        listener.onFailToLoad();
    }
}
