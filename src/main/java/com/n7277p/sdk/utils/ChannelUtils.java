/*
 * Helpers for channel integration: reading activity meta-data from the manifest, asking the server
 * for a role-data signature, and pulling one field out of JSON text.
 */
package com.n7277p.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.n7277p.sdk.http.RequestManager;
import com.n7277p.sdk.http.callback.DefaultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtils {

    //获取activity的AndroidManifest节点数据
    public static String getActivityMetaData(Context context, Class<?> cls, String key) {
        try {
            ComponentName componentName = new ComponentName(context, cls);

            PackageManager packageManager = context.getPackageManager();

            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

            Bundle bundle = activityInfo.metaData;

            if (bundle != null) return bundle.getString(key);

        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return "";
    }

    //签名回调
    public interface SignCallBack {
        void onSuccess(String sign);
    }

    //向服务器请求签名
    public static void getSubmitRoleSign(Map<String, String> roleInfo, String uid, SignCallBack callBack) {

        // The result arrives asynchronously through RequestManager. Failures only show a toast, so
        // callBack is not invoked when the request fails.
        RequestManager.getInstance().submitRoleSign(roleInfo, uid, new DefaultCallback(){
            @Override
            public void onFailed(String msg) {
                SDKToast.showToast("获取签名失败->" + msg);
            }

            @Override
            public void onSuccess(String str) {
                callBack.onSuccess(str);
            }
        });
    }

    //从json数据中读取字段值
    public static String getValueFromJson(String key, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
            return "";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
