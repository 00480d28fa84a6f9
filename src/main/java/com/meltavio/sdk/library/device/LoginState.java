/*
 * Holds a process-wide login flag that starts false and changes only through setLoggedIn.
 */
package com.meltavio.sdk.library.device;

import android.content.Context;

/**
 * 登录状态
 */
public class LoginState {

    private static volatile boolean loggedIn = false;

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static boolean isLoggedIn(Context context) {
        return loggedIn;
    }
}
