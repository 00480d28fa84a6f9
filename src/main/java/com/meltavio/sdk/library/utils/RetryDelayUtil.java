package com.meltavio.sdk.library.utils;

/**
 * 重试间隔
 */
public class RetryDelayUtil {

    /**
     * 第attempt次重试的等待毫秒数: 1s, 2s, 4s ...
     */
    public static long getDelay(int attempt) {
        return (long) (1000 * Math.pow(2, attempt - 1));
    }
}
