package com.priletec.supermarket.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Text helpers for the third-party login replies.
 */
public class StrUtils {

    /**
     * Appends the reply map (e.g. the WeChat user info ShareSDK hands back) as JSON text to
     * {@code text} and returns the result; a null map leaves the text as it is.
     */
    public static String format(String text, Map<String, Object> map) {
        // A null text counts as "".
        String prefix = text == null ? "" : text;
        if (map == null) {
            return prefix;
        }
        // For example "info:" and a map holding a = 1 give "info:{"a":1}".
        return prefix + JSON.toJSONString(map);
    }
}
