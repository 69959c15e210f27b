/*
 * Process-wide singleton over the private "shimeji" preferences file, created with the first
 * caller's application context; here it holds ad_platform and vip. Writes use apply(), so a
 * following get sees them at once while the disk write happens later. getBoolean defaults to
 * false, so an unset key such as vip reads as false.
 */
package com.teltevo.shimeji.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instance = null;

    private SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("shimeji", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        if (instance == null)
            instance = new SharedPreferenceUtil(context);
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
