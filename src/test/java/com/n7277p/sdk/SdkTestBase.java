/*
 * Gives each Robolectric test a fresh SDK. Before a test, a BackendStandIn is started and
 * HttpUrls.BASE_URL is pointed at it. During the test, the recorder appends one string per
 * callback to callbacks, and helpers start the example game, log in, build orders and roles, and
 * drive the main looper until a condition holds. After the test, static fields of the SDK classes
 * are set back by reflection so the next test starts from nothing.
 */
package com.n7277p.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.n7277p.example.ExampleGameActivity;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.n7277p.sdk.http.HttpUrls;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Game;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.open.SDKListener;
import com.n7277p.sdk.utils.DataUtils;
import com.n7277p.sdk.utils.PluginFactory;
import com.n7277p.sdk.utils.SDKTools;
import com.n7277p.stubs.BackendStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in for each test, records every SDK callback, and resets the SDK's
 * singletons afterwards (they outlive a test in Robolectric's sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected BackendStandIn backend;
    /**
     * A CopyOnWriteArrayList lets has iterate a snapshot while callbacks arriving from other
     * threads append, without ConcurrentModificationException.
     */
    protected final List<String> callbacks = new CopyOnWriteArrayList<>();
    protected LoginResult lastAuth;

    /**
     * Records init, onResult, auth, logout and role callbacks after SDKListener's own handling;
     * onPayResult and onExitResult are not overridden, so they never appear in callbacks.
     */
    protected final SDKListener recorder = new SDKListener() {
        @Override
        public void onInitResult(InitResult initResult) {
            super.onInitResult(initResult);
            callbacks.add("onInitResult");
        }

        @Override
        public void onResult(int processCode, String msg) {
            super.onResult(processCode, msg);
            // The entry keeps both code and message, so has can pick out a process code by prefix.
            callbacks.add("onResult " + processCode + " " + msg);
        }

        @Override
        public void onAuthResult(LoginResult result) {
            super.onAuthResult(result);
            lastAuth = result;
            callbacks.add("onAuthResult");
        }

        @Override
        public void onLogout() {
            super.onLogout();
            callbacks.add("onLogout");
        }

        @Override
        public void onSubmitRole(int code, String desc) {
            super.onSubmitRole(code, desc);
            callbacks.add("onSubmitRole " + code + " " + desc);
        }
    };

    @Before
    public void startBackend() throws Exception {
        // The backend receives the same appKey that EncryptUtils.signMap appends to every sign.
        backend = new BackendStandIn(N7277PConstants.SDKParams.getAppKey());
        // Set before any SDK request so every request of the test goes to this backend.
        HttpUrls.BASE_URL = backend.baseUrl();
    }

    @After
    public void resetSdk() throws Exception {
        backend.stop();
        // Each pair is a class under com.n7277p.sdk and its static field; HttpUtils alone uses the
        // field name INSTANCE. A wrong name throws NoSuchFieldException and fails the teardown, so
        // renaming a singleton field means updating this table.
        String[][] singletons = {{"open.N7277SDK", "instance"}, {"utils.CheckUtils", "instance"},
                {"defaultSdk.ActivityCallBack", "instance"}, {"plugin.BaseUser", "instance"},
                {"plugin.BasePay", "instance"}, {"plugin.BaseAnalytics", "instance"},
                {"plugin.BaseDownload", "instance"}, {"defaultSdk.DefaultSDK", "instance"},
                {"open.BaseChannelSdk", "instance"}, {"utils.SPUtils", "instance"},
                {"http.HttpUtils", "INSTANCE"}};
        for (String[] singleton : singletons) {
            // Nulling the field makes the next getInstance build a new object, as the lazy getters
            // of BaseAnalytics and SPUtils do.
            setStatic(Class.forName("com.n7277p.sdk." + singleton[0]), singleton[1], null);
        }
        setStatic(com.sum.wsdk.WsdkManger.class, "instance", null);
        setStatic(com.n7277p.sdk.http.HttpParams.class, "gameId", "");
        setStatic(com.n7277p.sdk.http.HttpParams.class, "isGetImei", false);
        N7277Game.isRoleNewApi = false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible reaches private fields; the null receiver works because each field is
        // static.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The settings file's params with some keys replaced, as N7277PConstants.SDKParams. */
    protected static void useParams(String... keyValues) {
        // Round-trips the settings JSON through its text so stringToMap gives a map whose entries
        // can then be replaced.
        Map<String, String> params = DataUtils.stringToMap(
                SDKTools.loadJsonFromAssets(RuntimeEnvironment.getApplication(), PluginFactory.SDK_PARAMS_FILE).toString());
        // Arguments come in key, value pairs: useParams("a", "1", "b", "2") sets a to 1 and b to
        // 2; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        N7277PConstants.SDKParams = new N7277Params(params);
    }

    /** The example game's activity, started as the consent splash starts it, after its init ends. */
    protected Activity startGame() {
        // The recorder is set before the activity is built, since setup runs onCreate and with it
        // N7277Game.init.
        N7277Game.setSDKListener(recorder);
        Activity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor("onInitResult", () -> callbacks.contains("onInitResult"));
        return activity;
    }

    /** Starts the game and logs in through N7277Game until the server's answer arrives. */
    protected Activity startGameAndLogin() {
        Activity activity = startGame();
        N7277Game.login();
        // Waits on the stored login result rather than the recorded entry, so the SDK has kept the
        // result before the test goes on.
        waitFor("onAuthResult", () -> N7277SDK.getInstance().getLoginResult() != null);
        return activity;
    }

    /** Logs in on the built-in channel "1" the way its login page does, through GameActivity. */
    protected Activity loginOnDefaultChannel(Activity game, String username) {
        GameActivity page = openLoginPage(game);
        // The login argument is a JSON object text with username and password fields.
        page.login("{\"username\":\"" + username + "\",\"password\":\"secret\"}");
        waitFor("onAuthResult", () -> N7277SDK.getInstance().getLoginResult() != null);
        return page;
    }

    /** N7277Game.login on the built-in channel "1": the GameActivity it starts. */
    protected static GameActivity openLoginPage(Activity game) {
        N7277Game.login();
        // Idling runs what login posted, so the started intent is there to read;
        // getNextStartedActivity removes it from the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    protected static N7277OrderInfo validOrder() {
        N7277OrderInfo order = new N7277OrderInfo();
        // nanoTime gives each order its own cpOrderId when a test places several.
        order.setCpOrderId("cp-" + System.nanoTime());
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setProductDesc("60颗宝石");
        order.setPrice("6.00");
        order.setBuyNum("2");
        order.setCoinNum("60");
        order.setRatio("10");
        order.setCurrencyName("宝石");
        order.setServerId("1");
        order.setServerName("S1");
        order.setRoleId("r1");
        order.setRoleName("hero");
        order.setRoleLevel("10");
        order.setVip("0");
        // Millisecond time here, while validRole's times are divided by 1000 into seconds.
        order.setAddTime("" + System.currentTimeMillis());
        order.setCallBack("cb-data");
        return order;
    }

    protected static N7277RoleInfo validRole() {
        N7277RoleInfo role = new N7277RoleInfo();
        role.setDataType(N7277RoleInfo.TYPE_ROLE_ENTER_GAME);
        role.setServerID("1");
        role.setServerName("S1");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        role.setVipLv("0");
        role.setBalance("60");
        role.setCreateTime("" + System.currentTimeMillis() / 1000);
        role.setUpdateTime("" + System.currentTimeMillis() / 1000);
        return role;
    }

    /** The first WebView in view's tree. */
    protected static WebView webViewIn(View view) {
        // Searches depth-first in child order and returns the first WebView it meets, starting
        // with view itself.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected boolean has(String prefix) {
        for (String callback : callbacks) {
            // Matches by prefix: has("onSubmitRole") is true for any entry "onSubmitRole "
            // followed by a code and a message.
            if (callback.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs posted callbacks, so a condition already met returns after one
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends both the loop and the test.
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep gives work on other threads time to post results before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets a few seconds of main-looper time pass, for requests that are to send nothing. */
    protected static void settle() {
        // 25 rounds of 20 ms looper time, each followed by a 20 ms sleep: about half a second of
        // each.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
