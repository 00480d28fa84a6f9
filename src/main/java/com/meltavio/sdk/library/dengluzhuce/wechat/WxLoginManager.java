/*
 * Singleton that picks one of two WeChat login paths. login checks the stored token. If it is
 * non-empty, loginViaServer posts the stored refToken with an empty code to the wxlogin endpoint,
 * and WxLoginHandler processes the reply on the activity's main looper. Otherwise it opens
 * WeChat's authorization screen through the WeChat open SDK, after placing the callback in
 * WXEntryActivity. The handler calls back into launchWechatAuth whenever the server path fails, so
 * a bad token ends in a fresh authorization.
 */
package com.meltavio.sdk.library.dengluzhuce.wechat;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.sdk.library.app.HttpClient;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.track.TrackDataUtil;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 微信登录
 */
public class WxLoginManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile WxLoginManager instance = null;

    private WxLoginManager() {
    }

    public static WxLoginManager getInstance() {
        if (instance == null) {
            synchronized (WxLoginManager.class) {
                if (instance == null) {
                    instance = new WxLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 切微信授权登陆
     */
    private void loginWithWechatAuth(Activity aActivity, SdkResultCallBack sdkResultCallBack) {
        launchWechatAuth(aActivity, sdkResultCallBack);
    }

    /**
     * 根据授权RefreshToken登陆
     */
    private void loginWithRefreshToken(Activity aActivity, SdkResultCallBack sdkResultCallBack) {
        // An empty code tells the server request to rely on the refToken field alone.
        loginViaServer(aActivity, "", sdkResultCallBack);
    }

    /**
     * 服务器上登录
     */
    public void loginViaServer(Activity aActivity, String code, SdkResultCallBack sdkResultCallBack) {
        RequestParams rp = new RequestParams();
        rp.put("appid", SdkUtil.getAppId(aActivity));
        rp.put("wxAppId", SdkUtil.getWxAppId(aActivity) );
        rp.put("wxAppSecret", SdkUtil.getWxAppSecret(aActivity) );
        rp.put("channelId", SdkUtil.getChannelId(aActivity));
        rp.put("deviceId", SdkUtil.getStoredDeviceId(aActivity));
        rp.put("sversion", SdkConfig.getVersion());

        final String refToken = SdkUtil.getRefToken(aActivity);
        rp.put("code", code);
        rp.put("refToken", refToken);

        //数据采集
        if (SdkUtil.getTrackFlag(aActivity) == 1) {
            rp.put("track_data", TrackDataUtil.getInstance().getTrackData(aActivity));
        }

        String urlStr = ApiConfig.baseUrl + "/api/wxlogin";
        // Passing the main looper makes WxLoginHandler run on the UI thread, where it may start
        // WeChat authorization.
        HttpClient.post(urlStr, rp, new WxLoginHandler(this, aActivity.getMainLooper(), sdkResultCallBack, aActivity));
    }

    /**
     * 使用微信登录
     */
    final void launchWechatAuth(Activity aActivity, SdkResultCallBack sdkResultCallBack) {

        // The callback is held statically in WXEntryActivity so the authorization result,
        // delivered to that activity, can reach it.
        WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);

        WXEntryActivity.setHisUsernameLists(new ArrayList<String>());
        WXEntryActivity.setLoginSelectActivity(null);

        // Login flag 1 marks the current login as a WeChat login.
        SdkUtil.setLoginFlag(aActivity, 1);//微信登录标记
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(aActivity, SdkUtil.getWxAppId(aActivity), false);
        //判断手机是否安装了微信
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            sdkResultCallBack.onFailture(0, "请安装微信或者升级新版微信");
        }
    }

    public void login(Activity aActivity, SdkResultCallBack sdkResultCallBack) {
        // Despite the variable name, the value tested is the stored token from getToken, which
        // WxLoginHandler clears whenever a server login fails.
        String refToken = SdkUtil.getToken(aActivity);
        //如果token不为空，去执行loginWithRefreshToken(),否则loginWithWechatAuth();
        if (!TextUtils.isEmpty(refToken)) {
            //使用refreshToken登陆
            loginWithRefreshToken(aActivity,sdkResultCallBack);
        } else {
            //调用微信接口，进行微信授权登陆
            loginWithWechatAuth(aActivity,sdkResultCallBack);
        }
    }

}
