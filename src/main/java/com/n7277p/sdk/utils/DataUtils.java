/*
 * Converts request and response payloads. Outgoing parameters are merged with common parameters,
 * signed and encrypted. For incoming JSON objects, each value is decoded and turned back into
 * nested JSON. Helpers turn a JSON string into a flat string map and back, sort maps by key, and
 * test whether text looks like JSON. The decrypt path builds on stringToMap, and logging of
 * outgoing data builds on map2string.
 */
package com.n7277p.sdk.utils;

import android.text.TextUtils;

import com.n7277p.sdk.http.HttpParams;
import com.n7277p.sdk.open.N7277Log;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    /* 解密方法入口 */
    public static String decryptResponseData(String resp) {
        //数据转为map
        Map<String, String> map = stringToMap(resp);
        JSONObject result = new JSONObject();

        // Each top-level value goes through deHex and then hex2str and is re-parsed. Text that
        // starts and ends with brackets becomes a JSONArray; text that starts and ends with braces
        // becomes a JSONObject; anything else stays a string.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            //数据解密
            String data = EncryptUtils.deHex(mapValue);
            data = EncryptUtils.hex2str(data);

            // If parsing fails, the key is left out of the result and the error is only printed.
            try {
                if (data.startsWith("[") && data.endsWith("]")) {
                    JSONArray jsonArray = new JSONArray(data);
                    result.put(mapKey, jsonArray);

                } else if (data.startsWith("{") && data.endsWith("}")) {
                    JSONObject jsonObject = new JSONObject(data);
                    result.put(mapKey, jsonObject);
                } else {
                    result.put(mapKey, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result.toString();
    }

    /* 加密方法入口 */
    public static Map<String, String> encryptRequestData(Map<String, String> params) {
        //获取 公共参数
        Map<String, String> reqParams = HttpParams.getCommonParams();
        //添加 业务参数
        if (params != null) reqParams.putAll(params);

        //获取签名
        String sign = EncryptUtils.signMap(reqParams);

        //添加签名
        reqParams.put("sign", sign);
        // At this point the map holds the common parameters, the business parameters (which
        // override common ones with the same key, and may be null) and sign, computed over these
        // plaintext values. The log therefore shows plaintext.
        N7277Log.dLog("加密前参数：" + map2string(reqParams));

        //数据加密
        reqParams.putAll(HttpParams.encryptMap(reqParams));

        //添加 加密模式
        reqParams.put("transmission_mod", "2");

        // Returns the map obtained from HttpParams.getCommonParams. It now also holds the entries
        // from HttpParams.encryptMap, which replace any same-named keys, and transmission_mod set
        // to "2".
        return reqParams;
    }


    /** 判断是否Json **/
    public static boolean isJson(String str) {
        // Only the outer characters are checked after trimming, so "{x}" counts as JSON, while
        // null or empty text does not.
        if (TextUtils.isEmpty(str)) return false;
        str = str.trim(); // 去除前后空格
        // 检查基本特征
        if ((str.startsWith("{") && str.endsWith("}")) || (str.startsWith("[") && str.endsWith("]"))) {
            return true;
        }
        return false;
    }

    /**
     * Builds a JSON object string from the map, skipping null values and embedding values that
     * look like arrays or objects as nested JSON. A value that fails to parse is logged and
     * dropped.
     */
    public static String map2string(Map<String, String> map) {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String paramsKey = entry.getKey();
            String paramsValue = entry.getValue();
            if (paramsValue == null) continue;
            try {
                if (paramsValue.startsWith("[") && paramsValue.endsWith("]")) {
                    JSONArray jsonArray = new JSONArray(paramsValue);
                    result.put(paramsKey, jsonArray);
                } else if (paramsValue.startsWith("{") && paramsValue.endsWith("}")) {
                    JSONObject jsonObject = new JSONObject(paramsValue);
                    result.put(paramsKey, jsonObject);
                } else {
                    result.put(paramsKey, paramsValue);
                }
            } catch (Exception e) {
                N7277Log.eLog(e.getMessage());
            }
        }
        return result.toString();
    }


    //排序
    public static Map<String, String> sortMap(Map<String, String> oriMap) {
        // Returns null, not an empty map, for null or empty input. Otherwise it returns a new
        // TreeMap ordered by String.compareTo, so "B" sorts before "a".
        if (oriMap == null || oriMap.isEmpty()) return null;

        TreeMap<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }


    /**
     * Each value is read with getString, so nested objects and arrays are kept as their JSON text
     * and numbers as their string form. Empty values are dropped, and unparseable text gives an
     * empty map.
     */
    public static Map<String, String> stringToMap(String resp) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(resp)) return map;
        try {
            JSONObject jsonObject = new JSONObject(resp);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String data = jsonObject.getString(key);
                if (!TextUtils.isEmpty(data)) map.put(key, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
