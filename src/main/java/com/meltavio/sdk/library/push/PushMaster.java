/*
 * Singleton that creates the notification channel for push messages when a push app key is
 * configured.
 */
package com.meltavio.sdk.library.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.SdkUtil;

/**
 * 推送: 配置了push_appkey时创建推送通知渠道
 */
public class PushMaster {

    private static final String CHANNEL_ID = "meltavio_push";

    private static volatile PushMaster instance = null;

    private PushMaster() {
    }

    public static PushMaster getInstance() {
        if (instance == null) {
            synchronized (PushMaster.class) {
                if (instance == null) {
                    instance = new PushMaster();
                }
            }
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        // Notification channels exist only from API 26, so older devices, and apps without a push
        // key, skip channel creation.
        if (TextUtils.isEmpty(SdkUtil.getPushAppKey(activity)) || Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is fixed, so repeated onCreate calls always address the same channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
    }
}
