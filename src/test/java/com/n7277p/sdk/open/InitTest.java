/*
 * Checks game start-up against the SDK: the channel read from settings, the channel plugin that
 * init wires in, the fields of the init result, the notice dialog the server can ask for, and a
 * refused init. Each test drives the example game activity, through startGame or by building it
 * with Robolectric. It then inspects the recorded listener callbacks, Robolectric's logs, dialogs
 * and toasts, and the init result that N7277SDK keeps.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.NoticeDialog;
import com.n7277p.sdk.plugin.BaseUser;
import com.n7277p.sdk.utils.SDKTools;
import com.sum.wsdk.WsdkManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTestBase {

    @Test
    public void appReadsSettingsAndInitStartsTheChannelPlugin() {
        // The channel can be read before startGame runs, so it does not depend on init.
        assertEquals("5144", N7277PConstants.SDKParams.getCurrChannel());
        startGame();
        // FOFF5144ActivityCallback, found by ActivityCallBack's scanner, got the game's onCreate.
        assertTrue(ShadowLog.getLogsForTag(WsdkManger.TAG).stream().anyMatch(log -> log.msg.equals("onCreate")));
        // FOFF5144User, not the default user, was picked: it does not support exit.
        assertTrue(BaseUser.getInstance().isSupport("submitExtraData"));
        assertFalse(BaseUser.getInstance().isSupport("exit"));
        // A successful init reaches the listener as onResult with code 1 and the channel id 5144.
        assertTrue(has("onResult 1 5144 Sdk init success"));
        assertEquals("1", N7277SDK.getInstance().mInitResult.getPack_state());
        assertEquals("1.0.0", N7277SDK.getInstance().mInitResult.getSdk_version());
        // The app version in the init result is the game's version code as a string, hence the
        // concatenation with an empty string.
        assertEquals("" + SDKTools.getGameVersionCode(N7277SDK.getInstance().getActivity()),
                N7277SDK.getInstance().mInitResult.getApp_version());
    }

    @Test
    public void initNoticeOpensNoticeDialog() {
        // A notice state of "1" with a URL makes init show the notice. The brackets in the query
        // show that the URL is loaded exactly as given.
        backend.setNotice("1", "https://notice.n7277p.example/n.html?tab=[news]");
        startGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeDialog);
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(SDKTools.getIdByName(dialog.getContext(), "id", "webview"));
        assertEquals("https://notice.n7277p.example/n.html?tab=[news]", shadowOf(webView).getLastLoadedUrl());
        // The notice web view refuses mixed content, so an https notice page cannot load http
        // resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void refusedInitReportsCode2AndToasts() {
        backend.refuse("unite/InitGame", "game closed");
        // The listener is set before the activity is built, so callbacks fired during setup are
        // recorded.
        N7277Game.setSDKListener(recorder);
        org.robolectric.Robolectric.buildActivity(com.n7277p.example.ExampleGameActivity.class).setup();
        // A refused init is reported as code 2. The result arrives after the request returns, so
        // it is polled with waitFor rather than asserted at once.
        waitFor("onResult 2", () -> has("onResult 2"));
        // onInitResult must not fire when init is refused.
        assertFalse(has("onInitResult"));
        waitFor("toast", () -> ShadowToast.showedToast("初始化游戏失败->game closed"));
    }
}
