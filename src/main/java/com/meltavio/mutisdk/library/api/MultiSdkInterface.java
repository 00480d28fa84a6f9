/*
 * Contract each channel SDK adapter fulfils; MultiSdkInterfaceImpl returns one as a HUAWEISdk.
 * Asynchronous results go through the SdkResultCallBack passed in, lifecycle methods take the
 * activity concerned, and role and share data are passed straight through.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * 渠道SDK接口
 */
public interface MultiSdkInterface {

    /**
     * Takes no activity or cp keys, because the adapter from MultiSdkInterfaceImpl already got its
     * activity in its constructor.
     */
    void gameInit(SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    void gamePay(Activity activity, String goodsId, String goodName, double money, String object,
                 String sid, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

    void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Two overloads: a raw map, or fixed role fields with a long creation time.
     */
    void submitRoleInfo(HashMap hashMap);

    void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId,
                        String zoneName);

    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
                   String description, String webPageUrl, String shareIconName, String shareIconPath,
                   SdkResultCallBack sdkResultCallBack);

    /**
     * Accessors returning the SdkKefuHandler and SdkVoiceHandler objects exposed to the game.
     */
    SdkKefuHandler getSdkKefuInstance();

    SdkVoiceHandler getSdkVoiceInstance();
}
