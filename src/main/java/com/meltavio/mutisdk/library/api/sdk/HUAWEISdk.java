/*
 * Implements the multi-channel SDK interface on top of the HMS agent. The constructor loads
 * channel credentials from an asset properties file, and gameInit connects to HMS. gameLogin runs
 * an HMS game login, verifies its signature with the game key pair, and then exchanges the player
 * data with the backend user-check endpoint for a token that it stores. gamePay asks the backend
 * to create an order using that stored token, pays it through HMS Pay, and checks the result's
 * signature with the pay public key. The isInit flag lets gameLogin connect first when it is
 * called before gameInit, and the lifecycle hooks toggle the HMS float window and dismiss the exit
 * dialog.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 华为渠道接口实现类
 */

public class HUAWEISdk implements MultiSdkInterface {
    /**
     * Shared log tag for every MultiLogUtil call in this class.
     */
    private static final String TAG = "HandMutilSDK";
    /**
     * Set to true only in the success branch of initConnect, inside the runnable posted to the UI
     * thread. gameLogin reads it to decide whether it must connect first. Nothing in this class
     * sets it back to false.
     */
    private boolean isInit = false; // 是否初始化过了
    /**
     * Filled by initData and left null when the properties file could not be read. appid and cpId
     * feed both the login sign check and the pay request. gamePrivateKey and gamePublicKey go to
     * the login sign check, payPublicKey to the payment result check, and payId only to the
     * payInfo map.
     */
    private String appid, payId, payPublicKey, cpId, fbmy, gamePublicKey, gamePrivateKey;
    // 登录之前初始化.
    private Activity initActivity;
    //退出游戏dialog
    private Dialog gameexitAlertDialog;

    /**
     * Keeps the given activity as initActivity and loads the credentials at once, so the HMS
     * connect and the login HTTP request later run against this first activity rather than the one
     * passed to each call.
     */
    public HUAWEISdk(Activity activity) {
        AppUtil_OuterAccess.writeLog2File("huawei-------HUAWEISdk---------", 0);
        MultiLogUtil.i(TAG, "-------HUAWEISdk---------");
        initActivity = activity;
        initData();
    }

    private void initData() {
        // When the helper returns null, a toast asks the player to re-enter the game and all seven
        // fields stay null. The constructor still completes, so later HMS calls receive null
        // credentials.
        Properties readPropertites = AppUtil_OuterAccess.readPropertites(initActivity, "config/SDK6.properties");
        if (null == readPropertites) {
            Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
            return;
        }

        // Each raw property passes through getZipString2Json before it is stored. An absent key
        // falls back to "none", which is decoded the same way.
        appid = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("appid", "none"));
        payId = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("paid", "none"));
        payPublicKey = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("ppu", "none"));
        cpId = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("cid", "none"));
        fbmy = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("fbmy", "none"));
        gamePublicKey = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("gpu", "none"));
        gamePrivateKey = AppUtil_OuterAccess.getZipString2Json(readPropertites.getProperty("gpr", "none"));
    }

    /**
     * Only delegates to initConnect. gameLogin can trigger the same connect on its own, so calling
     * this first is not required for login.
     */
    @Override
    // 游戏初始化
    public void gameInit(final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gameInit---------");
        AppUtil_OuterAccess.writeLog2File("huawei-------gameInit---------", 0);
        initConnect(sdkResultCallBack);
    }

    /**
     * Connects HMS using initActivity and reports the outcome once through the callback. The
     * success and failure reports are both posted with runOnUiThread, so the caller sees them on
     * the UI thread whichever thread runs onConnect.
     */
    void initConnect(final SdkResultCallBack sdkResultCallBack) {
        HMSAgent.connect(initActivity, new ConnectHandler() {
            @Override
            public void onConnect(final int rst) {
                MultiLogUtil.i(TAG, "gameInit:" + rst);
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                    // Starts the HMS update check right after a successful connect. The success
                    // callback is posted without waiting for the check to finish.
                    HMSAgent.checkUpdate(initActivity);

                    initActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The flag is written inside the posted runnable, just before
                            // onSuccess. A gameLogin re-entered from that onSuccess therefore
                            // already sees true and does not loop back into initConnect.
                            isInit = true;
                            sdkResultCallBack.onSuccess(new Bundle());
                        }
                    });
                    AppUtil_OuterAccess.writeLog2File("huawei-------gameInit---------" + rst + "--成功", 0);

                } else {
                    initActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Failure always reports code 0. The HMS result code rst appears only
                            // in the log line and the log file.
                            sdkResultCallBack.onFailture(0, "初始化出错");
                        }
                    });
                    AppUtil_OuterAccess.writeLog2File("huawei-------gameInit---------" + rst + "--失败", 0);

                }

            }
        });


    }

    /**
     * Only logs. The callback is not stored, so no account switch is ever reported through it.
     */
    @Override
    // 切换账号时需要回调
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------setSwitchAccountListener---------");
        AppUtil_OuterAccess.writeLog2File("huawei-------setSwitchAccountListener---------", 0);
    }

    /**
     * When HMS is connected this calls the HMS game login; otherwise it connects first and
     * re-enters itself on success, forwarding a connect failure unchanged. selectType is read only
     * to pass it through these recursive calls.
     */
    @Override
    // 游戏登录
    public void gameLogin(final Activity activity, int selectType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gameLogin---------" + isInit);
        if (isInit) {
            HMSAgent.Game.login(new LoginHandler() {
                @Override
                public void onResult(int retCode, final GameUserData userData) {
                    // A login counts only when retCode is 0 and userData is present. Any other
                    // result is recorded with the login trace, logged with level 1, and reported
                    // to the caller as a retry request.
                    if ((retCode == 0) && (userData != null)) {
                        MultiLogUtil.i(TAG, "game login: onResult: retCode=" + retCode + "  user="
                                + userData.getDisplayName() + "|" + userData.getPlayerId() + "|" + userData.getIsAuth()
                                + "|" + userData.getPlayerLevel());
                        AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin---------code=" + retCode + "  user="
                                + userData.getDisplayName() + "|" + userData.getPlayerId() + "|" + userData.getIsAuth()
                                + "|" + userData.getPlayerLevel(), 0);
                        // The signature check and the backend exchange go ahead only when
                        // getIsAuth() returns 1.
                        if (userData.getIsAuth() == 1) {
                            // checkLoginSign verifies the returned player data against appid, cpId
                            // and the game key pair from initData. Its handler decides whether the
                            // login is passed on to the backend.
                            GameLoginSignUtil.checkLoginSign(appid,
                                    cpId,
                                    gamePrivateKey, // 玩家校验私钥
                                    gamePublicKey, // 玩家校验公钥

                                    userData, // 由登录接口返回的玩家信息
                                    new ICheckLoginSignHandler() {
                                        @Override
                                        public void onCheckResult(String code, String resultDesc,
                                                boolean isCheckSuccess) {
                                            MultiLogUtil.i(TAG, "game login check sign: onResult: retCode=" + code
                                                    + "  resultDesc=" + resultDesc + "  isCheckSuccess="
                                                    + isCheckSuccess);
                                            AppUtil_OuterAccess.writeLog2File(
                                                    "huawei-------gamelogin---------game login check sign: onResult: retCode="
                                                            + code + "  resultDesc=" + resultDesc + "  isCheckSuccess="
                                                            + isCheckSuccess,
                                                    0);
                                            if (isCheckSuccess) {

                                                // The backend exchange starts from the login
                                                // activity's UI thread. doLoginSuccess then reports
                                                // back through its own main-looper Handler.
                                                // playerLevel is turned into a string by
                                                // concatenating it with "".
                                                final Runnable r = new Runnable() {

                                                    public void run() {
                                                        doLoginSuccess(userData.getPlayerId(), userData.getIsAuth(),
                                                                userData.getDisplayName(), userData.getGameAuthSign(),
                                                                userData.getTs(), userData.getPlayerLevel() + "",
                                                                sdkResultCallBack);
                                                    }
                                                };
                                                activity.runOnUiThread(r);

                                            } else {
                                                MultiLogUtil.i(TAG, "登录成功，验签失败");
                                                AppUtil_OuterAccess.writeLog2File("登录成功，验签失败", 1);
                                                // The failure detail passed to the login trace is
                                                // the sign-check code, its description and the check
                                                // flag in one string. The caller only sees a generic
                                                // retry message.
                                                channelLoginFail(activity,
                                                        "retCode=" + code + "  resultDesc=" + resultDesc
                                                                + "  isCheckSuccess=" + isCheckSuccess);
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        sdkResultCallBack.onFailture(0, "登录失败，请重试");
                                                    }
                                                });

                                            }
                                        }
                                    });
                        }
                    } else {
                        MultiLogUtil.i(TAG, "game login: onResult: retCode=" + retCode);
                        // The raw HMS retCode becomes the trace detail, for example "-1" for a
                        // return code of -1.
                        channelLoginFail(activity, retCode + "");
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                sdkResultCallBack.onFailture(0, "登录失败，请重试");
                            }
                        });
                        AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin---------code=" + retCode, 1);
                    }
                }

                // When HMS reports that the account changed, the whole login is repeated with the
                // same arguments. The caller's callback then receives the result of the new login
                // instead.
                @Override
                public void onChange() {
                    AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------此处帐号登录发生变化，需要重新登录", 0);
                    MultiLogUtil.i(TAG, "game login: login changed!");
                    gameLogin(activity, selectType, sdkResultCallBack);
                }
            }, 1);
        } else {
            // 先初始化，成功后再登录
            initConnect(new SdkResultCallBack() {
                @Override
                public void onSuccess(Bundle data) {
                    // The login restarts from the top, and this time it takes the isInit branch
                    // because the connect has already succeeded.
                    gameLogin(activity, selectType, sdkResultCallBack);
                }

                @Override
                public void onFailture(int ret, String msg) {
                    // The connect failure's code and message reach the caller unchanged, so a
                    // login attempted without a working connect reports "初始化出错".
                    sdkResultCallBack.onFailture(ret, msg);
                }
            });
        }
    }

    /**
     * Posts the verified HMS player data to the backend user-check endpoint, together with the app
     * id, channel id and device id read from initActivity. The reply arrives on a Handler bound to
     * the main looper. A msg.what of -1, or any value other than 1, is a failure; a value of 1
     * carries a JSON body whose state decides success. On success the returned token is saved, and
     * gamePay reads it later when it creates an order.
     */
    private void doLoginSuccess(String playerId, Integer isAuth, String displayName, String gameAuthSign, String ts,
                                String playerLevel, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "调用登陆交互验证");
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil_OuterAccess.getHmAppid(initActivity));
        params.put("channelid", AppUtil_OuterAccess.getChannelId(initActivity));
        params.put("deviceid", AppUtil_OuterAccess.getDeviceId(initActivity));
        params.put("playerId", playerId);
        // isAuth is a boxed Integer, so concatenating it with "" yields "1" here, and would yield
        // "null" for a null value instead of throwing.
        params.put("isAuth", isAuth + "");
        params.put("displayName", displayName);
        params.put("playerSSign", gameAuthSign);
        params.put("playerLevel", playerLevel);
        params.put("flag", "1");
        params.put("ts", ts);
        AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------开始交互认证", 0);
        // The main-looper Handler makes every callback below run on the UI thread, even though
        // this method may be reached from other paths.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/check/user", params,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        MultiLogUtil.i(TAG, "登录回调===============" + msg.what);
                        // -1 is the result the post helper delivers for a network error, as the
                        // log-file text records.
                        if (msg.what == -1) {
                            MultiLogUtil.i(TAG, "交互认证出错");
                            sdkResultCallBack.onFailture(0, "交互认证出错");
                            AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------网络异常", 1);
                        } else if (msg.what == 1) {
                            try {
                                JSONObject jsonObj = new JSONObject(msg.obj.toString());
                                // 登录成功的回调
                                MultiLogUtil.i(TAG, "登录成功的回调dispatchMessage===================: " + msg.obj.toString());
                                // getInt throws when "state" is missing or not numeric. That lands
                                // in the catch below and is reported as a failure.
                                int state = jsonObj.getInt("state");
                                if (state == 1) {

                                    JSONObject data = jsonObj.getJSONObject("data");
                                    String token = data.getString("token");
                                    // The token is saved before the tracking calls and before
                                    // onSuccess, so it is already stored when the caller reacts.
                                    // gamePay sends it with each order and signs it.
                                    AppUtil_OuterAccess.setToken(initActivity, token);
                                    String uid = data.getString("userid");
                                    // This local appid shadows the HMS appid field, so the bundle
                                    // returns the backend's app id rather than the channel one.
                                    String appid = data.getString("appid");

                                    AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------交互认证成功:" + uid, 0);

                                    // hasRegistered arrives as a string. "0" marks a new account,
                                    // which is created and then logged in with the tracker; "1"
                                    // only logs in. Any other number skips tracking but still
                                    // reports success, while a non-numeric value throws and
                                    // becomes a failure.
                                    if (Integer.parseInt(data.getString("hasRegistered")) == 0) {
                                        DCTrackingPoint.createAccount(uid);
                                        DCTrackingPoint.login(uid);
                                    } else if (Integer.parseInt(data.getString("hasRegistered")) == 1) {
                                        DCTrackingPoint.login(uid);
                                    }

                                    // The bundle carries the backend's appid, token and userid.
                                    // username comes from the HMS display name, not from the
                                    // backend reply.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("appid", appid);
                                    bundle.putString("token", token);
                                    bundle.putString("userid", uid);
                                    bundle.putString("username", displayName);
                                    sdkResultCallBack.onSuccess(bundle);
                                    AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------交互认证成功回调", 2);
                                } else if (state == 0) {
                                    sdkResultCallBack.onFailture(0, "交互认证出错");
                                    AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------交互认证错误", 1);
                                    MultiLogUtil.i(TAG, "交互认证出错");
                                }
                            } catch (Exception e) {
                                sdkResultCallBack.onFailture(0, "交互认证出错");
                                AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------交互认证异常", 1);
                                MultiLogUtil.i(TAG, "交互认证出错 e");
                            }
                        } else {
                            sdkResultCallBack.onFailture(0, "交互认证出错");
                            AppUtil_OuterAccess.writeLog2File("huawei-------gamelogin-------交互认证出错", 1);
                            MultiLogUtil.i(TAG, "交互认证出错");
                        }
                    }
                });

    }

    /**
     * Creates an order on the backend and then pays it through HMS. The order request carries the
     * stored login token and a sign built from it, so a token saved by doLoginSuccess must exist
     * first. After changeAccount the token is an empty string.
     */
    @Override
    // 游戏支付
    public void gamePay(final Activity activity, String goodsId, final String goodName, double money, final String object,
                        String sid, String sname, int payType, int noLogin, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------gamePay---------");
        RequestParams params = new RequestParams();
        params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        params.put("money", money + "");
        params.put("token", AppUtil_OuterAccess.getToken(activity));
        params.put("object", object);
        params.put("sid", sid);
        params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
        // The sign is the MD5 of the app key, an underscore and the token. For example, app key
        // "k1" and token "t9" give the MD5 of "k1_t9".
        params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(activity) + "_"+ AppUtil_OuterAccess.getToken(activity)));
        params.put("nologin", "0");
        // customStr is a JSON string of order details sent with the order request. If an exception
        // is thrown while building it, the exception is ignored and whatever was added so far is
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            // Locale.US with two decimals keeps a decimal point in every locale. For example,
            // money 6.0 becomes "6.00" and 0.1 becomes "0.10".
            jsonObject.put("amount", String.format(Locale.US, "%.2f", money));
            jsonObject.put("productName", goodName);
            jsonObject.put("productDesc", goodName + "×1");
            jsonObject.put("flag", "1");
            jsonObject.put("de_app_id", AppUtil_OuterAccess.getDataeyeId(activity));
            jsonObject.put("device_type", 0);
            jsonObject.put("de_uid", DCTrackingAgent.getUID(activity));
        } catch (Exception ignored) {
        }
        params.put("customStr", jsonObject.toString());
        try {
            // versionCode is read from the package manager. If the package lookup fails, the
            // aversion parameter is left out.
            int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            params.put("aversion", versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("ptype", payType + "");
        // The no-argument Handler binds to the calling thread's looper, so gamePay must be called
        // from a thread that has one, such as the UI thread. The reply is handled on that same
        // thread.
        AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/pay/order", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -1) {
                    MultiLogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
                    sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
                } else if (msg.what == 1) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        MultiLogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                        int state = jsonObj.getInt("state");
                        // state 1 means the backend accepted the order and returned its details in
                        // "data".
                        if (state == 1) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            // payType 为 0 时调用华为支付
                            final int payType = Integer.parseInt(data.getString("payType"));
                            final String changeId = data.getString("changeId");
                            // Only a server payType of 0 goes to HMS. Any other value fails at
                            // once with "支付失败", without starting a payment.
                            if (payType == 0) {
                                MultiLogUtil.i(TAG, "gamePay: 调用Huaweisdk支付");
                                final String userName = data.getString("merchantName");
                                final String notifyUrl = data.getString("url");
                                String sign = data.getString("sign");
                                MultiLogUtil.i(TAG, "dispatchMessage: 需要拼接的参数");
                                Map<String, Object> payInfo = new HashMap<String, Object>();
                                payInfo.put("amount", String.format(Locale.US, "%.2f", money));
                                payInfo.put("productName", goodName);
                                payInfo.put("requestId", changeId);
                                payInfo.put("productDesc", goodName + "×1");
                                payInfo.put("userName", userName);
                                payInfo.put("applicationID", appid);
                                payInfo.put("userID", payId);
                                payInfo.put("sign", sign);
                                payInfo.put("serviceCatalog", "X6");

                                payInfo.put("showLog", true);
                                payInfo.put("notifyUrl", notifyUrl);

                                // Landscape maps to 2 and any other orientation to 1.
                                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    payInfo.put("screentOrient", 2);
                                } else {
                                    payInfo.put("screentOrient", 1);
                                }

                                // changeId, the merchant name, the sign and the notify URL come
                                // from the server reply. The amount and the product strings are
                                // built locally from the method arguments.
                                PayReq payReq = createPayReq(changeId, money, userName, goodName, goodName + "×1",
                                        sign, notifyUrl, object);

                                HMSAgent.Pay.pay(payReq, new PayHandler() {
                                    @Override
                                    public void onResult(int retCode, PayResultInfo payResult) {
                                        // Success needs both the HMS success code and a result
                                        // object. Even then the caller gets onSuccess only when
                                        // checkSign accepts the result with payPublicKey;
                                        // otherwise it gets "支付异常".
                                        if ((retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) && (payResult != null)) {
                                            final boolean checkRst = PaySignUtil.checkSign(payResult, payPublicKey);
                                            MultiLogUtil.i(TAG,
                                                    "game pay: onResult: pay success and checksign=" + checkRst);
                                            final Runnable r = new Runnable() {

                                                public void run() {
                                                    if (checkRst) {
                                                        sdkResultCallBack.onSuccess(new Bundle());
                                                    } else {
                                                        sdkResultCallBack.onFailture(0, "支付异常");
                                                    }
                                                }
                                            };
                                            activity.runOnUiThread(r);

                                        } else {

                                            // These three HMS return codes are reported with the
                                            // same message as a failed sign check. Every other
                                            // code is logged and reported as a plain payment
                                            // failure.
                                            if ((retCode == -1005
                                                    || retCode == 30002
                                                    || retCode == 30005)) {
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        sdkResultCallBack.onFailture(0, "支付异常");
                                                    }
                                                });

                                            } else {
                                                MultiLogUtil.i(TAG, "game pay: onResult: pay fail=" + retCode);
                                                activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        sdkResultCallBack.onFailture(0, "支付失败");
                                                    }
                                                });
                                            }

                                        }

                                    }
                                });
                            } else {
                                MultiLogUtil.i(TAG, "gamePay: 不支持的支付方式 payType=" + payType);
                                sdkResultCallBack.onFailture(0, "支付失败");
                            }
                        } else if (state == 0) {// 预支付失败
                            MultiLogUtil.i(TAG, "handleMessage: state == 0");
                            // state 0 means the backend refused to create the order, so HMS Pay is
                            // never started.
                            sdkResultCallBack.onFailture(0, "预支付失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MultiLogUtil.i(TAG, "预支付失败  e");
                        sdkResultCallBack.onFailture(0, "预支付失败");
                    }
                } else {
                    MultiLogUtil.i(TAG, "预支付失败  msg.what不匹配");
                    sdkResultCallBack.onFailture(0, "预支付失败");
                }

            }
        });
    }

    /**
     * Builds a canonical string from the map: keys are sorted in natural String order, the "sign"
     * key is skipped, null values are dropped, and the pairs are joined as key=value with "&". For
     * {b=2, a=1, sign=x, c=null} it returns "a=1&b=2". An empty map gives an empty string, and a
     * null map throws NullPointerException at keySet().
     */
    public static String getSignData(Map<String, String> params) {

        StringBuffer content = new StringBuffer();

        List<String> keys = new ArrayList<String>(params.keySet());

        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);

            if ("sign".equals(key)) {
                continue;
            }

            String value = params.get(key);
            if (value != null) {
                // The separator is added only once content is non-empty, so a skipped or null
                // first key never leaves a leading "&".
                content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
            }
        }
        return content.toString();
    }

    // 购买道具(预支付)
    public void gameBuyGoods(String zoneId, int totalPrice, double totalMoney, String goodsId, String goodsName,
                             int goodsNumber, String object, SdkResultCallBack sdkResultCallBack) {
        // Only logs. The callback is never invoked.
        MultiLogUtil.i(TAG, "-------gameBuyGoods---------");

    }

    /**
     * Clears the stored token by setting it to an empty string, then reports success at once on
     * the calling thread. No HMS call is made, so gamePay sends an empty token until gameLogin
     * stores a new one.
     */
    @Override
    // 切换账号
    public void changeAccount(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------changeAccount---------");
        AppUtil_OuterAccess.setToken(activity, "");
        sdkResultCallBack.onSuccess(new Bundle());

    }

    @Override
    // 进入游戏登录界面
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

        // Only logs. The callback is not kept, so a return to the login screen is never reported.
        MultiLogUtil.i(TAG, "-------setBackToGameLoginListener---------");
    }

    /**
     * Builds a new dialog on each call and stores it in gameexitAlertDialog, replacing any earlier
     * reference, so onStop can dismiss only the latest one. The style, layout and button ids are
     * resolved by resource name at runtime from the host package. Cancel reports onFailture with
     * "继续游戏" and confirm reports onSuccess, and each dismisses the dialog first.
     */
    @Override
    // 显示退出游戏的提示框
    public void showExitDialog(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-------showExitDialog---------");

        gameexitAlertDialog = new Dialog(activity,
                AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style", activity.getPackageName(), activity));

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View gameexitView = layoutInflater.inflate(
                AppUtil_OuterAccess.getIdByName("hand_layout_gameexit", "layout", activity.getPackageName(), activity), null);

        Button cancelBtn = gameexitView.findViewById(
                AppUtil_OuterAccess.getIdByName("id_layout_gameexit_cancel", "id", activity.getPackageName(), activity));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameexitAlertDialog.dismiss();
                sdkResultCallBack.onFailture(0, "继续游戏");
            }
        });

        Button sureBtn = gameexitView
                .findViewById(AppUtil_OuterAccess.getIdByName("id_layout_gameexit_true", "id", activity.getPackageName(), activity));
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameexitAlertDialog.dismiss();
                sdkResultCallBack.onSuccess(new Bundle());
            }
        });

        // Touches outside the dialog do not close it, so the player has to press one of the two
        // buttons to get a callback from a touch.
        gameexitAlertDialog.setCanceledOnTouchOutside(false);
        gameexitAlertDialog.setContentView(gameexitView);
        gameexitAlertDialog.show();

    }

    @Override
    // OnStart()的时候调用
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStart---------");

    }

    @Override
    // OnRestart()调用
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "-------onRestart---------");

    }

    @Override
    // OnResume()调用
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "-------onResume---------");
        // Paired with onPause, so the HMS float window is shown only while the activity is in the
        // foreground.
        HMSAgent.Game.showFloatWindow(activity);
    }

    @Override
    // OnPause()调用
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "-------onPause---------");
        HMSAgent.Game.hideFloatWindow(activity);
    }

    @Override
    // onStop()调用
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "-------onStop---------");

        // The dialog exists only after showExitDialog has run, hence the null check. It is
        // dismissed on stop so it does not stay attached to an activity that is no longer visible.
        if (gameexitAlertDialog != null) {
            if (gameexitAlertDialog.isShowing()) {
                gameexitAlertDialog.dismiss();
            }
        }

    }

    @Override
    // onDestroy()调用
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "-------onDestroy---------");
        activity.isTaskRoot();
    }

    @Override
    // onActivityResult()
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "-------onActivityResult---------");

    }

    @Override
    // onNewIntent()
    public void onNewIntent(Activity activity, Intent intent) {

        MultiLogUtil.i(TAG, "-------onNewIntent---------");

    }

    /**
     * Copies four map entries into an HMS GamePlayerInfo and saves it. Each value is concatenated
     * with "", so a missing key becomes the string "null"; for example, a map without "partyname"
     * sets sociaty to "null". The save result is only logged, and the caller receives no feedback.
     */
    @Override
    // 上传玩家信息
    public void submitRoleInfo(HashMap hashMap) {
        MultiLogUtil.i(TAG, "-------submitRoleInfo HashMap---------" + hashMap);
        GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.area = "" + hashMap.get("zoneName");
        gamePlayerInfo.rank = "" + hashMap.get("roleLevel");
        gamePlayerInfo.role = "" + hashMap.get("roleName");
        gamePlayerInfo.sociaty = "" + hashMap.get("partyname");
        HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler() {
            @Override
            public void onResult(int rst) {
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                    MultiLogUtil.i(TAG, "上传角色信息成功");
                } else {
                    MultiLogUtil.i(TAG, "上传角色信息失败,错误码：" + rst);
                }
            }
        });
    }

    @Override
    // 上传玩家信息
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId,
                               String zoneName) {
        // Only logs. This overload sends nothing to HMS, so only the HashMap overload saves role
        // data.
        MultiLogUtil.i(TAG, "-------submitRoleInfo String---------");

    }



    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                          String description, String webPageUrl, String shareIconName, String shareIconPath,
                          SdkResultCallBack sdkResultCallBack) {
        // Only logs. The callback is never invoked.
        MultiLogUtil.i(TAG, "-------gameShare---------");

    }

    /**
     * Fills an HMS PayReq. merchantId is cpId and applicationID is appid from initData. The amount
     * uses the same two-decimal Locale.US format as the order request, so money 12.5 becomes
     * "12.50". url and merchantName come from the server reply, and country, currency, sdkChannel,
     * urlVer, serviceCatalog and extReserved are fixed values.
     */
    private PayReq createPayReq(String changeId, double money, String userName, String goodName, String productDesc,
                                String sign, String notifyUrl, String object) {
        PayReq payReq = new PayReq();
        String amount = String.format(Locale.US, "%.2f", money);
        payReq.productName = goodName;
        payReq.productDesc = productDesc;
        payReq.merchantId = cpId;
        payReq.applicationID = appid;
        payReq.amount = amount;
        payReq.requestId = changeId;
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 3;
        payReq.urlVer = "2";
        payReq.url = notifyUrl;
        payReq.merchantName = userName;
        payReq.serviceCatalog = "X6";
        payReq.extReserved = "HSM";
        payReq.sign = sign;
        MultiLogUtil.i(TAG,
                payReq.productName + "--" + payReq.productDesc + "--" + payReq.merchantId + "--" + payReq.applicationID
                        + "--" + payReq.amount + "--" + payReq.requestId + "--" + payReq.merchantName + "--"
                        + payReq.url + "--" + payReq.sign);
        return payReq;
    }



    @Override
    public SdkKefuHandler getSdkKefuInstance() {
        // This channel supplies no customer-service handler, so callers receive null and must
        // check for it.
        return null;
    }

    @Override
    public SdkVoiceHandler getSdkVoiceInstance() {
        // No voice handler is supplied either, so callers receive null here as well.
        return null;
    }

    /**
     * Forwards the activity and a failure detail string to the shared login trace's onAfter. Both
     * login failure branches call it before telling the caller to retry.
     */
    private void channelLoginFail(Activity activity, String s) {
        AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, s);
    }
}
