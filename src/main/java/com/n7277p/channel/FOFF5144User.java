/*
 * User adapter that offers login, logout and submitExtraData, backed by the shared FOFF5144Sdk
 * singleton, and runs that singleton's init with the given activity when constructed.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;

public class FOFF5144User extends BaseUserAdapter {

	@Override
	public String[] supportedMethods() {
		return new String[] { "login", "logout", "submitExtraData" };
	}

	public FOFF5144User(Activity activity) {
		super(activity);
		mChannelSdk = FOFF5144Sdk.getInstance();
		mChannelSdk.init(activity);
	}
}
