/*
 * Lets any thread show a short toast by posting it to the main looper.
 */
package com.n7277p.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.n7277p.sdk.open.N7277SDK;

public class SDKToast {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows msg on the main thread, whichever thread calls.
     */
    public static void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The application is read when the post runs, not when showToast is called.
                Toast.makeText(N7277SDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
