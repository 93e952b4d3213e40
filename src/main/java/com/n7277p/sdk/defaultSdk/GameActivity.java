/*
 * Hosts a full-screen WebView that shows the login page or the payment page named by the launching
 * intent, and talks to that page through the "js2java" bridge. onCreate builds the view, reads an
 * optional serialized order from "payParams" and loads the "url" extra. Each time a page finishes
 * loading, the client pushes payment fields and order details into the page's scripts. Page
 * scripts then call login, pay, close, openUrl or errorToast. login reports the credentials to
 * N7277SDK and closes the activity, while pay creates an order and then shows the local
 * check-order page. viewType and jsonData together decide whether closing counts as the user
 * cancelling login.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.n7277p.sdk.bean.OrderResultBean;
import com.n7277p.sdk.http.HttpParams;
import com.n7277p.sdk.http.RequestManager;
import com.n7277p.sdk.http.callback.OrderCallback;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.DataUtils;
import com.n7277p.sdk.utils.SDKToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {
    static final String TAG = "GameActivity";


    WebView mWebView;
    LinearLayout mContentView;

    /**
     * Last finished page URL, written on every page finish including redirects; onBackPressed
     * checks whether it ends with "checkOrder.html".
     */
    String loadUrl;
    //登录页面：0  充值页面：1
    private int viewType = 0;
    /**
     * Set by login() before the credential keys are read, so it is non-null even when those keys
     * are missing; dismissView reports a login cancel only while this is null.
     */
    private JSONObject jsonData;

    /**
     * Order deserialized from the "payParams" extra; null when the activity is launched for login,
     * and pay() passes it to createOrder unchanged.
     */
    private N7277OrderInfo mOrderInfo;

    private final WebViewClient mViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            loadUrl = url;
            //充值相关
            Intent intent = getIntent();
            // The launching intent is checked again on every page finish, so the payment fields
            // are re-sent to each page and viewType becomes 1, which stops dismissView from
            // reporting a login cancel.
            if (intent.hasExtra("price")) {
                String subject = intent.getStringExtra("subject");
                String account = intent.getStringExtra("account");
                String price = intent.getStringExtra("price");
                // The price is shown with a yuan sign, e.g. extra "6" is sent as "￥6".
                setPayParams(subject, account, "￥" + price);
                viewType = 1;
            }
            //充值订单信息

            if (mOrderInfo != null) {
                Map<String, String> order = mOrderInfo.toMap();
                // Adds the common request parameters, serialized into one string under "commonds",
                // beside the order fields.
                order.put("commonds", DataUtils.map2string(HttpParams.getCommonParams()));
                String msg = DataUtils.map2string(order);
                // JSONObject.quote wraps the serialized map in quotes and escapes it, so it
                // reaches initOrderInfor as a JavaScript string literal.
                mWebView.evaluateJavascript("initOrderInfor(" + JSONObject.quote(msg) + ")", null);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true with no action drops navigations that have no view or an empty URL.
            if (view == null || TextUtils.isEmpty(url)) {
                return true;
            }
            // tel: links go to the system handler for ACTION_VIEW; every other URL is loaded into
            // this same WebView explicitly, and true is returned in both cases.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    };

    // 关闭登陆页面
    private void dismissView() {
        // Tears down the WebView before finish(), whether the page asked to close, login completed
        // or back was pressed.
        destroyWebView();

        // Code 4 goes to the SDK only in login mode with no credentials received.
        if (viewType == 0 && jsonData == null) {
            //登录界面关闭回调
            N7277SDK.getInstance().onResult(4, "用户关闭登陆界面");
        }
        finish();
    }

    private View setContainerView() {

        mWebView = new WebView(this);
        mWebView.addJavascriptInterface(this, "js2java");
        mWebView.requestFocusFromTouch();
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(mViewClient);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        // WebView databases are kept in the app-private "database" directory.
        webSettings.setDatabasePath(getApplicationContext().getDir("database", MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);//定位
        webSettings.setAllowFileAccess(true);

        mContentView = new LinearLayout(this);
        mContentView.setBackgroundColor(Color.TRANSPARENT);
        mContentView.addView(mWebView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        return mContentView;
    }


    /**
     * 设置支付参数
     *
     * @param subject 商品描述概述
     * @param account 账号
     * @param price   商品价格
     */
    private void setPayParams(String subject, String account, String price) {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("price", price);
            jsonObj.put("subject", subject);
            jsonObj.put("account", account);
            N7277Log.dLog(TAG, "数据：" + jsonObj.toString());
            // The fields are serialized and then quoted, so payWay receives a JSON string that the
            // page must parse, not an object.
            mWebView.evaluateJavascript("payWay(" + JSONObject.quote(jsonObj.toString()) + ");", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出界面的js调用代码（可以根据自己界面设置）
     */
    @JavascriptInterface
    public void close() {
        N7277Log.dLog(TAG, "close");
        // dismissView destroys the WebView and finishes the activity, so it is run on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissView();
            }
        });

    }

    /**
     * 销毁界面的WebView及资源
     */
    public void destroyWebView() {
        if (mWebView != null && mContentView != null) {
            // The WebView is detached from its container before destroy().
            mContentView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * 出现异常错误展示
     *
     * @param error
     */
    @JavascriptInterface
    public void errorToast(String error) {
        N7277Log.dLog(TAG, "errorToast->" + error);

        // The page-supplied text is shown after a fixed prefix.
        SDKToast.showToast("错误提示:" + error);
    }


    @JavascriptInterface
    public void login(String str) {
        N7277Log.dLog(TAG, "login");
        try {
            jsonData = new JSONObject(str);
            // A missing "username" or "password" throws JSONException; it is only printed, so no
            // result is reported and the activity stays open.
            final String username = jsonData.getString("username");
            final String password = jsonData.getString("password");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 3 is reported before onLoginResult. The map then uses the username as
                    // both "uid" and "username".
                    N7277SDK.getInstance().onResult(3, "N7277P SDK login success");
                    HashMap<String, String> loginParams = new HashMap<String, String>() {
                        {
                            put("uid", username);
                            put("username", username);
                            put("password", password);
                        }
                    };
                    N7277SDK.getInstance().onLoginResult(loginParams);
                    // jsonData is already set at this point, so closing here does not report a
                    // cancel.
                    dismissView();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        // Back presses are ignored on the check-order page; on any other page they close the
        // activity, as close() does.
        if(loadUrl != null && loadUrl.endsWith("checkOrder.html")){
            return;
        }
        dismissView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口样式为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView on the next lines.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(setContainerView());
        // Resets to login mode with no credentials; onPageFinished switches to payment mode when
        // the intent carries "price".
        viewType = 0;
        jsonData = null;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (intent.hasExtra("payParams")) {
            mOrderInfo = (N7277OrderInfo) intent.getSerializableExtra("payParams");
        }
        N7277Log.wLog(TAG, "url=" + url);
        // Everything after this is driven by mViewClient callbacks and bridge calls from the page.
        mWebView.loadUrl(url);

    }

    /**
     * 打开特定的网页地址
     *
     * @param urlStr
     */
    @JavascriptInterface
    public void openUrl(final String urlStr) {
        N7277Log.dLog(TAG, "openUrl->" + urlStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(urlStr);  //指定网址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the target app open in its own task; the URL is passed as given.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void pay(String info) {
        N7277Log.dLog(TAG, "pay->" + info);
        // The info argument is only logged; the order sent is the one from the "payParams" extra.
        RequestManager.getInstance().createOrder(mOrderInfo, new OrderCallback() {
            @Override
            public void onFailed(String msg) {
                SDKToast.showToast(msg);
            }

            @Override
            public void onSuccess(OrderResultBean result) {
                // Loading the local check-order page makes loadUrl end with "checkOrder.html" once
                // it finishes, which disables the back key.
                mWebView.loadUrl("file:///android_asset/n7277sdk/html/checkOrder.html");
            }
        });
    }

}
