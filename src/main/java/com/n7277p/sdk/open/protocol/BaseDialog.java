/*
 * Base for the SDK's dialogs that cannot be cancelled. The constructor makes the window
 * full-screen, inflates the layout a subclass names through layoutName, sizes it to 300 by 300 dp,
 * and then calls initView and initData in that order. Both hooks run inside the super constructor,
 * before the subclass's own constructor body and field initializers. Subclasses must therefore not
 * rely on their own fields there, and must not give view fields initializers, which would
 * overwrite what initView set.
 */
package com.n7277p.sdk.open.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.n7277p.sdk.utils.SDKTools;

public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected View mContentView;

    public BaseDialog(Context context) {
        super(context, SDKTools.getStyleId(context, "N7277p_DialogStyle"));
        this.mContext = context;
        // Window setup must come before setContentView, because requestWindowFeature fails once
        // content has been added.
        initDialog();
        mContentView = LayoutInflater.from(mContext).inflate(SDKTools.getIdByName(mContext, "layout", layoutName()), null);
        int width = SDKTools.dpToPx(mContext, 300);
        int height = SDKTools.dpToPx(mContext, 300);
        setContentView(mContentView, new LinearLayout.LayoutParams(width, height));
        initView();
        initData();
        // The back key and taps outside never dismiss the dialog; only code that calls dismiss
        // closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract String layoutName();
    public abstract void initView();
    public abstract void initData();

    private void initDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = dialogWindow.getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiFlags);
        dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dialogWindow.setAttributes(lp);
        }
    }
}
