/*
 * Checks the consent splash from the protocol package, the agreement dialogs it opens and the exit
 * dialog. When the splash's timer ends, it shows ProtocolDialog if no consent is stored in the
 * n7277p_sp preferences; otherwise it starts ExampleGameActivity at once. Agreeing stores consent
 * under AgreementSPKey, starts the game and finishes the splash. Views are found by resource name
 * through SDKTools.getIdByName.
 */
package com.n7277p.sdk.open.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.n7277p.example.ExampleGameActivity;
import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.ExitDialog;
import com.n7277p.sdk.utils.SDKTools;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends SdkTestBase {

    private static Activity splashToItsEnd() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper four seconds, so the splash's timer has fired before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    private static int id(Context context, String name) {
        return SDKTools.getIdByName(context, "id", name);
    }

    @Test
    public void consentSplashAsksForConsentAndAgreeingStartsTheGame() {
        Activity splash = splashToItsEnd();
        ImageView image = splash.findViewById(id(splash, "iv_game_splash"));
        assertNotNull(image.getDrawable());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog);
        assertTrue(dialog.isShowing());
        // While the consent dialog is showing, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(id(splash, "btn_agree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing writes true under AgreementSPKey in n7277p_sp, the same flag that
        // storedConsentGoesStraightToTheGame sets beforehand.
        assertTrue(splash.getSharedPreferences("n7277p_sp", Context.MODE_PRIVATE).getBoolean(N7277PConstants.AgreementSPKey, false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExampleGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheLinksOpensTheAgreements() {
        Activity splash = splashToItsEnd();
        TextView text = ShadowDialog.getLatestDialog().findViewById(id(splash, "all_permission_desc"));
        Spanned spanned = (Spanned) text.getText();
        // The offsets are fixed. The privacy link spans 65 to 71 and the user agreement 72 to 78,
        // six characters each including the book-title brackets, so any change to the description
        // text moves them.
        assertEquals("《隐私政策》", spanned.subSequence(65, 71).toString());
        assertEquals("《用户协议》", spanned.subSequence(72, 78).toString());

        // The span's onClick is called directly, which is what a tap on that text triggers.
        spanned.getSpans(65, 71, ClickableSpan.class)[0].onClick(text);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof ProtocolDetailDialog);
        // The privacy link opens ProtocolDetailDialog with the privacy page and its title.
        assertEquals("https://www.n7277p.example/privacy.html",
                shadowOf((android.webkit.WebView) detail.findViewById(id(splash, "webview"))).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) detail.findViewById(id(splash, "tv_title"))).getText().toString());
        // The close icon dismisses the detail dialog.
        detail.findViewById(id(splash, "iv_close")).performClick();
        assertFalse(detail.isShowing());

        spanned.getSpans(72, 78, ClickableSpan.class)[0].onClick(text);
        assertEquals("https://www.n7277p.example/user.html",
                shadowOf(webViewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void storedConsentGoesStraightToTheGame() {
        // commit writes synchronously, so the flag is in place before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("n7277p_sp", Context.MODE_PRIVATE)
                .edit().putBoolean(N7277PConstants.AgreementSPKey, true).commit();
        Activity splash = splashToItsEnd();
        // With consent already stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ExampleGameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogConfirmFinishesAndCancelOnlyDismisses() {
        // ExitDialog is given only an activity, so a bare Activity serves as the game.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ExitDialog dialog = new ExitDialog(game);
        dialog.show();
        // Cancel only dismisses the dialog, and the activity keeps running.
        dialog.findViewById(id(game, "btn_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        dialog.show();
        // Confirm dismisses the dialog and also finishes the activity it was given.
        dialog.findViewById(id(game, "btn_confirm")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }
}
