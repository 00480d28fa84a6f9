/*
 * Static facade that the multi-channel layer calls instead of using SdkUtil, DeviceConfig,
 * HttpClient and LogFileWriter directly; most methods forward one call and return its result
 * unchanged. It also keeps one HmLoginTrace shared by all callers and adds a few helpers of its
 * own: resource lookup by name and MD5 hashing.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Handler;

import com.meltavio.sdk.library.app.HttpClient;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.device.DeviceConfig;

import java.security.MessageDigest;
import java.util.Properties;

/**
 * 提供给多渠道SDK的外部访问接口
 */
public class AppUtil_OuterAccess {

    /**
     * Created once with the class and returned by getHmLoginTrace, so all callers share the same
     * trace object.
     */
    private static final HmLoginTrace hmLoginTrace = new HmLoginTrace();

    public static String getHmAppid(Context context) {
        return SdkUtil.getHmAppid(context);
    }

    public static String getHmAppKey(Context context) {
        return SdkUtil.getHmAppKey(context);
    }

    public static String getToken(Context context) {
        return SdkUtil.getToken(context);
    }

    public static void setToken(Context context, String token) {
        SdkUtil.setToken(context, token);
    }

    public static String getChannelId(Context context) {
        return SdkUtil.getChannelId(context);
    }

    /**
     * Forwards to SdkUtil.getStoredDeviceId, the same id that SdkInit and TrackDataUtil send.
     */
    public static String getDeviceId(Context context) {
        return SdkUtil.getStoredDeviceId(context);
    }

    public static int getGameUseSdk(Context context) {
        return SdkUtil.getUseSdkFlag(context);
    }

    public static String getIsUseWxSdk(Context context) {
        return SdkUtil.getUseWsdk(context);
    }

    public static String getDataeyeId(Context context) {
        return SdkUtil.getDataEyeId(context);
    }

    public static String getSdkVersion(Context context) {
        return DeviceConfig.getSdkVersion();
    }

    public static String getBrand() {
        return DeviceConfig.getBrand();
    }

    public static String getModel() {
        return DeviceConfig.getModel();
    }

    public static int getOs() {
        return DeviceConfig.getPlatformId();
    }

    public static int getWpi(Context context) {
        return DeviceConfig.getScreenWidth(context);
    }

    public static int getHpi(Context context) {
        return DeviceConfig.getScreenHeight(context);
    }

    public static String getIMEI(Context context) {
        return DeviceConfig.getImei(context);
    }

    public static String getIMSI(Context context) {
        return DeviceConfig.getImsi(context);
    }

    public static int getSysversion() {
        return DeviceConfig.getSdkInt();
    }

    public static String getTimestamp() {
        return DeviceConfig.getTimestamp();
    }

    /**
     * 根据资源名获取资源ID
     */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists in the
        // package.
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static Properties readPropertites(Context context, String assetPath) {
        return SdkUtil.loadProperties(context, assetPath);
    }

    /**
     * 配置值(原样返回)
     */
    public static String getZipString2Json(String value) {
        // Returns its argument as is; nothing is unzipped or parsed.
        return value;
    }

    /**
     * 小写十六进制MD5
     */
    public static String Md5(String text) {
        try {
            // Hashes the UTF-8 bytes; each byte is masked to 0..255 and printed as two lowercase
            // hex digits, so "abc" gives 900150983cd24fb0d6963f7d28e17f72.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including one from a null text, yields an empty string instead of
            // being thrown.
            return "";
        }
    }

    /**
     * Same contract as HttpClient.post: what 1 with the body, or what -1.
     */
    public static void doAppHttpClientPost(String url, RequestParams params, Handler handler) {
        HttpClient.post(url, params, handler);
    }

    public static void writeLog2File(String msg, int level) {
        LogFileWriter.getInstance().write(msg, level);
    }

    public static HmLoginTrace getHmLoginTrace() {
        return hmLoginTrace;
    }
}
