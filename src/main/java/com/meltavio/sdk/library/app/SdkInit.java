/*
 * Own-SDK entry: login is delegated to WxLoginManager, and doInGame posts app and device
 * identifiers to the ingame endpoint and records the outcome in StatusFlagUtil. doInGame reads a
 * static activity that the constructor sets, so an instance must be created first.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.dengluzhuce.wechat.WxLoginManager;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.meltavio.sdk.library.utils.StatusFlagUtil;

import org.json.JSONObject;

/**
 * 自有SDK: 登录(微信)与ingame请求
 */
public class SdkInit {

    /**
     * Shared by all instances; each constructor call replaces it.
     */
    private static Activity activity;

    public SdkInit(Activity aActivity) {
        activity = aActivity;
    }

    /**
     * 登录, type 13 为微信登录(本SDK唯一的登录方式)
     */
    public void gameLogin(Activity aActivity, int selectType, SdkResultCallBack sdkResultCallBack) {
        WxLoginManager.getInstance().login(aActivity, sdkResultCallBack);
    }

    /**
     * ingame请求: state 1 标记成功, 否则标记失败
     */
    public static void doInGame() {
        // Without a prior constructor call there is no context, so the flag is set to -1 and no
        // request is sent.
        if (activity == null) {
            StatusFlagUtil.getInstance().setFlagIngame(-1);
            return;
        }
        RequestParams rp = new RequestParams();
        rp.put("appid", SdkUtil.getAppId(activity));
        rp.put("deviceId", SdkUtil.getStoredDeviceId(activity));
        rp.put("channelId", SdkUtil.getChannelId(activity));
        rp.put("sversion", SdkConfig.getVersion());

        // The handler is bound to the main looper, so the flag is set on the main thread even
        // though the POST runs on a worker thread.
        HttpClient.post(ApiConfig.baseUrl + "/api/ingame", rp, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int flag = -1;
                if (msg.what == 1) {
                    try {
                        // The flag becomes 1 only for an HTTP success whose JSON has an integer
                        // state of 1; bad JSON, a missing state or any other value leaves it at
                        // -1.
                        if (new JSONObject(msg.obj.toString()).getInt("state") == 1) {
                            flag = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                StatusFlagUtil.getInstance().setFlagIngame(flag);
            }
        });
    }
}
