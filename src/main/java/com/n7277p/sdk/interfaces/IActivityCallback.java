/*
 * Declares one method per forwarded Activity event, each taking the game activity first and the
 * event's own arguments after it; the twelve methods match the events ExampleGameActivity passes
 * on, one for one.
 */
package com.n7277p.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as N7277Game forwards it to ActivityCallBack and the channel.
 */
public interface IActivityCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    /**
     * Passes the request code and the parallel arrays of permission names and grant results
     * unchanged.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
