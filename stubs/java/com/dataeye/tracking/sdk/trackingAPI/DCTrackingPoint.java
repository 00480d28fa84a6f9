// Stand-in for DataEye tracking (ad tracking, plain stand-in): account points are only written to logcat.
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

public final class DCTrackingPoint {

    private static final String TAG = "DCTrackingPoint";

    private DCTrackingPoint() {
    }

    public static void login(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void createAccount(String accountId) {
        Log.i(TAG, "createAccount " + accountId);
    }
}
