/*
 * Application subclass that constructs WSdkApplication with 0 and, after each superclass call,
 * forwards attachBaseContext, configuration changes and onCreate to the N7277SDK singleton, giving
 * the SDK the application context and lifecycle.
 */
package com.n7277p.sdk.open;

import android.content.Context;
import android.content.res.Configuration;

import com.sum.wsdk.WSdkApplication;

public class N7277App extends WSdkApplication {
    public N7277App() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        N7277SDK.getInstance().onAppAttachBaseContext(this, base);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        N7277SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        N7277SDK.getInstance().appCreate(this);
    }
}
