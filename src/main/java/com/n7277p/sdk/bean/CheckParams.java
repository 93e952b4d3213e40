package com.n7277p.sdk.bean;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class CheckParams {
    public String errorMsg = "";

    public String formatTime(String s) {
        // A 10-digit string is returned as is. Any other value is read as milliseconds, so
        // "1234567890123" becomes "1234567890". Non-digit text throws NumberFormatException.
        return s.length() == 10 ? s : String.valueOf(Long.parseLong(s) / 1000);
    }

    /**
     * 判断给定的字符串是否为空或者为null
     *
     * @param s 给定的字符串
     * @return 是空或者为null就返回true，否则false
     */
    public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * 判断给定的字符串是否是纯数字
     *
     * @param s 给定的字符串
     * @return 是纯数字就返回true，否则false
     */
    public boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) return false;
        return s.matches("\\d+");
    }

    /**
     * 判断给定的字符串是否是时间戳格式（10位或者13位）
     * 时间戳应当是10位或者13位的数字
     *
     * @param s 给定的字符串
     * @return 符合要求就返回true，否则false
     */
    public boolean isTimeStamp(String s) {
        if (TextUtils.isEmpty(s)) return false;
        // Both alternatives are anchored, so 11 or 12 digits fail.
        return s.matches("^\\d{10}$|^\\d{13}$");
    }

    /**
     * 验证给定的字符串是否符合规定的正则表达式
     *
     * @param value 给定的字符串
     * @param rule  规定的正则表达式
     * @return 符合要求就返回true，否则false
     */
    public boolean isValidate(String value, String rule) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(rule)) return false;
        // The rule is compiled on every call and must match the whole value, not a substring.
        Pattern pattern = Pattern.compile(rule);
        return pattern.matcher(value).matches();
    }
}
