package com.priletec.supermarket.config;

public class UrlConfig {
    /**
     * Every endpoint is built by appending a path to this root, so it must end with a slash. The
     * system property shop.baseUrl points the app at another server, e.g. the local stand-in.
     */
    public static String baseUrl() {
        return System.getProperty("shop.baseUrl", "https://api.shop.example/");
    }

    /**
     * Root of the bank-card type check; shop.baseUrl points it at the same server as the rest.
     */
    public static String cardInfoUrl() {
        return System.getProperty("shop.baseUrl", "https://ccdcapi.alipay.com/");
    }

    public static String appVersionUrl = baseUrl() + "scsj-baseinfo/appVersion/selectLastAppVersion";
}
