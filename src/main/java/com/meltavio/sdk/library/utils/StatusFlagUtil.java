/*
 * Process-wide holder of the ingame status (0 waiting, 1 success, -1 failure), reached through a
 * lazily created singleton. SdkTestBase.init polls this flag until it reaches the value it
 * expects.
 */
package com.meltavio.sdk.library.utils;

/**
 * ingame状态标记: 0 等待, 1 成功, -1 失败
 */
public class StatusFlagUtil {

    private static volatile StatusFlagUtil instance;

    /**
     * volatile so that a write from one thread is seen by a reader polling on another. There is no
     * compare-and-set, so the last writer wins.
     */
    private volatile int flagIngame = 0;

    private StatusFlagUtil() {
    }

    public static StatusFlagUtil getInstance() {
        // Double-checked locking. The volatile instance field ensures other threads see a fully
        // constructed object.
        if (instance == null) {
            synchronized (StatusFlagUtil.class) {
                if (instance == null) {
                    instance = new StatusFlagUtil();
                }
            }
        }
        return instance;
    }

    public int getFlagIngame() {
        return flagIngame;
    }

    public void setFlagIngame(int flag) {
        flagIngame = flag;
    }
}
