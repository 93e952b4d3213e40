/*
 * Follows the game activity's lifecycle through the SDK into the channel, and checks the API-call
 * check that gates exit. WsdkManger logs each lifecycle call it receives under its tag, which
 * channelLogged searches. The calls the SDK has seen are stored in the AllApiStatus preferences.
 * The exit test relies on an order of calls: with the check on, exit is refused at first and
 * succeeds only after login, a role submission, logout, further lifecycle steps and
 * onActivityResult.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.n7277p.example.ExampleGameActivity;
import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.defaultSdk.ExitDialog;
import com.n7277p.sdk.utils.CheckUtils;
import com.sum.wsdk.WanSplashActivity;
import com.sum.wsdk.WsdkManger;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LifecycleTest extends SdkTestBase {

    /**
     * Matches a log message exactly, so "onStart" does not match "onRestart".
     */
    private static boolean channelLogged(String msg) {
        return ShadowLog.getLogsForTag(WsdkManger.TAG).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void channelSplashStartsTheConsentSplashWhenItEnds() {
        Activity splash = Robolectric.buildActivity(com.n7277p.channel.SplashActivity.class).setup().get();
        // Advancing the main looper by exactly SPLASH_MILLIS lets the channel splash's timer fire.
        // The splash then starts the consent splash from the protocol package and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WanSplashActivity.SPLASH_MILLIS));
        assertEquals(com.n7277p.sdk.open.protocol.SplashActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannelAndPauseStoresTheApiStatus() {
        N7277Game.setSDKListener(recorder);
        ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        assertTrue(channelLogged("onCreate"));
        assertTrue(channelLogged("onStart"));
        assertTrue(channelLogged("onResume"));
        controller.pause();
        assertTrue(channelLogged("onPause"));
        // The stored status is polled rather than read once, and it must come to include onPause
        // after the pause.
        waitFor("AllApiStatus", () -> controller.get().getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE)
                .getString("apiStatus", "").contains("onPause"));
        // Robolectric's controller needs stop before restart. Destroy at the end delivers
        // onDestroy to the channel.
        controller.stop().restart().destroy();
        assertTrue(channelLogged("onStop"));
        assertTrue(channelLogged("onRestart"));
        assertTrue(channelLogged("onDestroy"));
    }

    @Test
    public void exitWithTheApiCheckWaitsForTheRequiredCalls() {
        // Setting n7277p_check to 1 turns on the API-call check that exit consults.
        useParams("n7277p_check", "1");
        N7277Game.setSDKListener(recorder);
        ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        waitFor("onInitResult", () -> callbacks.contains("onInitResult"));
        // Exit is called before any other API has been used. Instead of ExitDialog, a toast
        // starting with "API错误提示" appears.
        N7277Game.exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("API错误提示"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ExitDialog));

        // Login, role submission and logout each count as a used API before exit is tried again.
        N7277Game.login();
        waitFor("login", () -> N7277SDK.getInstance().getLoginResult() != null);
        N7277Game.roleEnterGameSumbitInfor(validRole());
        waitFor("onSubmitRole", () -> has("onSubmitRole"));
        N7277Game.logout();
        waitFor("onLogout", () -> has("onLogout"));
        // Runs the remaining lifecycle steps and delivers a new intent, so these callbacks have
        // all been seen before the second exit.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        N7277Game.onActivityResult(controller.get(), 1, Activity.RESULT_OK, null);
        // After all of the calls above, exit passes the check and shows ExitDialog.
        N7277Game.exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void apiCheckBeforeAnyCallStillStoresTheStatus() {
        // With no API called yet the check fails, but it still writes apiStatus to the
        // preferences.
        assertFalse(CheckUtils.getInstance().checkApiList());
        waitFor("AllApiStatus", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE).contains("apiStatus"));
    }

    @Test
    public void launchActivityCheckRunsForItsChannels() {
        Activity game = startGame();
        // Channel 59 is chosen after the game has started. checkGameActivity finds that the
        // example activity is not set up the way that channel expects, and toasts its class name
        // followed by the fixed message.
        useParams("n7277p_channel", "59");
        CheckUtils.getInstance().checkGameActivity(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExampleGameActivity.class.getName() + "该Activity没按文档设置", ShadowToast.getTextOfLatestToast());
    }
}
