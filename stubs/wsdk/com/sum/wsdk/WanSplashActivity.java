/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) splash screen: it shows a plain
 * screen for SPLASH_MILLIS and then calls onSplashStop().
 */
package com.sum.wsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class WanSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1000;

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }
}
