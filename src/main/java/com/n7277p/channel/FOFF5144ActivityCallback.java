/*
 * Forwards each lifecycle callback it overrides to the WsdkManger obtained for that activity. This
 * covers configuration changes, activity and permission results, new intents, and the start,
 * resume, pause, stop, restart and destroy events. It holds no state of its own, and each call
 * looks the manager up again through getInstance(activity).
 */
package com.n7277p.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;
import com.sum.wsdk.WsdkManger;

public class FOFF5144ActivityCallback extends BaseActivityCallBack {

	@Override
	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		WsdkManger.getInstance(activity).onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate(Activity activity) {
		WsdkManger.getInstance(activity).onCreate(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The activity is used only to find the manager; request code, result code and intent pass
		// through unchanged.
		WsdkManger.getInstance(activity).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		WsdkManger.getInstance(activity).onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	@Override
	public void onDestroy(Activity activity) {
		WsdkManger.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		WsdkManger.getInstance(activity).onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		WsdkManger.getInstance(activity).onResume(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		WsdkManger.getInstance(activity).onNewIntent(intent);
	}

	@Override
	public void onStart(Activity activity) {
		WsdkManger.getInstance(activity).onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		WsdkManger.getInstance(activity).onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		WsdkManger.getInstance(activity).onRestart(activity);
	}

	@Override
	public String getTag() {
		// Constant identifier string for this callback; it differs from the "5144 Sdk" tag the SDK
		// class logs with.
		return "FOFF5144 ActivityCallback";
	}

}
