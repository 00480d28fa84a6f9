/*
 * Writes login milestones to the SDK log file through LogFileWriter: the start at level 0, and a
 * channel failure with its reason at level 1.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;

/**
 * 登录过程日志记录
 */
public class HmLoginTrace {

    /**
     * 登录开始
     */
    public void onBefore(Activity activity) {
        LogFileWriter.getInstance().write("login start", 0);
    }

    /**
     * 渠道登录失败
     */
    public void onAfter(Activity activity, String reason) {
        LogFileWriter.getInstance().write("channel login fail: " + reason, 1);
    }
}
