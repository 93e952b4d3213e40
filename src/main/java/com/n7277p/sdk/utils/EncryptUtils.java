/*
 * Groups the protocol helpers as static functions: encrypt and str2hex encode, deHex and hex2str
 * decode, and signMap with md5 build the request sign. All encoders share toHex, so every hex
 * string they produce is lowercase.
 */
package com.n7277p.sdk.utils;

import com.n7277p.sdk.constant.N7277PConstants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * The request and response encoding of the SDK's server protocol: a value is sent as the hex of
 * the hex of its UTF-8 bytes (lowercase; null goes as ""); the sign is the MD5 hex of the sorted
 * "key=value&" pairs followed by "key=" and the game's appKey.
 */
public class EncryptUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * For "A", the first str2hex gives "41" and the second gives "3431".
     */
    public static String encrypt(String value) {
        return value == null ? "" : str2hex(str2hex(value));
    }

    public static String str2hex(String text) {
        return toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // The & 0xf masks undo sign extension: byte 0xff is -1, (-1 >> 4) & 0xf is 15, so it
        // prints "ff".
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return builder.toString();
    }

    /**
     * Takes off the outer hex layer of an encrypted value, leaving hex text for hex2str.
     */
    public static String deHex(String text) {
        return hex2str(text);
    }

    public static String hex2str(String hex) {
        // Each pair of characters is one byte; an odd trailing character is ignored, and a non-hex
        // pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String signMap(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        Map<String, String> sorted = DataUtils.sortMap(params);
        if (sorted != null) {
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                // A null value still contributes its key followed by "=&". With {b=2, a=1} and
                // sortMap ordering a before b, the text hashed is "a=1&b=2&key=" plus the appKey.
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        builder.append("key=").append(N7277PConstants.SDKParams.getAppKey());
        return md5(builder.toString());
    }

    public static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
