/*
 * Sends banner, popup and reward ad requests to the AdMob or Unity manager, chosen on each call
 * from the stored "ad_platform" preference, which defaults to "admob". init must run first with an
 * Activity: it stores the context used to read that preference and initializes both managers. On
 * the AdMob path, popup and reward load failures fall back to Unity.
 */
package com.teltevo.shimeji.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.teltevo.shimeji.ads.admob.AdmobAdsManager;
import com.teltevo.shimeji.ads.unity.UnityAdsManager;
import com.teltevo.shimeji.util.LogUtil;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

public class AdsManager {

    /**
     * Created lazily by getInstance, so the context set by init is shared by every caller.
     */
    private static AdsManager instance = null;

    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    private AdsManager(){}

    public static AdsManager getInstance(){
        if(instance == null)
            instance = new AdsManager();
        return instance;
    }

    public void init(Context context){
        mContext = context;
        AdmobAdsManager.getInstance().init(context);
        // A Context that is not an Activity throws ClassCastException here, outside any catch,
        // after AdMob has already been initialized.
        UnityAdsManager.getInstance().init((Activity) context);
    }

    public void showBanner(ViewGroup parent){
        try{
            // Any value other than "admob" sends the banner to Unity, and any exception is
            // swallowed, so nothing is shown.
            String ads_platform = SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", "admob");
            if("admob".equals(ads_platform)){
                AdmobAdsManager.getInstance().showBannerAd(parent);
            } else{
                UnityAdsManager.getInstance().showBanner(parent);
            }
        } catch(Exception ignored){}
    }

    public void showPopup(final PopupAdsListener listener){
        try{
            final String ads_platform = SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", "admob");
            if("admob".equals(ads_platform)){
                // The wrapper forwards close events, but an AdMob load failure retries Unity with
                // the caller's listener, so the caller never receives AdMob's OnLoadFailed.
                AdmobAdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnClose() {
                        listener.OnClose();
                    }

                    @Override
                    public void OnLoadFailed() {
                        UnityAdsManager.getInstance().showPopup(listener);
                    }
                });
            } else{
                UnityAdsManager.getInstance().showPopup(listener);
            }
        } catch(Exception ignored){}
    }

    public void showReward(final RewardAdListener listener){
        try {
            final String ads_platform = SharedPreferenceUtil.getInstance(mContext).getString("ad_platform", "admob");
            LogUtil.d(TAG, "ads_platform: " + ads_platform);
            // Only "admob" and "unity" are matched here, so any other value shows nothing and
            // never calls the listener.
            if("admob".equals(ads_platform)){
                AdmobAdsManager.getInstance().showReward(new RewardAdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onFailToLoad() {
                        UnityAdsManager.getInstance().showReward(listener);
                    }

                    @Override
                    public void onRewarded() {
                        listener.onRewarded();
                    }
                });
            } else if("unity".equals(ads_platform)){
                UnityAdsManager.getInstance().showReward(listener);
            }
        } catch(Exception ignored){}
    }
}
