/*
 * Singleton helper: write goes to LogFileWriter's file, and log goes to logcat at info level.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static volatile LogUtil instance;

    private LogUtil() {
    }

    /**
     * Double-checked locking on the volatile field keeps a single instance.
     */
    public static LogUtil getInstance() {
        if (instance == null) {
            synchronized (LogUtil.class) {
                if (instance == null) {
                    instance = new LogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 写入日志文件
     */
    public void write(String msg, int level) {
        LogFileWriter.getInstance().write(msg, level);
    }

    /**
     * 输出到logcat
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
