// Stand-in for DataEye tracking (ad tracking, plain stand-in): session pause/resume do nothing; getUID gives
// one random id per process.
package com.dataeye.tracking.sdk.trackingAPI;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public final class DCTrackingAgent {

    private static final String UID = UUID.randomUUID().toString();

    private DCTrackingAgent() {
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }

    public static String getUID(Context context) {
        return UID;
    }
}
