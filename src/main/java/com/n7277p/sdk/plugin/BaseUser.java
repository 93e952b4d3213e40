/*
 * Forwards account actions to a user plugin picked once in init: BaseDefaultUser for channel "1",
 * otherwise the PluginUtils result with BaseDefaultUser as fallback. The actions are login,
 * logout, exit, role data and gift codes. Most of them record their name in CheckUtils and run the
 * plugin call on the main thread. logout and exit first ask isSupportMethod and otherwise fall
 * back to SDK result callbacks or the built-in ExitDialog. submitExtraData sends checked role data
 * to the server through RequestManager and also hands it to the plugin when supported.
 */
package com.n7277p.sdk.plugin;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.BaseDefaultUser;
import com.n7277p.sdk.defaultSdk.ExitDialog;
import com.n7277p.sdk.http.RequestManager;
import com.n7277p.sdk.http.callback.DefaultCallback;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.plugin.base.IUser;
import com.n7277p.sdk.utils.CheckUtils;
import com.n7277p.sdk.utils.PluginUtils;
import com.n7277p.sdk.utils.SDKToast;

public class BaseUser {

	private BaseUser(){
	}
	
	private IUser userPlugin;
	
	private static BaseUser instance;
	public static BaseUser getInstance(){
		if(instance==null){
			instance = new BaseUser();
		}
		return instance;
	}
	
	/**
	 * After this runs userPlugin is never null, because a null lookup falls back to
	 * BaseDefaultUser.
	 */
	public void init() {
		if (N7277PConstants.SDKParams.getCurrChannel().equals("1")) {
			userPlugin = new BaseDefaultUser(N7277SDK.getInstance().getActivity());
			return;
		}
		Activity activity = N7277SDK.getInstance().getActivity();
		userPlugin = PluginUtils.getPluginInstance(activity, IUser.class, BaseUserAdapter.class);
		if(userPlugin==null)
			userPlugin = new BaseDefaultUser(activity);
	}
	
	public boolean isSupport(String method){
		if(userPlugin==null)
			return false;
		return userPlugin.isSupportMethod(method);
	}
	
	public void login(){
        // The call is recorded and checkNotice runs before the null check, so both happen even if
        // init has not run.
        CheckUtils.getInstance().setApiList("login");
	    N7277SDK.getInstance().checkNotice("2");
		if(userPlugin==null)
			return;
		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				userPlugin.login();
			}
		});
	}
	/**
	 * Unlike login(), this variant neither records the call in CheckUtils nor calls checkNotice.
	 */
	public void login(final String customData){
		if(userPlugin==null)
			return;
		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
            public void run() {
                userPlugin.loginCustom(customData);
            }
        });		
	}
	
	public void logout(){
        CheckUtils.getInstance().setApiList("logout");
		if(userPlugin==null)
			return;
		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// Without plugin logout support, the SDK reports code 5 with a success message and
				// calls onLogout itself.
				if (isSupport("logout"))
					userPlugin.logout();
				else {
					N7277SDK.getInstance().onResult(5, "logout success!");
					N7277SDK.getInstance().onLogout();
				}
			}
		});
	}
	
	public void exit(){
        CheckUtils.getInstance().setApiList("exit");
        // With the API check dialog enabled, exit shows a toast and returns when checkApiList
        // returns false, before the plugin is consulted.
        if(CheckUtils.showApiCheckDialog()){
            boolean isParamsRight = CheckUtils.getInstance().checkApiList();
            if(!isParamsRight){
                SDKToast.showToast("API错误提示存在部分重要接口没调用，用“接口检查”为关键字查看打印日志！");
                return;
            }
        }
		if(userPlugin==null)
			return;

		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// Plugins without exit support get the SDK's own ExitDialog on the current
				// activity.
				if (isSupport("exit"))
					userPlugin.exit();
				else
					showExitDialog();
			}
		});
	}

	private void showExitDialog() {
		ExitDialog dialog = new ExitDialog(N7277SDK.getInstance().getActivity());
		dialog.show();
	}
	
	
	/**
	 * 游戏角色数据上传
	 * 
	 */
	public void submitExtraData(final N7277RoleInfo roleInfo) {
		// Role info failing checkRoleInfo is dropped before anything is recorded or sent.
		if(!roleInfo.checkRoleInfo())
			return;

        CheckUtils.getInstance().setApiList("submitExtraData");
		// The server upload runs whether or not a plugin is loaded; success sends code 9 and
		// failure code 10 to both onResult and onSubmitRole, and failure also shows the message.
		RequestManager.getInstance().submitRoleInfo(roleInfo, new DefaultCallback() {
			
			@Override
			public void onSuccess(String msg) {
				N7277SDK.getInstance().onResult(9, msg);
				N7277SDK.getInstance().onSubmitRole(9, msg);
			}
			
			@Override
			public void onFailed(String msg) {
				N7277SDK.getInstance().onResult(10, msg);
				N7277SDK.getInstance().onSubmitRole(10, msg);
				SDKToast.showToast(msg);
			}
		});
		
		if(userPlugin==null)
			return;
        // The plugin call is optional; without submitExtraData support only the server upload
        // above happens.
        if (!isSupport("submitExtraData"))
			return;

		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// A false result only logs and shows a toast, separately from the server callback
				// above.
				boolean result = userPlugin.submitExtraData(roleInfo);
				if (!result) {
					N7277Log.eLog("角色数据上传有误", "请检查接入sdk的角色数据上传接口是否正确！");
					SDKToast.showToast("角色数据上传有误请检查接入sdk的角色数据上传接口是否正确！");
				}
			}
		});
	}
	
	public void postGiftCode(final String giftcode) {
		if(userPlugin==null)
			return;
		// Runs on the caller's thread, unlike the other plugin calls here, and is not recorded in
		// CheckUtils.
		userPlugin.postGiftCode(giftcode);
	}
}
