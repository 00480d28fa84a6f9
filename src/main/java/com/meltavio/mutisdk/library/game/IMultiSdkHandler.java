/*
 * API the game calls for login, payment, sharing, role reporting, exit and activity lifecycle,
 * with results coming back through SdkResultCallBack onSuccess or onFailture. Unlike
 * MultiSdkInterface, its gameInit carries a cp id and key, and it adds getGamePublishChannel and
 * goToMarket.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * 游戏调用的SDK接口
 */
public interface IMultiSdkHandler {

    void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack);

    void gameInit(Activity activity, String cpId, String cpKey, SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    /**
     * Arguments bind by position, so in the example call "sid_1" and "{}" land in callbackUrl and
     * extension.
     */
    void gamePay(Activity activity, String goodId, String goodName, double money, String cpOrderid,
                 String callbackUrl, String extension, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

    String getGamePublishChannel(Activity activity);

    void gameShare(int isShareBySdk, int type, int shareType, Activity activity, String filePath,
                   String descript, String url, String jumpUrl, String apkName, SdkResultCallBack sdkResultCallBack);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * Here the fourth argument is a long zoneID and a vipLevel string ends the list, unlike
     * MultiSdkInterface, whose long pair is the level and the creation time.
     */
    void submitRoleInfo(String roleID, String roleName, long roleLevel, long zoneID, String zoneName,
                        String vipLevel);

    void submitRoleInfo(HashMap map);

    SdkVoiceHandler getSdkVoiceInstance();

    /**
     * Same shape as SdkHandler.goToMarket, except that the callback type comes from this package.
     */
    void goToMarket(Activity activity, String url, SdkResultCallBack sdkResultCallBack);

    SdkKefuHandler getSdkKefuInstance();
}
