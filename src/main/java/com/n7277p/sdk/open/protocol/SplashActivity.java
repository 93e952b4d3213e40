/*
 * Entry screen of the SDK. It makes the window full-screen, decides in initData whether consent is
 * still needed, and then fades the splash image out over 3000 ms. When the fade ends,
 * checkStatement reads the stored AgreementSPKey flag and either launches the game activity at
 * once or shows ProtocolDialog. Agreeing in that dialog also launches the game activity, while
 * disagreeing exits the process. The game activity class comes from this activity's GAME_ACTIVITY
 * meta-data.
 */
package com.n7277p.sdk.open.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.utils.ChannelUtils;
import com.n7277p.sdk.utils.SDKTools;
import com.n7277p.sdk.utils.SPUtils;

import org.json.JSONObject;

public class SplashActivity extends Activity {
    private Context mContext;
    private ImageView mIvSplash;
    private Animation mAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = window.getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiFlags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        mContext = this;
        setContentView(SDKTools.getIdByName(this, "layout", "n7277p_activity_game_splash"));
        // initData must run before initView, because the animation's end callback reads the flag
        // that initData writes.
        initData();
        initView();
    }

    private void initView() {
        mIvSplash = findViewById(SDKTools.getIdByName(mContext, "id", "iv_game_splash"));
        mIvSplash.setImageResource(SDKTools.getIdByName(mContext, "drawable", "n7277p_game_splash"));
        mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(3000);
        // Keeps the image transparent after the fade instead of letting it snap back to visible
        // before the next screen.
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkStatement();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvSplash.startAnimation(mAnimation);
    }

    private void initData() {
        SPUtils.getInstance().init(mContext);
        // Once the flag is true the JSON is not read again, so the static URL fields keep their
        // current values.
        boolean hasAllowed = SPUtils.getInstance().getBoolean(N7277PConstants.AgreementSPKey, false);
        if (hasAllowed) {
            // 已经允许，则无需再配置隐私政策和用户协议
            return;
        }
        // 如果assets文件夹下没有n7277p_protocol.json文件也允许
        if (!SDKTools.isAssetFileExists(mContext, "n7277p_protocol.json")) {
            SPUtils.getInstance().setBoolean(N7277PConstants.AgreementSPKey, true);
            return;
        }
        JSONObject jsonObject = SDKTools.loadJsonFromAssets(mContext, "n7277p_protocol.json");
        // These writes replace the shared static URLs that ProtocolDetailDialog loads.
        N7277PConstants.PRIVACY_AGREEMENT_URL = SDKTools.getValue(jsonObject, "privacy_agreement");
        N7277PConstants.USER_AGREEMENT_URL = SDKTools.getValue(jsonObject, "user_agreement");
        // Consent is skipped only when neither URL is a real web address; a single http or https
        // URL stores false and makes checkStatement show the dialog.
        boolean allowed = isDefaultPlaceholderFormat(N7277PConstants.PRIVACY_AGREEMENT_URL) && isDefaultPlaceholderFormat(N7277PConstants.USER_AGREEMENT_URL);
        SPUtils.getInstance().setBoolean(N7277PConstants.AgreementSPKey, allowed);
    }

    private boolean isDefaultPlaceholderFormat(String str) {
        if (str == null || str.isEmpty()) return true;
        if ((str.startsWith("${")) && (str.endsWith("}"))) return true;
        return !str.startsWith("http://") && !str.startsWith("https://");
    }

    private void checkStatement() {
        boolean hasAllowed = SPUtils.getInstance().getBoolean(N7277PConstants.AgreementSPKey, false);
        if (!hasAllowed) {
            ProtocolDialog agreementDialog = new ProtocolDialog(this, new ProtocolDialog.AgreementCallBack() {
                @Override
                public void onAgree() {
                    toGameActivity();
                }

                @Override
                public void onDisAgree() {
                    // finishAffinity closes this task's activities, then System.exit ends the
                    // process so nothing keeps running without consent.
                    finishAffinity();
                    System.exit(0);
                }
            });
            agreementDialog.show();
        } else {
            toGameActivity();
        }
    }

    public void toGameActivity() {
        String activityData = ChannelUtils.getActivityMetaData(mContext, SplashActivity.class, "GAME_ACTIVITY");
        try {
            Class<?> aClass = Class.forName(activityData);
            startActivity(new Intent(mContext, aClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even when the class lookup fails, so in that case the splash closes with nothing
        // started.
        finish();
    }
}
