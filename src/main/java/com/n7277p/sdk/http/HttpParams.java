/*
 * Builds the map of common parameters that goes with SDK requests, caching app and device fields
 * in static fields. getCommonParams fills those fields lazily: initParams runs while gameId is
 * empty, and device identifiers are read once, guarded by isGetImei. It then adds a timestamp on
 * every call and, once a login result with a token exists, the user's token fields. encryptMap
 * makes a copy of a map with each value encrypted.
 */
package com.n7277p.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.EncryptUtils;
import com.n7277p.sdk.utils.SDKTools;
import com.n7277p.sdk.utils.oaid.DeviceIdentifier;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {
    private static final String TAG = "HttpParams";

    private static String gameId = "";
    private static String channelId = "";
    private static String adId = "";
    /**
     * Keeps the default device ID until the first getCommonParams call reads the real identifiers.
     */
    private static String imei = N7277PConstants.defaultDeviceID;
    private static String androidId = "";
    private static String sdkVersionCode = "";
    private static String sdkVersionName="";
    private static String versionCode = "";
    private static String packetVersion = "";
    private static String subId = "";
    private static String device = "";
    private static String oaid = "";
    private static String os = "";
    /**
     * Set even when the OAID lookup throws, so identifiers are read only once per process and oaid
     * stays empty after a failure.
     */
    private static boolean isGetImei = false;

    public static HashMap<String, String> getCommonParams() {

        // An empty gameId means not initialized. initParams builds gameId by string concatenation,
        // which never leaves it empty, so this runs at most once.
        if (TextUtils.isEmpty(gameId)) {
            initParams(N7277SDK.getInstance().getActivity(), N7277PConstants.SDKParams);
        }

        HashMap<String, String> paramsMap = new HashMap<>();

        if (!isGetImei) {
            N7277Log.dLog("get imei","get imei");
            imei = SDKTools.getIMEI(N7277SDK.getInstance().getActivity());
            androidId = SDKTools.getAndroidId(N7277SDK.getInstance().getActivity());
            try {
                oaid = DeviceIdentifier.getOAID(N7277SDK.getInstance().getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            isGetImei = true;
        }


        paramsMap.put("game_id", gameId);
        paramsMap.put("client_id", channelId);
        paramsMap.put("ad_id", adId);
        paramsMap.put("imei", imei);
        paramsMap.put("android_id", androidId);
        paramsMap.put("sdkVersionCode", sdkVersionCode);
        paramsMap.put("sdkVersionName", sdkVersionName);
        paramsMap.put("versionCode", versionCode);
        paramsMap.put("packetVersion", packetVersion);
        paramsMap.put("subId", subId);
        paramsMap.put("device", device);
        paramsMap.put("os", os);
        paramsMap.put("oaid", oaid);
        // Seconds since the epoch plus TIMESTAMP_OFFSET, rebuilt on every call; e.g. 1700000000123
        // ms gives 1700000000 plus the offset, as a string.
        paramsMap.put("time",""+(System.currentTimeMillis() / 1000 + N7277PConstants.TIMESTAMP_OFFSET));

        //登陆成功后
        LoginResult loginResult = N7277SDK.getInstance().getLoginResult();
        // The user fields are added only after a login result with a non-null token exists.
        if (loginResult != null && loginResult.getToken() != null) {
            paramsMap.put("game_uid", loginResult.getGame_uid());
            paramsMap.put("client_uid", loginResult.getClient_uid());
            paramsMap.put("token", loginResult.getToken());
        }
        N7277Log.dLog(TAG,paramsMap.toString());
        return paramsMap;
    }


    public static void initParams(Context context, N7277Params sdkParams) {

        // Appending "" turns the numeric fields into strings.
        gameId = sdkParams.getGame_id() + "";
        channelId = sdkParams.getCurrChannel();
        adId = sdkParams.getADChannel(context) + "";
        sdkVersionCode = sdkParams.getSDKVersionCode();
        sdkVersionName = sdkParams.getSDKVersionName();
        versionCode = SDKTools.getGameVersionCode(context) + "";
        packetVersion = sdkParams.getPacketVersion();
        subId = sdkParams.getSubId() + "";
        device = SDKTools.getDeviceInfo();
        os = "1";
    }


    /**
     * Keys stay plain and only values are encrypted, in a new map; the input map is left
     * unchanged.
     */
    public static Map<String, String> encryptMap(Map<String, String> map) {
        Map<String,String> newMap = new HashMap<>();
        for(Map.Entry<String, String> item:map.entrySet()){
            String newValue = EncryptUtils.encrypt(item.getValue());
            newMap.put(item.getKey(),newValue);
        }
        return newMap;
    }
}
