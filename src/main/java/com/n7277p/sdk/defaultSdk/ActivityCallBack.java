/*
 * Passes Android activity lifecycle events on to a list of registered IActivityCallback listeners
 * through a lazily created singleton. Listeners come either by direct registration or from a scan
 * of the app's dex for a concrete class under the channel package assignable to
 * BaseActivityCallBack, built with its no-arg constructor. Every forwarded event except
 * onRequestPermissionsResult is first recorded by name in CheckUtils, and onPause also saves that
 * status after its listeners run. Listeners are called in registration order.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.n7277p.sdk.interfaces.IActivityCallback;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.utils.CheckUtils;

import dalvik.system.DexFile;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ActivityCallBack implements IActivityCallback {
    private static final String TAG = "ActivityCallBack";
    /**
     * Created lazily in getInstance with no synchronisation, so the first access should happen on
     * a single thread.
     */
    private static ActivityCallBack instance = null;
    /**
     * Call order follows registration order, and a listener added twice is called twice.
     * Registering from inside a dispatch would change the list during iteration and throw
     * ConcurrentModificationException.
     */
    private final List<IActivityCallback> mActivityCallbacks = new ArrayList<>();

    private ActivityCallBack() {
    }

    // Scans the app's dex for a concrete class in the given package that implements iface
    public static Class<?> findClassImplements(Context context, String packageName, Class<?> iface) {
        // This log runs outside the try, so a null iface throws here instead of returning null.
        N7277Log.dLog(TAG, "findClassImplements() called with: packageName = [" + packageName + "], superClass = [" + iface.getSimpleName() + "]");
        try {
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                // Plain string prefix test, so "com.n7277p.channelx.Foo" also passes for the
                // prefix "com.n7277p.channel".
                if (className.startsWith(packageName)) {
                    N7277Log.dLog(TAG, "Checking class: " + className);
                    try {
                        // Class.forName initialises each candidate it loads, which runs that
                        // class's static initialisers even if it is then rejected.
                        Class<?> clazz = Class.forName(className);
                        // Interfaces and abstract classes are skipped because they cannot be
                        // instantiated. The first match in the dex's entry order wins, so when two
                        // classes qualify, that order decides which one is returned.
                        if (!clazz.isInterface() && !Modifier.isAbstract(clazz.getModifiers()) && iface.isAssignableFrom(clazz)) {
                            N7277Log.dLog(TAG, "Found matching class: " + className);
                            dexFile.close();
                            return clazz;
                        }
                    } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
                    }
                }
            }
            dexFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ActivityCallBack getInstance() {
        if (instance == null) {
            instance = new ActivityCallBack();
        }
        return instance;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The event is recorded before dispatch, so it is logged even if a listener throws.
        CheckUtils.getInstance().setApiList("onActivityResult");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        CheckUtils.getInstance().setApiList("onBackPressed");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onBackPressed(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CheckUtils.getInstance().setApiList("onConfigurationChanged");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        CheckUtils.getInstance().setApiList("onCreate");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        CheckUtils.getInstance().setApiList("onDestroy");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        CheckUtils.getInstance().setApiList("onNewIntent");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        CheckUtils.getInstance().setApiList("onPause");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onPause(activity);
        }
        // Saving after the listeners means the stored status already includes this onPause entry.
        CheckUtils.getInstance().saveApiStatus();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the other events, this one is not recorded in CheckUtils.
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        CheckUtils.getInstance().setApiList("onRestart");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        CheckUtils.getInstance().setApiList("onResume");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        CheckUtils.getInstance().setApiList("onStart");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        CheckUtils.getInstance().setApiList("onStop");
        for (IActivityCallback activityCallback : mActivityCallbacks) {
            activityCallback.onStop(activity);
        }
    }

    public void registerActivityCallBack(Application application) {
        // Registers at most one scanned class per call; calling this twice adds a second instance
        // of the same class.
        Class<?> aClass = findClassImplements(application, "com.n7277p.channel", BaseActivityCallBack.class);
        if (aClass == null) {
            N7277Log.dLog(TAG, "Activity CallBack not found");
            return;
        }
        N7277Log.dLog(TAG, "FindClass:" + aClass.getName());

        try {
            // Needs a no-arg constructor, and setAccessible lets a private one be used. If the
            // constructor is missing or throws, the stack trace is printed and nothing is
            // registered.
            Constructor<?> constructor = aClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            IActivityCallback activityCallback = (IActivityCallback) constructor.newInstance();
            mActivityCallbacks.add(activityCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No null check, so a null entry would throw on the next dispatch.
     */
    public void registerActivityCallBack(IActivityCallback activityCallback) {
        mActivityCallbacks.add(activityCallback);
    }
}
