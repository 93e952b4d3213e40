/*
 * Covers login on channel 5144, whose plugin logs in through WsdkManger and then has the server
 * verify the result, and on channel 1, which logs in through an SDK web page. Other tests cover a
 * refused verification, closing the login page, logout, the logout dialog on channel 1 and a
 * switch of account started from the channel. Results are read from the listener recorder,
 * lastAuth, the fake backend's last request and N7277SDK's login result.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.sum.wsdk.WsdkManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void channelLoginIsVerifiedByTheServer() {
        startGameAndLogin();
        // The channel's user id is sent to the server as client_uid.
        assertEquals("wsdk_user1", backend.lastRequest("unite/Login").get("client_uid"));
        // The game uid is the game id joined to the channel uid with an underscore: 1001 and
        // wsdk_user1 give 1001_wsdk_user1.
        assertEquals("1001_wsdk_user1", lastAuth.getGame_uid());
        // The token handed to the game is the same one N7277SDK keeps for the session.
        assertEquals(N7277SDK.getInstance().getLoginResult().getToken(), lastAuth.getToken());
        assertTrue(lastAuth.getExtension().contains("wsdk_user1"));
        assertTrue(N7277SDK.getInstance().isLogin());
    }

    @Test
    public void refusedVerifyShowsItsMessageAndStaysLoggedOut() {
        backend.refuse("unite/Login", "account banned");
        startGame();
        N7277Game.login();
        waitFor("toast", () -> ShadowToast.showedToast("登录校验失败->account banned"));
        // A refused verification never reaches onAuthResult and leaves no login result, so the SDK
        // stays logged out.
        assertFalse(has("onAuthResult"));
        assertNull(N7277SDK.getInstance().getLoginResult());
    }

    @Test
    public void defaultChannelLogsInThroughTheLoginPage() {
        useParams("n7277p_channel", "1");
        GameActivity page = openLoginPage(startGame());
        assertEquals("file:///android_asset/n7277sdk/html/login.html", shadowOf(webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl());
        // Calls the page's login bridge directly, with the form given as JSON text holding
        // username and password.
        page.login("{\"username\":\"alice\",\"password\":\"secret\"}");
        waitFor("onAuthResult", () -> has("onAuthResult"));
        assertEquals("alice", lastAuth.getClient_uid());
        // On this channel the request's client_id matches the chosen channel, 1.
        assertEquals("1", backend.lastRequest("unite/Login").get("client_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingTheLoginPageReportsCode4() {
        useParams("n7277p_channel", "1");
        GameActivity page = openLoginPage(startGame());
        page.close();
        // Closing the page reports code 4 together with its fixed message, and the page finishes.
        waitFor("onResult 4", () -> has("onResult 4 用户关闭登陆界面"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndLaterPaymentsAreRefused() {
        startGameAndLogin();
        N7277Game.logout();
        waitFor("onLogout", () -> has("onLogout"));
        assertTrue(has("onResult 5 5144 Sdk logout success"));
        // After logout an order is refused locally: no SubmitOrder request is sent, and an alert
        // asks the player to restart the game.
        N7277Game.orderAndPay(validOrder());
        settle();
        assertNull(backend.lastRequest("unite/SubmitOrder"));
        assertEquals("游戏运行异常，请重新启动游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void defaultChannelSwitchDialogConfirmLogsOut() {
        useParams("n7277p_channel", "1");
        Activity game = startGame();
        loginOnDefaultChannel(game, "bob");
        N7277Game.logout();
        settle();
        // On channel 1, logout first shows an alert. Pressing its neutral button confirms it,
        // which reports code 5 and onLogout and clears the login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(has("onResult 5 CODE_LOGOUT_SUCCESS!"));
        assertTrue(has("onLogout"));
        assertFalse(N7277SDK.getInstance().isLogin());
    }

    @Test
    public void channelSwitchAccountLogsOutAndNextLoginDeliversTheSwitchedUser() {
        Activity game = startGameAndLogin();
        // The switch is started from the channel side, so the game is logged out without calling
        // N7277Game.logout.
        WsdkManger.getInstance(game).switchAccount();
        waitFor("onLogout", () -> has("onLogout"));
        N7277Game.login();
        // After the switch, the channel's next login is wsdk_user2, and the game uid follows it as
        // 1001_wsdk_user2.
        waitFor("second login", () -> "wsdk_user2".equals(backend.lastRequest("unite/Login").get("client_uid")));
        waitFor("onAuthResult", () -> N7277SDK.getInstance().isLogin());
        assertEquals("1001_wsdk_user2", N7277SDK.getInstance().getLoginResult().getGame_uid());
    }
}
