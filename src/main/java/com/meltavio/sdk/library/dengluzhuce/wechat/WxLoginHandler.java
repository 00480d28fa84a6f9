/*
 * Handles the server's reply to a WeChat login request on the looper it was built with. A message
 * with what 1 carries a JSON body. State 1 stores userid, token and refToken, records a login
 * tracking point, and passes userid, token, appid and username to the callback. Any other state, a
 * parse failure, or a message with what -1 (when a callback exists) clears the stored token and
 * restarts WeChat authorization through the manager. Clearing the token matters because
 * WxLoginManager.login chooses the authorization path only when the stored token is empty.
 */
package com.meltavio.sdk.library.dengluzhuce.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtil;

import org.json.JSONObject;

/**
 * Built per request by WxLoginManager.loginViaServer, so each handler holds the activity and
 * callback of one login attempt.
 */
class WxLoginHandler extends Handler {

    private final Activity activity;
    final WxLoginManager manager;
    private final SdkResultCallBack callback;

    WxLoginHandler(WxLoginManager wxLoginManager, Looper looper, SdkResultCallBack sdkResultCallBack, Activity aActivity) {
        super(looper);
        manager = wxLoginManager;
        callback = sdkResultCallBack;
        activity = aActivity ;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what of -1 is handled outside the switch; it then falls to the default case, so only
        // one recovery runs.
        if (msg.what == -1 && callback != null) {
            SdkUtil.setToken(activity, "");
            manager.launchWechatAuth(activity, callback);
            LogUtil.log("WxLoginWorker", "网络异常");
        }
        switch (msg.what) {
            case 1:
                try {
                    // A null msg.obj or a body that is not JSON throws here, and the catch below
                    // treats it like a failed login.
                    JSONObject jObj = new JSONObject(msg.obj.toString());
                    // success
                    LogUtil.log("WxLoginWorker", "wxlogin response received");
                    // A missing state, data or field key makes getInt/getString throw, which also
                    // lands in the catch.
                    int state = jObj.getInt("state");
                    if (state == 1) {
                        JSONObject data = jObj.getJSONObject("data");
                        SdkUtil.setUserId(activity, data.getString("userid"));
                        SdkUtil.setToken(activity, data.getString("token"));
                        SdkUtil.setRefToken(activity, data.getString("refToken"));
                        //登录打点
                        DCTrackingPoint.login(data.getString("userid"));

                        //登录成功，回调方法
                        Bundle b = new Bundle();
                        b.putString("userid", data.getString("userid"));
                        b.putString("token", data.getString("token"));
                        b.putString("appid", SdkUtil.getAppId(activity));
                        b.putString("username", data.getString("username"));

                        // The callback receives the appid stored on the device, not one from the
                        // response.
                        callback.onSuccess(b);
                        // Auto-login is flagged only after onSuccess returns without throwing.
                        SdkUtil.setAutoLoginFlag(activity, "Y");

                    } else if (state == 0) {
                        LogUtil.log("WxLoginWorker", "微信自动登录失败--state == 0");
                        if (callback != null) {
                            // Emptying the token before re-authorizing keeps a later login() call
                            // off the refresh-token path.
                            SdkUtil.setToken(activity, "");
                            manager.launchWechatAuth(activity, callback);
                        }
                    } else if (state == 2) {
                        LogUtil.log("WxLoginWorker", "微信自动登录失败--state == 2");
                        if (callback != null) {
                            SdkUtil.setToken(activity, "");
                            manager.launchWechatAuth(activity, callback);
                        }
                    } else {
                        // failture
                        if (callback != null) {
                            // Any state other than 0, 1 or 2 gets the same recovery as 0 and 2.
                            SdkUtil.setToken(activity, "");
                            manager.launchWechatAuth(activity, callback);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("WxLoginWorker", "handleMessage: =====微信自动登录异常======end");
                    if (callback != null) {
                        SdkUtil.setToken(activity, "");
                        // Exceptions thrown while saving data or inside onSuccess also reach here
                        // and trigger a fresh authorization.
                        manager.launchWechatAuth(activity, callback);
                    }
                }
                break;
            default:
                break;
        }
    }
}
