/*
 * Reads config/multiproperty.properties once and copies each setting into SdkUtil's stores, plus
 * the local URL into UrlConfig. Most keys get a default when empty or missing. appid, appkey and
 * the hm pair go through SdkUtil.decodeValue, trackingid goes through StringUtil.decode, and the
 * rest are stored as read. If the file cannot be loaded, a toast is shown and no setter runs.
 * Numeric keys use Integer.parseInt without a catch, so a non-numeric value throws
 * NumberFormatException out of initFromConfig and leaves every later setting unwritten.
 */
package com.meltavio.sdk.library.device;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.meltavio.sdk.library.utils.StringUtil;

import java.util.Properties;

/**
 * SDK应用初始化
 */
public class AppInitializer {

    /**
     * volatile backs the double-checked locking in getInstance so other threads see a constructed
     * instance.
     */
    private static volatile AppInitializer instance;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 读取配置文件并保存各项属性配置
     */
    public void initFromConfig(Context context) {
        // These numbered log writes mark how far initialization progressed: 2 at entry, 3.1 or 3.2
        // for the branch taken, 4 at exit.
        LogUtil.getInstance().write("hm ApplicationInitUtil  startInit  2", 0);
        DebugLog.log("SdkDataConfig", "init");

        // A null result selects the toast branch at the end instead of reading any keys.
        Properties properties = SdkUtil.loadProperties(context, "config/multiproperty.properties");
        if (null != properties) {
            DebugLog.log("SdkDataConfig", "开始读取配置文件数据");
            //是否使用sdk登陆
            int loginState = -1;
            // An empty or missing usesdk stores -1 as both the use-SDK flag and the login state.
            if (TextUtils.isEmpty(properties.getProperty("usesdk"))) {
                loginState = -1;
                SdkUtil.setUseSdkFlag(context, -1);//不使用sdk登陆
            } else {
                // The value is parsed twice; a non-numeric usesdk throws here before any other
                // setting is saved.
                SdkUtil.setUseSdkFlag(context, Integer.parseInt(properties.getProperty("usesdk")));
                loginState = Integer.parseInt(properties.getProperty("usesdk"));
            }
            // Login state always mirrors the use-SDK flag, e.g. usesdk=2 stores 2 in both.
            SdkUtil.setLoginState(context, loginState);
            //hm appID
            SdkUtil.setHmAppId(context, !TextUtils.isEmpty(properties.getProperty("hmappid")) ? SdkUtil.decodeValue(properties.getProperty("hmappid")) : "");
            //hm appKey
            SdkUtil.setHmAppKey(context, !TextUtils.isEmpty(properties.getProperty("hmappkey")) ? SdkUtil.decodeValue(properties.getProperty("hmappkey")) : "");
            //appID
            SdkUtil.setAppId(context, !TextUtils.isEmpty(properties.getProperty("appid")) ? SdkUtil.decodeValue(properties.getProperty("appid")) : "");
            //appKey
            SdkUtil.setAppKey(context, !TextUtils.isEmpty(properties.getProperty("appkey")) ? SdkUtil.decodeValue(properties.getProperty("appkey")) : "");
            //默认渠道
            SdkUtil.setDefaultChannel(context, SdkUtil.getDefaultChannel(context));
            //是否是测试环境
            int isdebug = Integer.parseInt(TextUtils.isEmpty(properties.getProperty("isdebug")) ? "0" : properties.getProperty("isdebug"));
            // Only an isdebug value of exactly 1 enables debug; a missing key is parsed as "0".
            SdkUtil.setDebug(context, isdebug == 1);
            // The dataeye and WeChat values are stored raw, unlike the ids above that go through
            // decodeValue.
            SdkUtil.setDataEyeId(context, !TextUtils.isEmpty(properties.getProperty("dataeyeid")) ? properties.getProperty("dataeyeid") : "");//dataeye
            SdkUtil.setDataEyeAd(context, !TextUtils.isEmpty(properties.getProperty("dataeyead")) ? properties.getProperty("dataeyead") : "");//dataeye
            SdkUtil.setWxId(context, !TextUtils.isEmpty(properties.getProperty("wxid")) ? properties.getProperty("wxid") : ""); // 微信appid
            SdkUtil.setWxKey(context, !TextUtils.isEmpty(properties.getProperty("wxkey")) ? properties.getProperty("wxkey") : ""); // 微信key
            // isusewsdk is kept as a string, defaulting to "1" rather than an integer.
            SdkUtil.setUseWsdk(context, TextUtils.isEmpty(properties.getProperty("isusewsdk")) ? "1" : properties.getProperty("isusewsdk"));
            //是否有支付宝
            int hasAli = Integer.parseInt(TextUtils.isEmpty(properties.getProperty("hasali")) ? "1" : properties.getProperty("hasali"));
            // A missing hasali defaults to 1, while kefu, voice, baseurlmode and isysdk below
            // default to 0.
            SdkUtil.setHasAli(context, hasAli);
            //是否横版
            SdkUtil.setLandscape(context, !TextUtils.isEmpty(properties.getProperty("islandscape")) ? Integer.parseInt(properties.getProperty("islandscape")) : 1);
            //是否开启客服功能
            SdkUtil.setKefu(context, TextUtils.isEmpty(properties.getProperty("kefu")) ? 0 : Integer.parseInt(properties.getProperty("kefu")));
            //语音播报开关
            SdkUtil.setVoice(context, TextUtils.isEmpty(properties.getProperty("voice")) ? 0 : Integer.parseInt(properties.getProperty("voice")));
            SdkUtil.setBaseUrlMode(context, TextUtils.isEmpty(properties.getProperty("baseurlmode")) ? 0 : Integer.parseInt(properties.getProperty("baseurlmode")));
            SdkUtil.setIsysdk(context, TextUtils.isEmpty(properties.getProperty("isysdk")) ? 0 : Integer.parseInt(properties.getProperty("isysdk")));
            //跟踪ID
            SdkUtil.setTrackingId(context, TextUtils.isEmpty(properties.getProperty("trackingid")) ? "" : StringUtil.decode(properties.getProperty("trackingid")));
            // From here getProperty's default applies only when the key is absent. An empty value
            // is passed through, so an empty isportrait or isnextdaylogin reaches Integer.parseInt
            // and throws.
            SdkUtil.setMactName(context, properties.getProperty("mactname", ""));
            //判断是否是竖版游戏包
            SdkUtil.setPortrait(context, Integer.parseInt(properties.getProperty("isportrait", "0")));
            //允许次日登录
            SdkUtil.setNextDayLogin(context, Integer.parseInt(properties.getProperty("isnextdaylogin", "0")));
            // jrtt 参数
            SdkUtil.setJrttAppId(context, properties.getProperty("jrtt_appid", ""));
            SdkUtil.setJrttAppName(context, properties.getProperty("jrtt_appname", ""));
            SdkUtil.setJrttChannel(context, properties.getProperty("jrtt_channel", ""));
            // 推送参数
            SdkUtil.setPushAppKey(context, properties.getProperty("push_appkey", ""));
            SdkUtil.setPushSecret(context, properties.getProperty("push_secret", ""));
            // The local URL goes to static UrlConfig state rather than the per-context SdkUtil
            // store.
            UrlConfig.setLocalUrl(properties.getProperty("localurl", ""));

            DebugLog.log("SdkDataConfig", "结束读取配置文件数据");
            LogUtil.getInstance().write("hm ApplicationInitUtil  startInit  3.1", 0);
        } else {
            // This branch writes no setting, so everything read above stays at whatever SdkUtil
            // returns without a saved value.
            Toast.makeText(context, "解析配置文件异常", Toast.LENGTH_LONG).show();
            LogUtil.getInstance().write("hm ApplicationInitUtil  startInit  3.2", 0);
        }
        // Logged on both branches, but skipped if a parse error threw earlier.
        LogUtil.getInstance().write("hm ApplicationInitUtil  startInit  4", 0);
    }
}
