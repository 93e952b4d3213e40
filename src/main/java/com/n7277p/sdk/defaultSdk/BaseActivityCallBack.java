/*
 * Lets a channel's lifecycle callback inherit a no-op back-key handler while requiring it to name
 * itself through getTag.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;

import com.n7277p.sdk.interfaces.IActivityCallback;

/**
 * Base of a channel's lifecycle callback. ActivityCallBack finds the concrete subclass under
 * com.n7277p.channel and makes it with its no-argument constructor.
 */
public abstract class BaseActivityCallBack implements IActivityCallback {

    public abstract String getTag();

    @Override
    public void onBackPressed(Activity activity) {
    }
}
