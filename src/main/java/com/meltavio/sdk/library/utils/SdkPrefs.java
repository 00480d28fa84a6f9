/*
 * Static facade over SdkUtil's preference store. It keeps the activation flag, log switch, user
 * data and device ID under its own keys, and it forwards the channel, tracking, use-sdk and
 * next-day-login reads to SdkUtil. getDeviceId only reads what was stored, so it returns "" until
 * initDeviceId has saved an ID. getPackageVersion is the one method here that reads the package
 * manager instead of preferences.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meltavio.sdk.library.device.DeviceConfig;

/**
 * 多渠道SDK使用的存储(与SdkUtil同一文件)
 */
public class SdkPrefs {

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so the next
     * isActivated call already sees the new value.
     */
    public static void setActivated(Context context, boolean activated) {
        SdkUtil.prefs(context).edit().putBoolean("activated", activated).apply();
    }

    public static boolean isActivated(Context context) {
        return SdkUtil.prefs(context).getBoolean("activated", false);
    }

    public static String getChannelId(Context context) {
        return SdkUtil.getChannelId(context);
    }

    public static int getTrackDataSwitch(Context context) {
        // Yields 1 when a non-empty tracking ID is stored and 0 otherwise, as computed by
        // SdkUtil.getTrackFlag.
        return SdkUtil.getTrackFlag(context);
    }

    /**
     * 应用的versionCode, 取不到返回0
     */
    public static int getPackageVersion(Context context) {
        try {
            // The lookup is for this app's own package name, and only NameNotFoundException is
            // caught; that case maps to 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void setLogSwitch(Context context, int value) {
        SdkUtil.putInt(context, "log_switch", value);
    }

    /**
     * 保存用户数据, 传""即清除
     */
    public static void setUserData(Context context, String value) {
        SdkUtil.putString(context, "userdata", value);
    }

    /**
     * 本地没有设备ID时生成并保存
     */
    public static void initDeviceId(Context context) {
        // An ID is generated only when the stored one is null or "". An existing ID therefore
        // survives repeated calls, and DeviceConfig is asked only the first time.
        if (TextUtils.isEmpty(SdkUtil.getStoredDeviceId(context))) {
            SdkUtil.setStoredDeviceId(context, DeviceConfig.getDeviceId(context));
        }
    }

    public static String getDeviceId(Context context) {
        return SdkUtil.getStoredDeviceId(context);
    }

    public static int getGameUseSdk(Context context) {
        // Returns -1 when no use-sdk flag has ever been stored.
        return SdkUtil.getUseSdkFlag(context);
    }

    public static int getNextDayLoginSwitch(Context context) {
        return SdkUtil.getNextDayLogin(context);
    }
}
