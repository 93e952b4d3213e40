/*
 * Exercises orderAndPay after login in several cases. On channel 5144 the order is submitted to
 * the server and a PayInfor is handed to WsdkManger. When the server gives a web pay URL,
 * GameActivity opens instead of the channel. Invalid orders are stopped locally, and channel 1
 * pays through its pay-center pages. Channel outcomes come back as listener codes: 8 when the
 * channel reports unpaid and 7 when it reports paid. The channel 1 test drives GameActivity's web
 * views by hand, finishing page loads and reading the JavaScript they evaluate.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.n7277p.sdk.SdkTestBase;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    /** The JSON text that the page's last script hands to function, read as the script reads it. */
    private static JSONObject scriptArgument(WebView webView, String function) throws JSONException {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(function + "("));
        // Skips the function name and the opening parenthesis, then reads the first JSON value.
        // That value must be a quoted string holding JSON text, or the cast fails. For example,
        // initOrderInfor("{\"a\":1}") yields the String {"a":1}, which is then parsed into an
        // object.
        return new JSONObject((String) new JSONTokener(script.substring(function.length() + 1)).nextValue());
    }

    @Test
    public void channelPayCreatesTheOrderAndUnpaidReportsCode8() {
        Activity game = startGameAndLogin();
        N7277OrderInfo order = validOrder();
        N7277Game.orderAndPay(order);
        waitFor("onResult 8", () -> has("onResult 8"));
        Map<String, String> sent = backend.lastRequest("unite/SubmitOrder");
        // The order's cp order id is sent to the server as out_trade_no.
        assertEquals(order.getCpOrderId(), sent.get("out_trade_no"));
        PayInfor payInfor = WsdkManger.getInstance(game).getLastPayInfor();
        // The channel receives the order's getOrderID value, which starts with N, while the server
        // got getCpOrderId.
        assertEquals(order.getOrderID(), payInfor.get("CpOrderID"));
        assertTrue(order.getOrderID().startsWith("N"));
        // Price 6.0 times count 2 gives an amount of 12.0. Price and amount are passed as floats
        // and count as an int.
        assertEquals(6.0f, payInfor.get("Price"));
        assertEquals(12.0f, payInfor.get("Amount"));
        assertEquals(2, payInfor.get("Count"));
    }

    @Test
    public void paidChannelPaymentReportsCode7() {
        Activity game = startGameAndLogin();
        // With setPaid(true) the payment ends in code 7 instead of the unpaid code 8.
        WsdkManger.getInstance(game).setPaid(true);
        N7277Game.orderAndPay(validOrder());
        waitFor("onResult 7", () -> has("onResult 7"));
    }

    @Test
    public void webChannelUrlOpensGameActivityInsteadOfTheChannel() {
        // When the server returns a web channel URL, the order goes to GameActivity with that URL
        // in the "url" extra, and the channel gets no PayInfor.
        backend.setWebChannelUrl("https://pay.n7277p.example/web");
        Activity game = startGameAndLogin();
        N7277Game.orderAndPay(validOrder());
        waitFor("GameActivity", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://pay.n7277p.example/web", intent.getStringExtra("url"));
        assertNull(WsdkManger.getInstance(game).getLastPayInfor());
    }

    @Test
    public void invalidOrderSendsNothing() {
        startGameAndLogin();
        N7277OrderInfo order = validOrder();
        // A price of "6" fails validation before any request is made. The toast names the unit the
        // price field must use.
        order.setPrice("6");
        N7277Game.orderAndPay(order);
        settle();
        assertNull(backend.lastRequest("unite/SubmitOrder"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("price字段单位为元"));
    }

    @Test
    public void defaultChannelPaysFromThePayCenterPage() throws JSONException {
        useParams("n7277p_channel", "1");
        Activity game = startGame();
        loginOnDefaultChannel(game, "carol");
        N7277OrderInfo order = validOrder();
        // The apostrophe and double quotes check that the description survives being quoted into
        // the page's script unchanged.
        order.setProductDesc("勇者's \"礼包\"");
        N7277Game.orderAndPay(order);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The pay-center intent carries the amount, not the unit price: 12.0 for the valid order.
        assertEquals("12.0", intent.getStringExtra("price"));
        // Robolectric records the started intent but does not launch it, so the test builds
        // GameActivity from the intent itself.
        GameActivity page = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        WebView webView = webViewIn(page.getWindow().getDecorView());
        assertEquals("file:///android_asset/n7277sdk/html/payCenter.html", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's web view never finishes loading by itself, so onPageFinished is called by
        // hand to make the page run initOrderInfor.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(order.getProductDesc(), scriptArgument(webView, "initOrderInfor").getString("product_desc"));
        // Without payParams, the same activity's page calls payWay when it finishes loading, and
        // the subject of that call must also carry the description.
        Intent withoutOrder = new Intent(intent);
        withoutOrder.removeExtra("payParams");
        WebView payWayView = webViewIn(Robolectric.buildActivity(GameActivity.class, withoutOrder).setup().get().getWindow().getDecorView());
        shadowOf(payWayView).getWebViewClient().onPageFinished(payWayView, shadowOf(payWayView).getLastLoadedUrl());
        assertEquals(order.getProductDesc(), scriptArgument(payWayView, "payWay").getString("subject"));
        // Paying with empty JSON submits the order and moves the page to checkOrder.html. The
        // SubmitOrder request carries the cp order id and the logged-in user carol.
        page.pay("{}");
        waitFor("checkOrder page", () -> shadowOf(webView).getLastLoadedUrl().endsWith("checkOrder.html"));
        assertEquals(order.getCpOrderId(), backend.lastRequest("unite/SubmitOrder").get("out_trade_no"));
        assertEquals("carol", backend.lastRequest("unite/SubmitOrder").get("client_uid"));
    }
}
