/*
 * Shows a dialog whose layout holds a WebView that loads a given URL, and exposes "js2notice" so
 * the page can close the dialog or open links. The style, layout and view id are looked up by name
 * at runtime. initWebView must run after setContentView so that findViewById can find "webview".
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.IntentUtils;
import com.n7277p.sdk.utils.SDKTools;

public class NoticeDialog extends Dialog {
    private static final String TAG = "NoticeDialog";

    private Activity mActivity;
    private WebView mWebView;

    public NoticeDialog(Activity activity, String url) {
        super(activity, SDKTools.getStyleId(activity, "N7277p_DialogStyle"));
        mActivity = activity;
        this.setContentView(SDKTools.getIdByName(activity, "layout", "n7277p_dialog_notice"));
        // Back and outside touches never dismiss the dialog; only the page's close() call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initWebView();
        N7277Log.dLog(TAG, "url->" + url);

        mWebView.loadUrl(url);
    }

    private void initWebView() {
        mWebView = findViewById(SDKTools.getIdByName(mActivity, "id", "webview"));

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.addJavascriptInterface(this, "js2notice");
        // The cache is cleared and then disabled, so each load fetches the page again.
        mWebView.clearCache(true);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        // Mixed-content settings are only applied from Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 退出界面的js调用代码（可以根据自己界面设置）
     */
    @JavascriptInterface
    public void close() {
        N7277Log.dLog(TAG, "close");
        // Bridge calls arrive off the UI thread, so dismiss is posted to the activity's UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }



    /**
     * 打开特定的网页地址
     *
     * @param urlStr
     */
    @JavascriptInterface
    public void openUrl(final String urlStr) {
        N7277Log.dLog(TAG, "openUrl->" + urlStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL is handed to IntentUtils with the SDK's activity rather than the
                // dialog's activity.
                IntentUtils.handleUrl(N7277SDK.getInstance().getActivity(), urlStr);
            }
        });
    }
}
