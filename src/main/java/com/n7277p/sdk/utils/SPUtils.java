/*
 * Keeps boolean flags in one private preferences file, "n7277p_sp". init must run before any get
 * or set, since until then the preferences field is null.
 */
package com.n7277p.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String SP_NAME = "n7277p_sp";
    private static SPUtils instance;
    private SharedPreferences mPreferences;

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply changes the in-memory value at once and writes the file in the background.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
