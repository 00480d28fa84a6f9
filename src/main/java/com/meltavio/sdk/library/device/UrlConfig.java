/*
 * Copies a configured URL into both base-URL holders.
 */
package com.meltavio.sdk.library.device;

import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.ApiConfig;

/**
 * 请求地址配置
 */
public class UrlConfig {

    /**
     * 配置了localurl时作为所有请求的基础地址
     */
    public static void setLocalUrl(String url) {
        // A null or empty url leaves both SdkUrls.BASE_URL and ApiConfig.baseUrl unchanged;
        // otherwise both are set together, so they always match.
        if (!TextUtils.isEmpty(url)) {
            SdkUrls.BASE_URL = url;
            ApiConfig.baseUrl = url;
        }
    }
}
