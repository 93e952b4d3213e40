/*
 * Sends the SDK's HTTP requests and turns the JSON replies into result beans or callback calls.
 * initDomain asks a fixed endpoint for the API host and a server timestamp; when that fails,
 * checkHost picks one of three fallback hosts instead. The shared state lives outside the class,
 * in HttpUrls.setHost and N7277PConstants.TIMESTAMP_OFFSET. Every other method starts from
 * HttpParams.getCommonParams(), adds its own fields, builds its URL from HttpUrls and posts once
 * through HttpUtils. Each reply reaches the caller through one of the callback interfaces.
 */
package com.n7277p.sdk.http;

import android.text.TextUtils;

import com.n7277p.sdk.bean.InitResultBean;
import com.n7277p.sdk.bean.OrderResultBean;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.http.callback.DefaultCallback;
import com.n7277p.sdk.http.callback.InitCallback;
import com.n7277p.sdk.http.callback.LoginVerifyCallback;
import com.n7277p.sdk.http.callback.OrderCallback;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.ApiTester;
import com.n7277p.sdk.utils.DataUtils;
import com.n7277p.sdk.utils.SDKToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    private static final String TAG = "RequestManager";
    private static volatile RequestManager INSTANCE;

    private RequestManager() {

    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * only one instance is created when threads race on first use.
     */
    public static RequestManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RequestManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RequestManager();
                }
            }
        }
        return INSTANCE;
    }

    //逐个测试备用域名，选出可用的主机
    private void checkHost(DefaultCallback hostCallBack) {
        // ApiTester is given the three candidate hosts and reports one chosen host or an
        // exception. This method only ever calls hostCallback.onSuccess(""), never onFailed. On an
        // exception or an empty result, the host stays as it was.
        ArrayList<String> domains = new ArrayList<>(Arrays.asList("primary-sdk.example", "backup-sdk.example", "third-sdk.example"));
        ApiTester.testApis(domains, new ApiTester.ApiTestCallback() {
            @Override
            public void onFinish(String best, Exception exception) {
                if (exception != null) {
                    SDKToast.showToast(exception.getMessage());
                    hostCallBack.onSuccess("");
                } else {
                    N7277Log.dLog(TAG, "checkHost->" + best);
                    if (!TextUtils.isEmpty(best)) {
                        HttpUrls.setHost(best);
                    }
                    hostCallBack.onSuccess("");
                }
            }
        });
    }

    //初始化
    public void initDomain(DefaultCallback hostCallback) {
        Map<String, String> data = HttpParams.getCommonParams();
        // The common params are posted here without DataUtils.encryptRequestData. A network
        // failure, a JSON parse error and a missing domain key all lead to checkHost.
        HttpUtils.getInstance().post("https://domain.primary-sdk.example", data, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                checkHost(hostCallback);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    N7277Log.dLog(response);
                    JSONObject obj = new JSONObject(response);
                    //校准时间戳
                    if (obj.has("timestamp")) {
                        String stamp = obj.optString("timestamp");
                        if (!TextUtils.isEmpty(stamp)) {
                            long seconds = System.currentTimeMillis() / 1000;
                            // The offset is server seconds minus local seconds. For example, a
                            // server stamp of 1700000010 against a local 1700000000 stores 10.
                            N7277PConstants.TIMESTAMP_OFFSET = Long.parseLong(stamp) - seconds;
                        }
                    }
                    if (obj.has("domain")) {
                        // getString cannot throw here for a missing key, because has("domain") was
                        // checked first.
                        String domain = obj.getString("domain");
                        if (!TextUtils.isEmpty(domain)) {
                            HttpUrls.setHost(domain);
                            hostCallback.onSuccess("");
                        } else {
                            // An empty or missing domain gets the same fallback as a failed request.
                            checkHost(hostCallback);
                        }
                    } else {
                        checkHost(hostCallback);
                    }
                } catch (JSONException e) {
                    checkHost(hostCallback);
                }
            }
        }, false);
    }

    public void initGame(InitCallback initCallback) {
        Map<String, String> data = HttpParams.getCommonParams();
        // What gets posted is the map returned by encryptRequestData, not the raw common params.
        // The same holds for every later request except checkOnline.
        Map<String, String> parm = DataUtils.encryptRequestData(data);
        String url = HttpUrls.getInitGame();
        HttpUtils.getInstance().post(url, parm, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                N7277Log.eLog(TAG, "初始化游戏失败->" + errorMsg);
                initCallback.onFailed("初始化游戏失败->" + errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    //初始化实体结果
                    InitResultBean resultBean = new InitResultBean();
                    // These three fields use getString, so if any one is absent the JSONException
                    // branch reports onFailed instead of a partial bean.
                    resultBean.setApp_version(obj.getString("app_version"));
                    resultBean.setPack_state(obj.getString("pack_state"));
                    resultBean.setSdk_version(obj.getString("sdk_version"));
                    //解析公告
                    if (obj.has("notice")) {
                        // The notice is optional, but once it is present both ntp and url are
                        // required. A notice without one of them fails the whole init.
                        JSONObject notice = obj.getJSONObject("notice");
                        InitResultBean.Notice noticeBean = new InitResultBean.Notice();
                        noticeBean.setNtp(notice.getString("ntp"));
                        noticeBean.setUrl(notice.getString("url"));
                        resultBean.setNotice(noticeBean);
                    }
                    initCallback.onSuccess(resultBean);
                } catch (JSONException e) {
                    N7277Log.eLog(TAG, "返回数据异常->" + e.getMessage());
                    initCallback.onFailed("返回数据异常->" + e.getMessage());
                }
            }
        }, true);
    }

    public void loginVerify(Map<String, String> user, LoginVerifyCallback verifyCallback) {
        Map<String, String> data = HttpParams.getCommonParams();
        // client_uid is taken from the "uid" entry, and the whole user map is also sent as
        // extension through map2string.
        data.put("client_uid", user.get("uid"));
        data.put("extension", DataUtils.map2string(user));
        Map<String, String> parm = DataUtils.encryptRequestData(data);
        String url = HttpUrls.getLoginVerify();
        HttpUtils.getInstance().post(url, parm, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                N7277Log.eLog(TAG, "登录校验失败->" + errorMsg);
                verifyCallback.onFailed("登录校验失败->" + errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                N7277Log.dLog(TAG, "登录校验成功");
                try {
                    JSONObject obj = new JSONObject(response);
                    //登录结果
                    LoginResult loginResult = new LoginResult();
                    // optString yields an empty string for missing keys. A reply that is valid
                    // JSON therefore always counts as success, even with empty fields, and only a
                    // non-JSON body reaches onFailed.
                    loginResult.setGame_uid(obj.optString("game_uid"));
                    loginResult.setClient_uid(obj.optString("client_uid"));
                    loginResult.setToken(obj.optString("token"));
                    loginResult.setExtension(obj.optString("extension"));
                    loginResult.setSuc(true);
                    //完成回调
                    verifyCallback.onSuccess(loginResult);
                } catch (JSONException e) {
                    N7277Log.dLog(TAG, "登录校验数据异常->" + e.getMessage());
                    verifyCallback.onFailed("登录校验数据异常->" + e.getMessage());
                }
            }
        }, true);
    }

    public void checkOnline() {
        // The common params are sent without encryptRequestData, and the reply body is ignored. A
        // failure is dropped silently, and the method has no callback to report through.
        Map<String, String> data = HttpParams.getCommonParams();
        String url = HttpUrls.getOnline();
        HttpUtils.getInstance().post(url, data, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(String response) {
                N7277Log.dLog("Check Online Success");
            }
        }, true);
    }

    public void createOrder(N7277OrderInfo info, OrderCallback callback) {
        Map<String, String> data = HttpParams.getCommonParams();
        // putAll lets any key in info.toMap() replace a common param of the same name.
        data.putAll(info.toMap());
        Map<String, String> parm = DataUtils.encryptRequestData(data);
        String url = HttpUrls.getCreateOrder();
        HttpUtils.getInstance().post(url, parm, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                N7277Log.eLog(TAG, "创建订单失败->" + errorMsg);
                callback.onFailed("创建订单失败->" + errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                N7277Log.dLog(TAG, "创建订单成功->" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    OrderResultBean resultBean = new OrderResultBean();
                    // order_code, call_back, extension, product_price and product_count are
                    // required, and any one missing sends the JSONException to callback.onFailed.
                    resultBean.setOrder(obj.getString("order_code"));
                    resultBean.setCallBack(obj.getString("call_back"));
                    resultBean.setExtension(obj.getString("extension"));
                    // The pay way is fixed to 1 for every order created here; nothing in the reply
                    // changes it.
                    resultBean.setPayWay(1);
                    //商品金额/数量
                    resultBean.setProduct_price(obj.getString("product_price"));
                    resultBean.setProduct_count(obj.getString("product_count"));
                    // notifyUrl and url_web_channel are optional, and when absent the bean keeps
                    // whatever defaults its setters were not given.
                    if (obj.has("notifyUrl")) {
                        resultBean.setNotifyUrl(obj.getString("notifyUrl"));
                    }
                    if (obj.has("url_web_channel")) {
                        resultBean.setUrl_web_channel(obj.getString("url_web_channel"));
                    }
                    callback.onSuccess(resultBean);
                } catch (JSONException e) {
                    N7277Log.dLog(TAG, "创建订单返回数据异常->" + e.getMessage());
                    callback.onFailed("创建订单返回数据异常->" + e.getMessage());
                }
            }
        }, true);
    }

    //通用接口提交角色
    public void submitRoleInfo(N7277RoleInfo info, DefaultCallback callback) {
        // Before a login result exists, or with a null info, the method returns without calling
        // callback.onSuccess or onFailed, so callers must not wait for a reply in those cases.
        if (N7277SDK.getInstance().getLoginResult() == null) {
            return;
        }
        if (info == null) {
            return;
        }
        Map<String, String> data = HttpParams.getCommonParams();
        // As in createOrder, role fields replace same-named common params before the map is passed
        // to encryptRequestData.
        data.putAll(info.toMap());
        Map<String, String> parm = DataUtils.encryptRequestData(data);
        String url = HttpUrls.getSubmitRole();
        N7277Log.dLog(TAG, "提交角色请求->" + url);
        HttpUtils.getInstance().post(url, parm, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                N7277Log.eLog(TAG, "保存角色信息失败->" + errorMsg);
                callback.onFailed("保存角色信息失败->" + errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                N7277Log.dLog(TAG, "提交角色成功->" + response);
                // The raw response body is passed on unparsed, so callers get whatever text the
                // server returned.
                callback.onSuccess(response);
            }
        }, true);
    }


    //获取角色签名
    public void submitRoleSign(Map<String, String> user, String role, DefaultCallback callback) {
        // Without a login result this returns silently, just like submitRoleInfo. role is not
        // null-checked and is put into the map as is.
        if (N7277SDK.getInstance().getLoginResult() == null) {
            return;
        }
        Map<String, String> data = HttpParams.getCommonParams();
        data.put("role_id", role);
        data.put("extension", DataUtils.map2string(user));
        Map<String, String> parm = DataUtils.encryptRequestData(data);
        String url = HttpUrls.getSubmitRoleSign();
        HttpUtils.getInstance().post(url, parm, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure(String errorMsg) {
                callback.onFailed("获取签名失败->" + errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                N7277Log.dLog(TAG, "获取签名成功->" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only the sign value is handed to onSuccess. A JSON reply without sign is
                    // reported through onFailed together with the full response text.
                    if (object.has("sign")) {
                        callback.onSuccess(object.getString("sign"));
                    } else {
                        callback.onFailed("获取签名失败->" + response);
                    }
                } catch (JSONException error) {
                    callback.onFailed("获取签名失败->" + error.getMessage());
                }
            }
        }, true);
    }
}
