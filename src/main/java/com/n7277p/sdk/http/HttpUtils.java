/*
 * Runs HTTP GET and POST requests on a pool of five threads and parses each reply as a JSON
 * envelope with "code" and "data" or "msg". get/post call request, whose worker builds the query
 * string or form body, reads a 200 response, decrypts it if asked, and maps the envelope to
 * notifySuccess or notifyFailure. Both post to a main-looper Handler, so HttpCallback methods
 * always run on the UI thread. One shared instance is created by double-checked locking.
 */
package com.n7277p.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.utils.DataUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    private static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Timeouts are in milliseconds, for connecting and for each read.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;

    private final ExecutorService mExecutorService;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * volatile makes the double-checked locking publish a fully built instance to other threads.
     */
    private static volatile HttpUtils INSTANCE;

    private HttpUtils() {
        // At most five requests run at once; further ones queue in the pool.
        mExecutorService = Executors.newFixedThreadPool(5);
    }

    public static HttpUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpUtils();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 异步GET请求（参数编码）
     * @param urlString 请求URL
     * @param params 请求参数
     * @param callback 回调接口
     */
    public void get(String urlString, Map<String, String> params, HttpCallback callback,boolean needDecrypt) {
        request("GET", urlString, params, callback, needDecrypt);
    }

    /**
     * 异步POST请求（参数编码）
     * @param urlString 请求URL
     * @param params 请求参数
     * @param callback 回调接口
     */
    public void post(String urlString, Map<String, String> params, HttpCallback callback,boolean needDecrypt) {
        request("POST", urlString, params, callback,needDecrypt);
    }


    private void request(final String method,
                         final String urlString,
                         final Map<String, String> params,
                         final HttpCallback callback,final boolean needDecrypt) {

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;

                String fullUrl = urlString;

                try {
                    // 处理GET参数编码
                    if ("GET".equals(method) && params != null) {
                        // e.g. {a=1,b=2} gives url?a=1&b=2 (map order); an empty map leaves a
                        // trailing "?".
                        fullUrl += "?" + buildParams(params);
                    }

                    URL url = new URL(fullUrl);
                    connection = (HttpURLConnection) url.openConnection();

                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);

                    // 处理POST参数编码
                    if ("POST".equals(method) && params != null) {
                        // setDoOutput must come before getOutputStream; the form-encoded body is
                        // written and closed before the response is read.
                        connection.setDoOutput(true);
                        String paramsString = buildParams(params);
                        outputStream = connection.getOutputStream();
                        try {
                            outputStream.write(paramsString.getBytes(DEFAULT_ENCODING));
                        } finally {
                            outputStream.close();
                        }
                    }

                    int responseCode = connection.getResponseCode();
                    // Any status other than 200, including other 2xx codes, is reported as e.g.
                    // "HTTP Error: 404".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        String response = readStream(inputStream);
                        // Decryption happens before parsing, so needDecrypt must match how the
                        // server encoded this endpoint.
                        if(needDecrypt){
                            response = DataUtils.decryptResponseData(response);
                        }
                        N7277Log.dLog(TAG,"fullUrl:" + fullUrl + "  response" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        // Code 1 means success. onSuccess receives the "data" object as JSON text
                        // when present, otherwise the "msg" text, so callers must handle both
                        // forms.
                        if(code == 1){
                            if(jsonObject.has("data")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                notifySuccess(callback, data.toString());
                            }else {
                                String msg = jsonObject.getString("msg");
                                notifySuccess(callback, msg);
                            }
                        }else {
                            // A missing "msg", a missing "code", or "data" that is not an object
                            // throws, and ends in the catch below.
                            String msg = jsonObject.getString("msg");
                            notifyFailure(callback,msg);
                        }


                    } else {
                        notifyFailure(callback, "HTTP Error: " + responseCode);
                    }
                } catch (Exception e) {
                    // Timeouts, bad JSON and encoding errors all reach onFailure with the
                    // exception's message, which can be null.
                    notifyFailure(callback, e.getMessage());
                } finally {
                    try {
                        // The output stream was closed earlier; errors while closing are ignored.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 构建参数编码字符串
     */
    private String buildParams(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are URL-encoded as UTF-8, e.g. {"a b":"c&d"} gives "a+b=c%26d". A
            // null value makes URLEncoder throw, which request turns into a failure.
            builder.append(URLEncoder.encode(entry.getKey(), DEFAULT_ENCODING))
                    .append("=")
                    .append(URLEncoder.encode(entry.getValue(), DEFAULT_ENCODING))
                    .append("&");
        }
        if (builder.length() > 0) {
            // Removes the trailing "&"; an empty map yields "".
            builder.deleteCharAt(builder.length() - 1);
        }
        N7277Log.dLog(TAG,builder.toString());
        return builder.toString();
    }

    /**
     * 读取流内容
     */
    private String readStream(InputStream inputStream) throws IOException {
        // Uses the platform default charset, which is UTF-8 on Android. Lines are joined without
        // their line breaks.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            response.append(line);
        }
        reader.close();
        return response.toString();
    }

    /**
     * 通知成功结果
     */
    private void notifySuccess(final HttpCallback callback, final String result) {
        // The callback is called without a null check, so every caller must pass one.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 通知失败结果
     */
    private void notifyFailure(final HttpCallback callback, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    public interface HttpCallback {
        void onSuccess(String result);
        void onFailure(String error);
    }
}
