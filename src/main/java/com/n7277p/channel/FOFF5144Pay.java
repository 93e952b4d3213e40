/*
 * Payment adapter whose base class is bound to the shared FOFF5144Sdk singleton.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BasePayAdapter;

public class FOFF5144Pay extends BasePayAdapter {

	public FOFF5144Pay(Activity activity) {
		super(activity);
		mChannelSdk = FOFF5144Sdk.getInstance();
	}

}
