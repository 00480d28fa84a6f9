/*
 * Lazy singleton factory that returns the channel adapter for an activity.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;

import com.meltavio.mutisdk.library.api.sdk.HUAWEISdk;

/**
 * 创建渠道SDK实例
 */
public class MultiSdkInterfaceImpl {

    private static volatile MultiSdkInterfaceImpl instance = null;

    private MultiSdkInterfaceImpl() {
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when the
     * first calls run concurrently.
     */
    public static MultiSdkInterfaceImpl getInstance() {
        if (instance == null) {
            synchronized (MultiSdkInterfaceImpl.class) {
                if (instance == null) {
                    instance = new MultiSdkInterfaceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new HUAWEISdk on each call; nothing is cached.
     */
    public MultiSdkInterface getMultiSdkInterface(Activity activity) {
        return new HUAWEISdk(activity);
    }
}
