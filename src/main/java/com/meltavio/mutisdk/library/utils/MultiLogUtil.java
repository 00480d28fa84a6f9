/*
 * Thin wrapper that writes info-level messages to logcat through Log.i.
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/**
 * 多渠道日志
 */
public class MultiLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
