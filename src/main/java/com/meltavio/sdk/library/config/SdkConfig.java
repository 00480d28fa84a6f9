/*
 * Exposes the SDK version taken from DeviceConfig.getSdkVersion.
 */
package com.meltavio.sdk.library.config;

import com.meltavio.sdk.library.device.DeviceConfig;

/**
 * SDK配置
 */
public class SdkConfig {

    public static String getVersion() {
        return DeviceConfig.getSdkVersion();
    }
}
