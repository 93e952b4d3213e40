/*
 * Holds the API endpoint URLs. Each getter concatenates BASE_URL when it is called, so a setHost
 * call changes every URL built afterward.
 */
package com.n7277p.sdk.http;

public class HttpUrls {

    public final static String HOST_URL = "https://domain.sdkvendor.example";

    public static String BASE_URL = "https://api.sdkvendor.example/";

    public static void setHost(String domain){
        BASE_URL = "https://api." + domain + "/";
    }

    public static String getCreateOrder() {
        return BASE_URL + "unite/SubmitOrder";
    }

    public static String getInitGame() {
        return BASE_URL + "unite/InitGame";
    }

    public static String getLoginVerify() {
        return BASE_URL + "unite/Login";
    }

    public static String getOnline() {
        return BASE_URL + "unite/Online";
    }

    public static String getSubmitRole() {
        return BASE_URL + "unite/RoleLogUp";
    }

    public static String getSubmitRoleSign() {
        return BASE_URL + "unite/ChannelRoleUp";
    }


}
