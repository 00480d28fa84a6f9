// Stand-in for DataEye tracking (ad tracking, plain stand-in): session pause/resume do nothing; getUID gives
// one random id, made once per process.
package com.dataeye.tracking.sdk.trackingAPI;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public final class DCTrackingAgent {

    private static volatile String uid;

    private DCTrackingAgent() {
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }

    public static String getUID(Context context) {
        if (uid == null) {
            synchronized (DCTrackingAgent.class) {
                if (uid == null) {
                    uid = UUID.randomUUID().toString();
                }
            }
        }
        return uid;
    }
}
