/*
 * Debug-level logcat wrapper around Log.d with a caller-supplied tag.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
