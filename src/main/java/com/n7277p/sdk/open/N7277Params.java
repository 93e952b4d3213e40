/*
 * Read-only view over a string-to-string parameter map. Typed getters look up fixed keys and fall
 * back to defaults, getInt parses through getString, and the constructor switches N7277Log output
 * from the n7277p_logcat value. The channel getters return their field when it is positive and
 * otherwise parse a value from SDKTools. getSubId reads the SubId meta-data value through SDKTools
 * and the N7277SDK application.
 */
package com.n7277p.sdk.open;

import android.content.Context;
import android.text.TextUtils;

import com.n7277p.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class N7277Params {
    private Map<String, String> mParams = new HashMap<>();
    private int logicChannel = 0;
    private int adChannel = 0;
    private final static String AD_PREFIX = "ad_";

    /**
     * The caller's map replaces the default empty one and must be non-null, since every lookup
     * calls into it.
     */
    public N7277Params(Map<String, String> mParams) {
        this.mParams = mParams;
        // Logging turns on only when n7277p_logcat is "1"; a missing key reads as "0", and a
        // non-numeric value throws NumberFormatException here.
        N7277Log.logcat = getLogcat() == 1;
    }

    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    /**
     * 投放渠道
     */
    public int getADChannel(Context context) {
        if (adChannel > 0) {
            return adChannel;
        }
        // The SDKTools result must be numeric text, or Integer.parseInt throws
        // NumberFormatException.
        return Integer.parseInt(SDKTools.getAdChannel(context, AD_PREFIX));
    }

    /**
     * appKey
     */
    public String getAppKey() {
        return getString("n7277p_appKey");
    }

    /**
     * auth地址
     */
    public String getAuthURL() {
        return getString("n7277p_url_auth");
    }

    /**
     * deviceCheck
     */
    public int getCheck() {
        return getInt("n7277p_check");
    }

    /**
     * 当前渠道
     */
    public String getCurrChannel() {
        return getString("n7277p_channel", "1");
    }

    /**
     * game_id
     */
    public int getGame_id() {
        return getInt("n7277p_gameId");
    }

    /**
     * oaid
     */
    public int getInitOaid() {
        return getInt("n7277p_oaid");
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * The default travels as text and is parsed back. A missing key with default 0 gives "0" and
     * then 0, and "12" gives 12. "abc" or a stored null throws NumberFormatException.
     */
    public int getInt(String key, int defaultValue) {
        String value = getString(key, defaultValue + "");
        return Integer.parseInt(value);
    }

    /**
     * logcat 是否开启log日志
     */
    public int getLogcat() {
        return getInt("n7277p_logcat");
    }

    /**
     * 逻辑渠道
     */
    public int getLogicChannel(Context context) {
        if (logicChannel > 0) {
            return logicChannel;
        }
        return Integer.parseInt(SDKTools.getLogicChannel(context, "fdchannel_"));
    }

    /**
     * 包版本号
     */
    public String getPacketVersion() {
        return getString("PacketVersion", "1");
    }

    /**
     * sdk 版本号编码
     */
    public String getSDKVersionCode() {
        return getString("n7277p_SDK_VERSION_CODE", "0");
    }

    /**
     * sdk 版本号
     */
    public String getSDKVersionName() {
        return getString("n7277p_SDK_VERSION_NAME", "0.0.0");
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // A key present with a null value returns null, not the default.
        if (mParams.containsKey(key)) {
            return mParams.get(key);
        } else {
            return defaultValue;
        }
    }

    /**
     * 辅助id
     */
    public int getSubId() {
        String metaDataValue = SDKTools.getMetaData(N7277SDK.getInstance().getApplication(), "SubId");
        // Null or empty meta-data gives 0; any other value is parsed and throws if it is not
        // numeric.
        return TextUtils.isEmpty(metaDataValue) ? 0 : Integer.parseInt(metaDataValue);
    }

    /**
     * test 是否是test环境
     */
    public int getTest() {
        return getInt("n7277p_test");
    }

}
