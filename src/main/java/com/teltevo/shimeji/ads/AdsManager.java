package com.teltevo.shimeji.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.teltevo.shimeji.ads.admob.AdmobAdsManager;
import com.teltevo.shimeji.ads.unity.UnityAdsManager;
import com.teltevo.shimeji.util.LogUtil;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

/**
 * Routes ad requests to AdMob or Unity based on the stored "ad_platform" preference, which
 * defaults to "admob" when unset.
 */
public class AdsManager {

    private static AdsManager instance = null;

    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    private AdsManager(){}

    /**
     * Lazy singleton without synchronization, so the first call should come from one thread.
     */
    public static AdsManager getInstance(){
        if(instance == null)
            instance = new AdsManager();
        return instance;
    }

    public void init(Context context){
        mContext = context;
        AdmobAdsManager admob = AdmobAdsManager.getInstance();
        admob.init(context);
        UnityAdsManager unity = UnityAdsManager.getInstance();
        // The cast requires init to receive an Activity; any other Context throws
        // ClassCastException here.
        unity.init((Activity) context);
    }

    public void showBanner(ViewGroup parent){
        try{
            SharedPreferenceUtil p = SharedPreferenceUtil.getInstance(mContext);
            String ads_platform = p.getString("ad_platform", "admob");
            if("admob".equals(ads_platform)){
                AdmobAdsManager admob = AdmobAdsManager.getInstance();
                admob.showBannerAd(parent);
            } else{
                UnityAdsManager unity = UnityAdsManager.getInstance();
                unity.showBanner(parent);
            }
        } catch(Exception ignored){}
    }

    public void showPopup(final PopupAdsListener listener){
        try{
            SharedPreferenceUtil p = SharedPreferenceUtil.getInstance(mContext);
            final String ads_platform = p.getString("ad_platform", "admob");
            if("admob".equals(ads_platform)){
                AdmobAdsManager admob = AdmobAdsManager.getInstance();
                admob.showPopup(new PopupAdsListener() {
                    @Override
                    public void OnClose() {
                        listener.OnClose();
                    }

                    @Override
                    public void OnLoadFailed() {
                        // An AdMob load failure falls back to Unity with the caller's listener, so
                        // the caller never sees AdMob's OnLoadFailed.
                        UnityAdsManager.getInstance().showPopup(listener);
                    }
                });
            } else{
                UnityAdsManager unity = UnityAdsManager.getInstance();
                unity.showPopup(listener);
            }
        } catch(Exception ignored){}
    }

    public void showReward(final RewardAdListener listener){
        try {
            SharedPreferenceUtil p = SharedPreferenceUtil.getInstance(mContext);
            final String ads_platform = p.getString("ad_platform", "admob");
            LogUtil.d(TAG, "ads_platform: " + ads_platform);
            if("admob".equals(ads_platform)){
                AdmobAdsManager admob = AdmobAdsManager.getInstance();
                admob.showReward(new RewardAdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onFailToLoad() {
                        // Falls back to Unity on an AdMob load failure; the caller is not told
                        // about the AdMob failure.
                        UnityAdsManager.getInstance().showReward(listener);
                    }

                    @Override
                    public void onRewarded() {
                        listener.onRewarded();
                    }
                });
            } else if("unity".equals(ads_platform)){
                UnityAdsManager unity = UnityAdsManager.getInstance();
                unity.showReward(listener);
            }
        } catch(Exception ignored){}
    }
}
