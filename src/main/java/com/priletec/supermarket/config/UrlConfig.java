package com.priletec.supermarket.config;

public class UrlConfig {
    /**
     * Every endpoint is built by appending a path to this root, so it must end with a slash.
     */
    public static String baseUrl() {
        return "https://api.shop.example/";
    }

    public static String appVersionUrl = baseUrl() + "scsj-baseinfo/appVersion/selectLastAppVersion";
}
