/*
 * When the channel splash stops, starts the activity class named by the GAME_ACTIVITY meta-data
 * and then finishes the splash.
 */
package com.n7277p.channel;

import android.content.Intent;

import com.n7277p.sdk.utils.ChannelUtils;
import com.sum.wsdk.WanSplashActivity;

public class SplashActivity extends WanSplashActivity {

	@Override
	public void onSplashStop() {
		String gameActivity = ChannelUtils.getActivityMetaData(SplashActivity.this, SplashActivity.class,
				"GAME_ACTIVITY");
		// Any failure, such as a missing or unloadable class name, is only printed, and the splash
		// stays open.
		try {
			Class<?> actClass = Class.forName(gameActivity);
			Intent mainGame = new Intent(SplashActivity.this, actClass);
			startActivity(mainGame);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
