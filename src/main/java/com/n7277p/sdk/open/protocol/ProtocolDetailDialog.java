/*
 * Shows one agreement page in a WebView under a title. Callers pick the page with setType and then
 * call show, which reads the URL from the static fields of N7277PConstants at that moment and
 * loads it. SplashActivity may replace those fields at startup with values from the assets JSON,
 * so the loaded address follows that file.
 */
package com.n7277p.sdk.open.protocol;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.utils.SDKTools;

public class ProtocolDetailDialog extends BaseDialog {

    /**
     * Assigned in initView during the super constructor; an initializer here would reset it to
     * null afterwards, and the same holds for mTvTitle.
     */
    private WebView mWebView;
    private TextView mTvTitle;
    /**
     * This initializer runs after BaseDialog's constructor, so it is not yet set during initView.
     * The default selects the user agreement.
     */
    private int mType = N7277PConstants.USER_AGREEMENT;
    private String mUrl = "";

    public ProtocolDetailDialog(Context context) {
        super(context);
    }

    @Override
    public String layoutName() {
        return "n7277p_dialog_protocol_detail";
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(SDKTools.getIdByName(mContext, "id", "tv_title"));
        // 关闭按钮
        findViewById(SDKTools.getIdByName(mContext, "id", "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // WebView
        mWebView = findViewById(SDKTools.getIdByName(mContext, "id", "webview"));
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setNeedInitialFocus(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);
        // Fixes text scaling at 100 percent so the system font size setting does not enlarge the
        // page.
        mWebView.getSettings().setTextZoom(100);
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void show() {
        // The URL is resolved after super.show on every call, so a type changed between shows
        // takes effect on the next show.
        super.show();
        // Any type other than PRIVACY_AGREEMENT or USER_AGREEMENT keeps the previous URL and title.
        if (mType == N7277PConstants.PRIVACY_AGREEMENT) {
            mUrl = N7277PConstants.PRIVACY_AGREEMENT_URL;
            mTvTitle.setText("隐私政策");
        } else if (mType == N7277PConstants.USER_AGREEMENT) {
            mUrl = N7277PConstants.USER_AGREEMENT_URL;
            mTvTitle.setText("用户协议");
        }
        mWebView.loadUrl(mUrl);
    }
}
