package com.n7277p.sdk.open;

import com.n7277p.sdk.interfaces.ISdkListener;
import com.n7277p.sdk.utils.CheckUtils;

/**
 * 回调接口:<p>
 *          <li>初始化{@link SDKListener#onInitResult(InitResult)}}</li>><p>
 *          <li>统一回调{@link SDKListener#onResult(int, String)}</li>><p>
 *          <li>授权登陆回调{@link SDKListener#onAuthResult(LoginResult)}}</li>><p>
 *          <li>登出回调{@link SDKListener#onLogout()}}</li>><p>
 *          <li>支付回调{@link SDKListener#onPayResult(PayResult)}}</li>><p>
 *          <li>退出回调{@link SDKListener#onExitResult()}}</li>><p>
 *          <li>提交角色回调{@link SDKListener#onSubmitRole(int, String)}}</li>><p>
 */
public class SDKListener implements ISdkListener {

    /**
     * 初始化结果回调
     * @param initResult 初始化结果
     */
    @Override
    public void onInitResult(InitResult initResult) {
        // Every callback in this class only records its own name through setApiList. An override
        // that does not call super skips that record.
        CheckUtils.getInstance().setApiList("onInitResult");
    }


    /**
     * 统一回调，processCode为各方法的结果，msg为返回值
     *
     * @param processCode 结果码
     * @param msg 描述信息
     */
    @Override
    public void onResult(int processCode, String msg) {
        CheckUtils.getInstance().setApiList("onResult");
    }

    /**
     * 授权登陆回调
     * @param result 登陆后返回的LoginResult值
     */
    @Override
    public void onAuthResult(LoginResult result){
        CheckUtils.getInstance().setApiList("onAuthResult");
    }

    /**
     * 登出回调
     */
    @Override
    public void onLogout(){
        CheckUtils.getInstance().setApiList("onLogout");
    }

    /**
     * 支付回调
     * @param payResult 支付结果
     */
    @Override
    public void onPayResult(PayResult payResult){
        CheckUtils.getInstance().setApiList("onPayResult");
    }

    /**
     * 退出SDK后的回调
     */
    @Override
    public void onExitResult(){
        CheckUtils.getInstance().setApiList("onExitResult");
    }

    /**
     * 提交角色信息的结果回调
     * @param code 响应状态码
     * @param desc 响应描述
     */
    @Override
    public void onSubmitRole(int code, String desc) {
        CheckUtils.getInstance().setApiList("onSubmitRole");
    }
}
