/*
 * Adapts the WsdkManger channel SDK to the N7277SDK framework. The six listeners built in
 * registerSDKListener turn channel events into N7277SDK result codes and into init, login, logout
 * and exit callbacks. initSDK installs those listeners on the manager and then starts its init, so
 * registerSDKListener has to run first or null listeners are installed. login and logout call the
 * manager directly, while pay and submitExtraData first convert framework objects into PayInfor
 * and RoleInfo. An account switch stores the new user and reports a logout, and the next login
 * call replays that user instead of opening the channel login.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FOFF5144Sdk extends BaseChannelSdk {
	private static final String TAG = "5144 Sdk";
	/**
	 * Becomes true only in the init listener's onSuccess and is never reset in this class.
	 */
	public boolean mInitSuccess = false;
	
	/**
	 * 是否切换账号
	 */
	private boolean isSwitch = false; 
	
	/**
	 * Login data from a successful account switch, with the same keys as a normal login; it is
	 * kept until the next login() replays it, then cleared and set to null.
	 */
	private Map<String, String> switchUser;

	/**
	 * Assigned in initSDK; login, logout, pay and submitExtraData dereference it, so they need
	 * initSDK to have run first.
	 */
	private WsdkManger wsdkManger;

	private WsdkManger.InitLinstener mInitLinstener = null;
	private WsdkManger.LoginLinstener mLoginLinstener = null;
	private WsdkManger.PayLinstener mPayLinstener = null;
	private WsdkManger.LoginOutLinstener mLoginOutLinstener = null;
	private WsdkManger.SwitchUserLinstener mSwitchUserLinstener = null;
	private WsdkManger.ExitLinstener mExitLinstener = null;

	/**
	 * Creates the SDK lazily on the first call and afterwards returns the cached instance, which
	 * the user and pay adapters share.
	 */
	public static BaseChannelSdk getInstance() {
		if (instance == null) {
			instance = new FOFF5144Sdk();
		}
		return instance;
	}

	@Override
	public void initSDK(Activity activity, N7277Params n7277Params) {
		N7277Log.dLog(TAG, "initSDK();");
		
		// Uses the base class's mActivity field, not the activity argument, both to fetch the
		// manager and to start init.
		wsdkManger = WsdkManger.getInstance(mActivity);
		// Listeners are set before init is called so that init's outcome goes to mInitLinstener;
		// they are whatever registerSDKListener last created.
		wsdkManger.setInitLinstener(mInitLinstener);
		wsdkManger.setLoginLinstener(mLoginLinstener);
		wsdkManger.setPayLinstener(mPayLinstener);
		wsdkManger.setLoginOutLinstener(mLoginOutLinstener);
		wsdkManger.setSwitchUserLinstener(mSwitchUserLinstener);
		wsdkManger.setExitLinstener(mExitLinstener);
		wsdkManger.init(mActivity);
	}

	@Override
	public void registerSDKListener() {
		mInitLinstener = new WsdkManger.InitLinstener() {
			@Override
			public void onSuccess() {
				mInitSuccess = true;
				N7277SDK.getInstance().onResult(1, TAG + " init success");
				// Init success first reports code 1 with a message, then passes an InitResult
				// built with false to the framework.
				InitResult initResult = new InitResult(false);
				N7277SDK.getInstance().onInitResult(initResult);
			}

			@Override
			public void onFailed() {
				N7277SDK.getInstance().onResult(2, TAG + " init failure");
			}
		};

		mLoginLinstener = new WsdkManger.LoginLinstener() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				final String username = userInfo.getUsername();
				final String login_time = userInfo.getLogin_time();
				final String token = userInfo.getToken();
				N7277SDK.getInstance().onResult(3, TAG + " login success");
				// The same username is stored under uid, userId, user_id and userid, next to token
				// and login_time.
				HashMap<String, String> loginResultData = new HashMap<String, String>() {
					{
						put("uid", username);
						put("userId", username);
						put("user_id", username);
						put("userid", username);
						put("token", token);
						put("login_time", login_time);
					}
				};
				N7277SDK.getInstance().onLoginResult(loginResultData);
			}

			@Override
			public void onFailed(String s) {
				N7277SDK.getInstance().onResult(4, TAG + " login fail " + s);
			}
		};

		mPayLinstener = new WsdkManger.PayLinstener() {
			@Override
			public void onSuccess(String s) {
				// Pay outcomes are only reported as result codes carrying the channel's message;
				// failure and cancel both use code 8.
				N7277SDK.getInstance().onResult(7, TAG + " pay success --> " + s);
			}

			@Override
			public void onFailed(String s) {// 支付失败
				N7277SDK.getInstance().onResult(8, TAG + " pay failured --> " + s);
			}

			@Override
			public void onCancel(String s) {// 取消支付
				N7277SDK.getInstance().onResult(8, TAG + " pay cancel --> " + s);
			}
		};

		mLoginOutLinstener = new WsdkManger.LoginOutLinstener() {
			@Override
			public void onSuccess() {
				N7277SDK.getInstance().onResult(5, TAG + " logout success");
				N7277SDK.getInstance().onLogout();
			}

			@Override
			public void onFailed() {
				N7277SDK.getInstance().onResult(6, TAG + " logout fail ");
			}
		};

		// A switch does not report a login. It saves the new account in switchUser, sets isSwitch
		// and reports a logout (code 5 plus onLogout), and the framework's next login() call
		// delivers the saved account.
		mSwitchUserLinstener = new WsdkManger.SwitchUserLinstener() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				final String username = userInfo.getUsername();
				final String login_time = userInfo.getLogin_time();
				final String token = userInfo.getToken();
				N7277Log.dLog(TAG, TAG + " 切换账号成功");
				switchUser = new HashMap<String, String>() {
					{
						put("uid", username);
						put("userid", username);
						put("userId", username);
						put("user_id", username);
						put("token", token);
						put("login_time", login_time);
					}
				};
				isSwitch = true;
				// 切换账号先退出游戏角色
				N7277SDK.getInstance().onResult(5, TAG + " logout success");
				N7277SDK.getInstance().onLogout();
			}

			@Override
			public void onFailed() {
				N7277Log.dLog(TAG, TAG + " 切换账号失败");
			}
		};

		// Exit success reports code 11 and then calls onExitResult; failure only reports code 12.
		mExitLinstener = new WsdkManger.ExitLinstener() {
			@Override
			public void onSuccess() {
				N7277Log.wLog(TAG, TAG + " 退出成功");
				N7277SDK.getInstance().onResult(11, TAG + " exit success");
				N7277SDK.getInstance().onExitResult();
			}

			@Override
			public void onFailed() {
				N7277SDK.getInstance().onResult(12, TAG + " exit failed");
			}
		};
	}

	@Override
	public void login() {
		N7277Log.dLog(TAG, "login start");
		// The saved switch account is used only when isSwitch is set and the map holds data;
		// otherwise the manager opens the channel login.
		if (isSwitch && switchUser != null && !switchUser.isEmpty()) {
			isSwitch = false;
			N7277SDK.getInstance().onLoginResult(switchUser);
			// Cleared after onLoginResult returns, so a later login() falls through to the channel
			// login.
			switchUser.clear();
			switchUser = null;
		} else {
			wsdkManger.login(mActivity);
		}
	}

	@Override
	public void logout() {
		wsdkManger.LoginOut(mActivity);
	}

	@Override
	public void pay(N7277OrderInfo orderInfo) {
		N7277Log.dLog(TAG, "原始参数：" + orderInfo.toString());

		DecimalFormat decimalFormat = new DecimalFormat("0.00"); // 构造方法的字符格式这里如果小数不足2位,会以0补足
		// Example: price "6.5" with buy number "2" gives total 13.0, amount "13.00" and price
		// "6.50", which parse back to 13.0 and 6.5. Non-numeric price or count strings throw
		// NumberFormatException here.
		float total = Float.parseFloat(orderInfo.getPrice()) * Integer.parseInt(orderInfo.getBuyNum()); // 总金额
		String amount = decimalFormat.format(total);
		String price = decimalFormat.format(Float.parseFloat(orderInfo.getPrice()));

		PayInfor info = new PayInfor();
		// Amount and price are formatted to two decimals and parsed back, so the floats passed on
		// are rounded to cents.
		info.setAmount(Float.parseFloat(amount));
		// 支付道具数量
		info.setCount(Integer.parseInt(orderInfo.getBuyNum()));
		// 支付道具单价
		info.setPrice(Float.parseFloat(price));
		info.setCpOrderID(orderInfo.getOrderID());
		// The game order id is sent both as the channel order id and as the extras parameter.
		info.setExtrasParams(orderInfo.getOrderID());
		info.setGameRoleBalance(orderInfo.getCoinNum());
		info.setGoodsdesc(orderInfo.getProductDesc());
		info.setGoodsID(orderInfo.getProductId());
		// Goods name and description both come from the product description, and the party name is
		// fixed text.
		info.setGoodsName(orderInfo.getProductDesc());
		info.setPartyName("无");
		info.setServerId(orderInfo.getServerId());
		info.setServerName(orderInfo.getServerName());
		info.setRoleId(orderInfo.getRoleId());
		info.setRoleName(orderInfo.getRoleName());
		info.setUserLevel(orderInfo.getRoleLevel());
		info.setVipLevel(orderInfo.getVip());

		wsdkManger.pay(mActivity, info);

	}

	@Override
	public boolean submitExtraData(N7277RoleInfo n7277RoleInfo) {
		N7277Log.dLog("submitExtraData()", n7277RoleInfo.toString());

		String partyName = n7277RoleInfo.getPartyName();
		if (!partyName.isEmpty()) {
			partyName.equals("0");
		}
		// Gender "0" maps to the male label and any other value to the female label; getGender
		// must not return null.
		String gender = "女";
		if (n7277RoleInfo.getGender().equals("0")) {
			gender = "男";
		}
		RoleInfo roleInfo = new RoleInfo();
		// Friend list, party role name and party role id are fixed values, not taken from the role
		// info.
		roleInfo.setFriendlist("{}");
		roleInfo.setGameRoleBalance(n7277RoleInfo.getBalance());
		roleInfo.setGameRoleGender(gender);
		roleInfo.setGameRolePower(n7277RoleInfo.getPower());
		roleInfo.setPartyId(n7277RoleInfo.getPartyId());
		roleInfo.setPartyName(n7277RoleInfo.getPartyName());
		roleInfo.setPartyRoleName("帮众");
		roleInfo.setRoleName(n7277RoleInfo.getRoleName());
		roleInfo.setPartyRoleId("0");

		roleInfo.setRoleCreateTime(n7277RoleInfo.getCreateTime());
		roleInfo.setProfession(n7277RoleInfo.getOccupationName());
		roleInfo.setProfessionId(n7277RoleInfo.getOccupationId());
		roleInfo.setRoleLevel(n7277RoleInfo.getRoleLevel());
		roleInfo.setRoleId(n7277RoleInfo.getRoleID());
		roleInfo.setServerId(n7277RoleInfo.getServerID());
		roleInfo.setServerName(n7277RoleInfo.getServerName());
		roleInfo.setVipLevel(n7277RoleInfo.getVipLv());

		wsdkManger.setRoleInfo(roleInfo);
		// Returns true once the role is handed to the manager, without waiting for any channel
		// response.
		return true;
	}

	@Override
	public void exit() {
	}
}
