/*
 * Consent dialog that shows the permission text with two clickable ranges, each opening a
 * ProtocolDetailDialog for the privacy policy or the user agreement. The agree button stores the
 * AgreementSPKey flag as true, then calls onAgree and closes. The disagree button only calls
 * onDisAgree and closes, leaving the flag unchanged. SplashActivity reads that flag on later
 * launches to decide whether to show this dialog again.
 */
package com.n7277p.sdk.open.protocol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.utils.SDKTools;
import com.n7277p.sdk.utils.SPUtils;

public class ProtocolDialog extends BaseDialog {

    /**
     * Still null while initView and initData run inside the super constructor; it is read only in
     * click handlers, which fire after construction.
     */
    private final AgreementCallBack mAgreementCallBack;
    private TextView mTvPermissionStatement;

    public interface AgreementCallBack {
        void onAgree();
        void onDisAgree();
    }

    public ProtocolDialog(Context context, AgreementCallBack agreementCallBack) {
        super(context);
        this.mAgreementCallBack = agreementCallBack;
    }

    @Override
    public String layoutName() {
        return "n7277p_dialog_protocol_desc";
    }

    @Override
    public void initView() {
        mTvPermissionStatement = mContentView.findViewById(SDKTools.getIdByName(mContext, "id", "all_permission_desc"));
        // LinkMovementMethod sends taps to the ClickableSpans, without which the links would not
        // respond; the transparent highlight hides the flash on press.
        mTvPermissionStatement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPermissionStatement.setHighlightColor(Color.TRANSPARENT);
        findViewById(SDKTools.getIdByName(mContext, "id", "btn_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreementCallBack.onDisAgree();
                dismiss();
            }
        });
        findViewById(SDKTools.getIdByName(mContext, "id", "btn_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the callback runs, so the choice is already saved even
                // if onAgree leaves this screen.
                SPUtils.getInstance().setBoolean(N7277PConstants.AgreementSPKey, true);
                mAgreementCallBack.onAgree();
                dismiss();
            }
        });
    }

    /**
     * 显示协议详情对话框
     * @param type 协议类型
     */
    private void showAgreementDialog(int type) {
        // Each tap opens a new detail dialog on top of this one. PRIVACY_AGREEMENT selects the
        // privacy policy and USER_AGREEMENT the user agreement.
        ProtocolDetailDialog dialog = new ProtocolDetailDialog(mContext);
        dialog.setType(type);
        dialog.show();
    }

    @Override
    public void initData() {
        // Relies on initView having set mTvPermissionStatement, which the constructor's call order
        // guarantees.
        String privacyPolicyText = SDKTools.getStringByName(mContext, "string", "n7277p_permission_desc");
        SpannableStringBuilder permissionText = new SpannableStringBuilder(privacyPolicyText);
        /*
        * 1、实现隐私协议点击跳转
        * 2、设置隐私协议为粗体样式
        * 3、设置隐私协议为下划线
        * 4、设置隐私协议为指定颜色
        * */
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAgreementDialog(N7277PConstants.PRIVACY_AGREEMENT);
            }
        };
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAgreementDialog(N7277PConstants.USER_AGREEMENT);
            }
        };
        // Overrides drawing to set only the orange text color, without calling the UnderlineSpan
        // behavior of super.
        UnderlineSpan privacyUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fe9500"));
            }
        };
        UnderlineSpan userUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fe9500"));
            }
        };
        // 1、实现协议点击跳转
        permissionText.setSpan(privacyClickableSpan, 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionText.setSpan(userSpan, 72, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 4、设置隐私协议为指定颜色
        permissionText.setSpan(privacyUnderlineSpan, 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionText.setSpan(userUnderlineSpan, 72, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 2、设置协议为粗体样式
        permissionText.setSpan(new StyleSpan(Typeface.BOLD), 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionText.setSpan(new StyleSpan(Typeface.BOLD), 72, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPermissionStatement.setText(permissionText);

    }

}
