/*
 * Global base URL, written by UrlConfig.setLocalUrl together with ApiConfig.baseUrl.
 */
package com.meltavio.mutisdk.library.game;

/**
 * 接口地址, 由配置文件的localurl设置
 */
public class SdkUrls {

    public static String BASE_URL = "";
}
