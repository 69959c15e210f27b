/*
 * Fetches a JSON object from the URL in the config_url string resource on a background thread and
 * saves its ad_platform string to shared preferences. Every failure is only logged, so a
 * previously stored platform is kept.
 */
package com.teltevo.shimeji.config;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.shimeji.R;
import com.teltevo.shimeji.util.LogUtil;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Downloads the app's config and stores its "ad_platform" for AdsManager.
 */
public class ConfigFetcher extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    public ConfigFetcher(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try (InputStream in = new URL(mContext.getString(R.string.config_url)).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws and is logged.
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            SharedPreferenceUtil.getInstance(mContext).putString("ad_platform", config.getString("ad_platform"));
        } catch (Exception e) {
            LogUtil.e(TAG, "config not fetched: " + e);
        }
        return null;
    }
}
