/*
 * Holds the SDK's single shared state and takes a game through its life cycle. The Application
 * hooks store the Application and load channel parameters, init stores the game Activity and
 * starts a chain of server requests, and auth, logout, pay, exit, role and general results are
 * passed on to every registered ISdkListener. The init chain runs initDomain, then initGame, then
 * plugin loading and the type-"1" notice. onInitResult marks the end, and after it both init and
 * setSDKListener return without doing anything. Login state lives in mLoginResult and isSwitch,
 * which onAuthResult and onLogout keep in step and isLogin reads.
 */
package com.n7277p.sdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.n7277p.sdk.bean.InitResultBean;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.ActivityCallBack;
import com.n7277p.sdk.defaultSdk.NoticeDialog;
import com.n7277p.sdk.http.RequestManager;
import com.n7277p.sdk.http.callback.DefaultCallback;
import com.n7277p.sdk.http.callback.InitCallback;
import com.n7277p.sdk.http.callback.LoginVerifyCallback;
import com.n7277p.sdk.interfaces.IApplicationListener;
import com.n7277p.sdk.interfaces.ISdkListener;
import com.n7277p.sdk.interfaces.LoginResultListener;
import com.n7277p.sdk.utils.CheckUtils;
import com.n7277p.sdk.utils.PluginFactory;
import com.n7277p.sdk.utils.SDKToast;
import com.n7277p.sdk.utils.SDKTools;
import com.n7277p.sdk.utils.oaid.DeviceIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class N7277SDK {
    private static N7277SDK instance; // 单例

    private Activity mActivity; // 游戏主Activity
    private Application mApplication;
    /**
     * Set only by a successful onAuthResult and cleared by onLogout. isLogin counts it as logged
     * in only when its token is non-empty.
     */
    public LoginResult mLoginResult = null; // 用户登录后返回的token@{LoginResult}
    /**
     * Filled in by a successful initGame; checkNotice does nothing while it is null.
     */
    public InitResultBean mInitResult = null; // 通用配置@{InitResult}
    public InitResult initResult; // 初始化结果
    /**
     * True from onLogout until the next successful auth. While it is set, isLogin shows the
     * restart dialog instead of the login toast.
     */
    public boolean isSwitch = false;// 帐号登出态
    /**
     * Each callback method walks this list in the order listeners were added.
     */
    private final List<ISdkListener> listeners = new ArrayList<>();// 回调监听器@{ISdkListener}
    /**
     * Bound to the main Looper at construction, so runOnMainThread posts to the UI thread
     * whichever thread calls it.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by onInitResult; once it is true, init and setSDKListener return at once.
     */
    public boolean isInitFinish = false; // 初始化完成返回
    public boolean logcat = false;

    private N7277SDK() {
    }

    private void checkOnline() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 获取当前的小时和分钟
        int minute = calendar.get(Calendar.MINUTE);
        // Fires only during the first minute after local midnight (00:00:00 to 00:00:59); at any
        // other time this does nothing.
        if (hour == 0 && minute < 1) {
            Random random = new Random();
            // Spreads the call over up to five minutes. nextInt(300000) gives 0 to 299999 ms, so a
            // delay of 120000 started at 00:00:30 runs at about 00:02:30.
            int timeDelay = random.nextInt(300000);
            // A Handler built without a Looper uses the calling thread's Looper, so this must run
            // on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RequestManager.getInstance().checkOnline();
                }
            }, timeDelay);
        }
    }

    public static N7277SDK getInstance() {
        if (instance == null) {
            instance = new N7277SDK();
        }
        return instance;
    }


    private void initGame() {
        N7277Log.log("initGame");
        // 初始化游戏配置
        RequestManager.getInstance().initGame(new InitCallback() {
            @Override
            public void onFailed(String msg) {
                N7277Log.log("initGame failed:" + msg);
                // Code 2 makes onResult show the message as a toast, as well as passing it to
                // listeners.
                N7277SDK.getInstance().onResult(2, msg);
            }

            @Override
            public void onSuccess(InitResultBean initResult) {
                N7277Log.log("initGame success");
                // A null result ends the chain: no config is stored, no plugin is loaded and no
                // notice is shown.
                if (initResult != null) {
                    N7277SDK.this.mInitResult = initResult;
                    PluginFactory.getInstance().loadPlugin();
                    N7277SDK.this.checkNotice("1");
                }
            }
        });
    }

    private void initSDK() {
        N7277Log.log("initDomain");
        RequestManager.getInstance().initDomain(new DefaultCallback() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSuccess(String msg) {
                // initGame runs only after the domain request succeeds, so the two requests are
                // strictly ordered.
                N7277SDK.this.initGame();
            }
        });
    }


    /**
     * 获取具体的Application实例
     *
     * @param application      规定的Application
     * @param thirdApplication 具体的Application类名
     * @return 实现@{IApplicationListener}的实例
     */
    private IApplicationListener newApplicationInstance(Application application, String thirdApplication) {
        // An empty or null class name means there is no third-party Application; this is signalled
        // by returning null.
        if (TextUtils.isEmpty(thirdApplication)) {
            return null;
        }

        // 判断下是否增加前缀包名
        if (thirdApplication.startsWith(".")) {
            // A relative name gets the SDK package as a prefix; for example ".Foo" becomes that
            // package name followed by ".Foo".
            thirdApplication = N7277PConstants.SDK_PACKAGE_NAME + thirdApplication;
        }

        // 通过反射的方式创建实例
        try {
            Class<?> wrapper = Class.forName(thirdApplication);
            // Needs a public no-argument constructor. Each of the three reflection failures below
            // is printed and turned into null.
            return (IApplicationListener) wrapper.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onAppCreate(Application application) {
        setApplication(application);
    }

    private void showGameErrorDialog() {
        // Builds on mActivity, so this dialog can only appear after init has stored the game
        // Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("游戏异常")
                .setMessage("游戏运行异常，请重新启动游戏")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Finishes every Activity in the task and then ends the process, so the
                        // game has to be launched again.
                        mActivity.finishAffinity();
                        System.exit(0);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void startCheckGameActivity() {
        try {
            // Records the init call in CheckUtils before checking the Activity. Any exception is
            // only printed, so init goes on to initSDK.
            CheckUtils.getInstance().setApiList("init");
            CheckUtils.getInstance().checkGameActivity(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void appCreate(Application application) {
        if (application == null) {
            throw new NullPointerException("application can't be null!");
        }
        onAppCreate(application);
        checkOnline();
        SDKTools.closeAndroidPDialog();
    }

    public void checkNotice(String ntp) {
        if (mInitResult == null) {
            return;
        }

        InitResultBean.Notice notice = mInitResult.getNotice();
        // ntp selects the moment: "1" is passed after the game config loads and "3" after a
        // successful auth. The dialog shows only when the server's notice has that same type.
        if (notice != null && notice.getNtp().equals(ntp)) {
            new NoticeDialog(mActivity, notice.getUrl()).show();
        }
    }

    public Activity getActivity(){
        return mActivity;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取SDK登录返回的实体
     *
     * @return @{LoginResult}
     */
    public LoginResult getLoginResult() {
        return mLoginResult;
    }

    public void init(Activity activity) {
        // Guards on isInitFinish, which only onInitResult sets, so a call made before the init
        // result arrives runs the whole sequence again.
        if(isInitFinish){
            return;
        }
        mActivity = activity;
        // init oaid
        if (N7277PConstants.SDKParams.getInitOaid() != 1) {
            DeviceIdentifier.register(mApplication);
        }
        // 校验游戏Activity相关设置
        startCheckGameActivity();
        // 初始化SDK
        initSDK();
    }

    /**
     * 判断是否登录
     * 登出态时弹出异常对话框；{@link N7277SDK#getLoginResult()}没有token，则提示：请先登录
     *
     * @return 是否登录
     */
    public boolean isLogin() {
        LoginResult activeLoginResult = getLoginResult();
        // The logged-out state wins over the token check: the restart dialog shows and no toast
        // appears.
        if (isSwitch) {
            showGameErrorDialog();
            return false;
        }
        if (activeLoginResult != null && !TextUtils.isEmpty(activeLoginResult.getToken())) {
            return true;
        } else {
            SDKToast.showToast("请先登录");
            return false;
        }
    }

    /**
     * Application attachBaseContext 时调用
     *
     * @param application {@link Application#attachBaseContext(Context)}}
     * @param base        Context
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        // 注册全局activity回调
        ActivityCallBack.getInstance().registerActivityCallBack(application);

        // setApplication keeps only the first Application it sees, so a later appCreate does not
        // replace this one.
        setApplication(application);
        // 获取渠道参数
        N7277PConstants.SDKParams = PluginFactory.getInstance().getSDKParams(base);
    }

    /**
     * 配置修改
     *
     * @param application  {@link Application#onConfigurationChanged(Configuration)}}
     * @param newConfig Configuration
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {

    }

    /**
     * 授权登录结果，成功时保存，方法内部会回调出去
     */
    public void onAuthResult(LoginResult result) {
        // Only a successful result is stored and clears the logged-out state. Failures are still
        // passed to every listener below.
        if (result.isSuc()) {
            mLoginResult = result;
            isSwitch = false;
            checkNotice("3");
        }
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onAuthResult(result);
        }
    }

    public void onExitResult() {
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onExitResult();
        }
    }

    /**
     * 初始化成功后设置该值，方法内部会回调出去
     */
    public void onInitResult(InitResult result) {
        initResult = result;
        isInitFinish = true;
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onInitResult(result);
        }
    }

    /**
     * 处理登录的逻辑，将登录参数提交服务器校验
     *
     * @param params 开发者传入参数
     */
    public void onLoginResult(Map<String, String> params) {
        onLoginResult(params, null);
    }

    /**
     * 处理登录的逻辑，将登录参数提交服务器校验，结果通过listener返回
     *
     * @param params   开发者传入参数
     * @param listener 登录结果监听，可为null
     */
    public void onLoginResult(Map<String, String> params, final LoginResultListener listener) {
        RequestManager.getInstance().loginVerify(params, new LoginVerifyCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Goes through onAuthResult so the result is stored and listeners hear of it
                // before the optional listener gets its success call.
                N7277SDK.this.onAuthResult(loginResult);
                if (listener != null) {
                    listener.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(String msg) {
                SDKToast.showToast(msg);
                if (listener != null) {
                    // Failure code 4 goes to the optional listener, and the message is also shown
                    // as a toast above.
                    listener.onLoginFail(4, msg);
                }
            }
        });
    }

    public void onLogout() {
        // Clearing the result and setting isSwitch makes later isLogin calls show the restart
        // dialog until onAuthResult succeeds.
        mLoginResult = null;
        isSwitch = true;
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onLogout();
        }
    }

    /**
     * 支付结果
     *
     * @param payResult 支付结果的返回结果
     */
    public void onPayResult(PayResult payResult) {
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onPayResult(payResult);
        }
    }

    /**
     * 统一回调，processCode为各方法的结果，desc为返回值；processCode为2或4时弹出提示
     *
     * @param processCode 结果码
     * @param desc        描述
     */
    public void onResult(int processCode, String desc) {
        N7277Log.wLog("N7277P SDK", desc);
        // Codes 2 and 4 are also shown to the player as toasts. Every code is logged and passed to
        // listeners.
        if (processCode == 2 || processCode == 4) {
            SDKToast.showToast(desc);
        }
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onResult(processCode, desc);
        }
    }

    /**
     * 提交角色信息的结果
     *
     * @param code 响应状态码
     * @param desc 响应描述
     */
    public void onSubmitRole(int code, String desc) {
        for (ISdkListener sdkListener : listeners) {
            sdkListener.onSubmitRole(code, desc);
        }
    }

    /**
     * @param runnable Runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // mainThreadHandler is a final field set at construction, so this branch is the one taken.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * 设置Application对象
     *
     * @param application Application
     */
    public void setApplication(Application application) {
        // Only the first call stores its argument; later calls leave mApplication unchanged.
        if (mApplication == null) {
            mApplication = application;
        }
    }

    /**
     * 添加开发者的SDK回调
     *
     * @param sdkListener @{ISdkListener}
     */
    public void setSDKListener(final ISdkListener sdkListener) {
        // Listeners added after onInitResult are ignored, so they must be registered before init
        // completes.
        if(isInitFinish){
            return;
        }
        // 防止重复add接口
        if (!listeners.contains(sdkListener)) {
            listeners.add(sdkListener);
        }
    }
}
