/*
 * Base URL for the SDK's API calls, set through UrlConfig.setLocalUrl.
 */
package com.meltavio.sdk.library.config;

/**
 * 接口地址配置
 */
public class ApiConfig {

    public static String baseUrl = "";
}
