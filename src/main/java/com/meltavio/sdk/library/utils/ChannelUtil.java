/*
 * Reads the publish channel from the application's manifest meta-data.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 发布渠道
 */
public class ChannelUtil {

    /**
     * 清单文件application下meta-data "channel" 的值, 没有返回""
     */
    public static String getPublishChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get("channel") == null) {
                return "";
            }
            // String.valueOf also handles non-string meta-data, so a numeric value stored as an
            // Integer comes back as its digits.
            return String.valueOf(info.metaData.get("channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
