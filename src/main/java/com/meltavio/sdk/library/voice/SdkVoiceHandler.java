/*
 * Creates a TextToSpeech engine only when the stored "voice" setting is 1; otherwise textToSpeech
 * stays null.
 */
package com.meltavio.sdk.library.voice;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.meltavio.sdk.library.utils.SdkUtil;

/**
 * 语音: voice 配置为1时准备TextToSpeech
 */
public class SdkVoiceHandler {

    private TextToSpeech textToSpeech;

    public void init(Activity activity) {
        if (SdkUtil.getVoice(activity) == 1) {
            // The engine binds asynchronously and reports readiness later through onInit, whose
            // status this listener ignores.
            textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });
        }
    }
}
