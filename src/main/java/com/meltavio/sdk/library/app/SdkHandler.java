/*
 * Process-wide singleton holding one SdkVoiceHandler and one SdkKefuHandler, both created with the
 * instance so every getter call returns the same object, plus an app-market launcher.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

/**
 * 语音、客服入口与应用市场跳转
 */
public class SdkHandler {

    private static volatile SdkHandler instance = null;

    private final SdkVoiceHandler sdkVoiceHandler = new SdkVoiceHandler();
    private final SdkKefuHandler sdkKefuHandler = new SdkKefuHandler();

    private SdkHandler() {
    }

    /**
     * Double-checked locking on the volatile field keeps a single instance.
     */
    public static SdkHandler getInstance() {
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }

    public SdkVoiceHandler getSdkVoiceInstance() {
        return sdkVoiceHandler;
    }

    public SdkKefuHandler getSdkKefuInstance() {
        return sdkKefuHandler;
    }

    /**
     * 打开应用市场(url)
     */
    public void goToMarket(Activity activity, String url, SdkResultCallBack sdkResultCallBack) {
        try {
            // Success is reported with an empty bundle as soon as startActivity returns; if no
            // activity can handle the ACTION_VIEW intent for the URL, failure code 0 goes to the
            // callback instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            sdkResultCallBack.onSuccess(new Bundle());
        } catch (ActivityNotFoundException e) {
            sdkResultCallBack.onFailture(0, "未找到可打开的应用市场");
        }
    }
}
