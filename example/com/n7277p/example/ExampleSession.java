/*
 * Plays one scripted session end to end, stepping Robolectric's main looper by hand. Each step
 * calls N7277Game, then blocks in await until the recorded callbacks or the SDK's state show the
 * answer. Activities the SDK starts are followed with next, which reads the intent the previous
 * activity sent and builds that activity in turn.
 */
package com.n7277p.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.open.N7277Game;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.SDKTools;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * A player's session: the launcher (channel splash, consent splash, agreeing, the example game),
 * then login, role enter game, a payment, logout, login again and exit. Robolectric is the host:
 * it creates N7277App from the manifest; the backend stand-in answers the SDK.
 */
public class ExampleSession extends SdkTestBase {

    private static void step(String name) {
        System.out.println("[run] " + name);
    }

    /**
     * Fails the test after waitFor's time limit; the log line is printed only once the condition
     * holds.
     */
    private void await(String callback, BooleanSupplier condition) {
        waitFor(callback, condition);
        step("  -> " + callback);
    }

    /**
     * Advances main-looper time by millis so that a delayed start posted by from fires, then takes
     * that start and builds its target through create, start and resume; next(channelSplash, 1000)
     * thus waits one second of looper time.
     */
    private static Activity next(Activity from, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(from).getNextStartedActivity();
        step("  -> started " + intent.getComponent().getShortClassName());
        return Robolectric.buildActivity(loadActivity(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void playerSession() {
        step("backend stand-in at " + backend.baseUrl());
        N7277Game.setSDKListener(recorder);

        step("launch the launcher");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity channelSplash = Robolectric.buildActivity(com.n7277p.channel.SplashActivity.class, launch).setup().get();
        Activity consentSplash = next(channelSplash, 1000);
        // Four seconds of looper time let the consent splash put up its dialog before the agree
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        step("agree to the consent dialog");
        ShadowDialog.getLatestDialog().findViewById(SDKTools.getIdByName(consentSplash, "id", "btn_agree")).performClick();
        Activity game = next(consentSplash, 0);
        await("onInitResult", () -> has("onInitResult"));

        step("login");
        N7277Game.login();
        await("onAuthResult", () -> has("onAuthResult"));

        step("role enter game");
        N7277Game.roleEnterGameSumbitInfor(validRole());
        await("onSubmitRole", () -> has("onSubmitRole"));

        step("orderAndPay");
        N7277Game.orderAndPay(validOrder());
        // The recorder does not record onPayResult, so the payment is recognised by its onResult
        // process code instead.
        await("pay result (onResult 7 or 8)", () -> has("onResult 7") || has("onResult 8"));

        step("logout");
        N7277Game.logout();
        await("onLogout", () -> has("onLogout"));

        step("login again");
        // Cleared so the first login's onAuthResult entry cannot satisfy this wait.
        callbacks.clear();
        N7277Game.login();
        await("onAuthResult", () -> has("onAuthResult") && N7277SDK.getInstance().getLoginResult() != null);

        step("exit");
        N7277Game.exit();
        // Runs what exit posted so the dialog exists before it is polled.
        shadowOf(Looper.getMainLooper()).idle();
        await("exit dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(SDKTools.getIdByName(game, "id", "btn_confirm")).performClick();
        await("game finished", game::isFinishing);
    }
}
