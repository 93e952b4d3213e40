/*
 * Stand-in for the third-party channel SDK's (com.sum.wsdk) Application, which is not served by any
 * registry. It only gives the channel build an Application base class.
 */
package com.sum.wsdk;

import android.app.Application;

public class WSdkApplication extends Application {
    public WSdkApplication(int mode) {
    }
}
