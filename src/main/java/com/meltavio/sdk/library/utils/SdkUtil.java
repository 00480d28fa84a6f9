/*
 * Stores SDK configuration and session data as key/value pairs in one private SharedPreferences
 * file named by PREFS_NAME. Every setter writes through putString or putInt with apply(). Every
 * getter reads through getString or getInt with its own default: "" for most strings, 0 for most
 * ints, -1 for "usesdk" and "1" for "isusewsdk". getChannelId returns the value saved by
 * setDefaultChannel, whereas getDefaultChannel asks ChannelUtil for the publish channel instead.
 * Assets are read as UTF-8 properties by loadProperties.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * SDK配置与用户数据存储(SharedPreferences "meltavio_sdk")
 */
public class SdkUtil {

    /**
     * Package-private so that SdkPrefs, in the same package, shares this file through prefs().
     */
    static final String PREFS_NAME = "meltavio_sdk";

    static SharedPreferences prefs(Context context) {
        // The platform returns the same SharedPreferences instance for a given name within a
        // process, so calling this on every access is cheap and every helper sees one shared view.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void putString(Context context, String key, String value) {
        // Under the Editor contract, a null value removes the key, so later reads fall back to
        // their default.
        prefs(context).edit().putString(key, value).apply();
    }

    static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    /**
     * 读取assets下的配置文件, 读取失败返回null
     */
    public static Properties loadProperties(Context context, String assetPath) {
        // try-with-resources closes the asset stream even when load throws. The reader wraps that
        // same stream.
        try (InputStream in = context.getAssets().open(assetPath)) {
            Properties properties = new Properties();
            // The UTF-8 reader lets non-ASCII values such as Chinese text load correctly;
            // Properties.load(InputStream) would decode them as ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 配置值解码(原样返回)
     */
    public static String decodeValue(String value) {
        // StringUtil.decode returns its argument as is, so the result equals the input.
        return StringUtil.decode(value);
    }

    public static void setUseSdkFlag(Context context, int flag) {
        putInt(context, "usesdk", flag);
    }

    public static int getUseSdkFlag(Context context) {
        // The -1 default tells "never stored" apart from any flag that was stored.
        return getInt(context, "usesdk", -1);
    }

    public static void setLoginState(Context context, int state) {
        putInt(context, "loginstate", state);
    }

    public static void setHmAppId(Context context, String value) {
        putString(context, "hmappid", value);
    }

    public static String getHmAppid(Context context) {
        return getString(context, "hmappid", "");
    }

    public static void setHmAppKey(Context context, String value) {
        putString(context, "hmappkey", value);
    }

    public static String getHmAppKey(Context context) {
        return getString(context, "hmappkey", "");
    }

    public static void setAppId(Context context, String value) {
        putString(context, "appid", value);
    }

    public static String getAppId(Context context) {
        return getString(context, "appid", "");
    }

    public static void setAppKey(Context context, String value) {
        putString(context, "appkey", value);
    }

    /**
     * 保存默认渠道
     */
    public static void setDefaultChannel(Context context, String value) {
        putString(context, "defaultchannel", value);
    }

    /**
     * 读取保存的默认渠道
     */
    public static String getChannelId(Context context) {
        // Reads the key written by setDefaultChannel and returns "" until something is saved
        // there.
        return getString(context, "defaultchannel", "");
    }

    /**
     * 清单文件中的发布渠道
     */
    public static String getDefaultChannel(Context context) {
        // Unlike getChannelId, this does not touch preferences at all.
        return ChannelUtil.getPublishChannel(context);
    }

    public static void setDebug(Context context, boolean debug) {
        prefs(context).edit().putBoolean("isdebug", debug).apply();
    }

    public static void setDataEyeId(Context context, String value) {
        putString(context, "dataeyeid", value);
    }

    public static String getDataEyeId(Context context) {
        return getString(context, "dataeyeid", "");
    }

    public static void setDataEyeAd(Context context, String value) {
        putString(context, "dataeyead", value);
    }

    public static void setWxId(Context context, String value) {
        putString(context, "wxid", value);
    }

    public static String getWxAppId(Context context) {
        return getString(context, "wxid", "");
    }

    public static void setWxKey(Context context, String value) {
        putString(context, "wxkey", value);
    }

    public static String getWxAppSecret(Context context) {
        return getString(context, "wxkey", "");
    }

    public static void setUseWsdk(Context context, String value) {
        putString(context, "isusewsdk", value);
    }

    public static String getUseWsdk(Context context) {
        // Defaults to "1" when nothing is stored.
        return getString(context, "isusewsdk", "1");
    }

    public static void setHasAli(Context context, int value) {
        putInt(context, "hasali", value);
    }

    public static void setLandscape(Context context, int value) {
        putInt(context, "islandscape", value);
    }

    public static void setKefu(Context context, int value) {
        putInt(context, "kefu", value);
    }

    public static void setVoice(Context context, int value) {
        putInt(context, "voice", value);
    }

    public static int getVoice(Context context) {
        // SdkVoiceHandler.init prepares speech only when this returns 1. The default of 0 keeps it
        // off.
        return getInt(context, "voice", 0);
    }

    public static void setBaseUrlMode(Context context, int value) {
        putInt(context, "baseurlmode", value);
    }

    public static void setIsysdk(Context context, int value) {
        putInt(context, "isysdk", value);
    }

    public static void setTrackingId(Context context, String value) {
        putString(context, "trackingid", value);
    }

    public static String getTrackingId(Context context) {
        return getString(context, "trackingid", "");
    }

    /**
     * 配置了trackingid返回1, 否则0
     */
    public static int getTrackFlag(Context context) {
        // Examples: a trackingid that was never set or is "" gives 0, and "abc" gives 1.
        return TextUtils.isEmpty(getTrackingId(context)) ? 0 : 1;
    }

    public static void setMactName(Context context, String value) {
        putString(context, "mactname", value);
    }

    public static void setPortrait(Context context, int value) {
        putInt(context, "isportrait", value);
    }

    public static void setNextDayLogin(Context context, int value) {
        putInt(context, "isnextdaylogin", value);
    }

    public static int getNextDayLogin(Context context) {
        // SdkPrefs.getNextDayLoginSwitch exposes this value, which defaults to 0.
        return getInt(context, "isnextdaylogin", 0);
    }

    public static void setJrttAppId(Context context, String value) {
        putString(context, "jrtt_appid", value);
    }

    public static void setJrttAppName(Context context, String value) {
        putString(context, "jrtt_appname", value);
    }

    public static void setJrttChannel(Context context, String value) {
        putString(context, "jrtt_channel", value);
    }

    public static void setPushAppKey(Context context, String value) {
        putString(context, "push_appkey", value);
    }

    public static String getPushAppKey(Context context) {
        return getString(context, "push_appkey", "");
    }

    public static void setPushSecret(Context context, String value) {
        putString(context, "push_secret", value);
    }

    public static void setToken(Context context, String value) {
        putString(context, "token", value);
    }

    public static String getToken(Context context) {
        // Returns "" until a login stores a token. changeAccountClearsToken expects "" again after
        // an account change.
        return getString(context, "token", "");
    }

    public static void setRefToken(Context context, String value) {
        putString(context, "reftoken", value);
    }

    public static String getRefToken(Context context) {
        return getString(context, "reftoken", "");
    }

    public static void setUserId(Context context, String value) {
        putString(context, "userid", value);
    }

    public static void setAutoLoginFlag(Context context, String value) {
        putString(context, "autologinflag", value);
    }

    public static void setLoginFlag(Context context, int value) {
        putInt(context, "loginflag", value);
    }

    public static void setStoredDeviceId(Context context, String value) {
        putString(context, "deviceid", value);
    }

    public static String getStoredDeviceId(Context context) {
        // SdkPrefs.initDeviceId treats the "" default as "no ID yet".
        return getString(context, "deviceid", "");
    }
}
