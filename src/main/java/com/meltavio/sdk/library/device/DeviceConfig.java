/*
 * Static helpers that read device identity and environment values from Build, WindowManager,
 * TelephonyManager and Settings. Telephony lookups catch exceptions, such as a missing permission,
 * and fall back instead of failing. The operator becomes "unknown", IMEI and IMSI fall back to
 * SdkUtil's stored device id, and getDeviceId falls back to a hash built by generateDeviceId. No
 * method keeps state between calls, so each call queries the system again.
 */
package com.meltavio.sdk.library.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * 设备信息采集管理器
 */
public class DeviceConfig {
    /**
     * 获取设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取操作系统版本API级别
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取平台ID
     * 1:ANDROID
     */
    public static int getPlatformId() {
        // Fixed platform id; 1 is documented above as Android.
        return 1;
    }

    /**
     * 获取SDK版本
     */
    public static String getSdkVersion() {
        // Returned as a fixed string, independent of Build or SdkConfig.
        return "119";
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context act) {
        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Size comes from the window manager's default display, so it follows the current
        // orientation.
        return display.getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context act) {
        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 获取手机运营商名称
     */
    public static String getOperatorName(Context ctx) {
        String operatorName = "unknown";
        TelephonyManager tm;
        String operator;
        try {
            tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber id (IMSI) starts with the mobile country and network code, which the
            // prefixes below match.
            operator = tm.getSubscriberId();
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("DeviceConfig   获取手机运营商名称不被允许:" + e.getMessage(), 0);
            return "unknown";
        }
        // A null id means no SIM data is available, so no prefix matching is attempted.
        if (operator == null) {
            return "unknown";
        }
        // For example an id starting "46001" yields 中国联通; any unmatched prefix leaves "unknown".
        if (operator.startsWith("46000") || operator.startsWith("46002")) {
            operatorName = "中国移动";
        } else if (operator.startsWith("46001")) {
            operatorName = "中国联通";
        } else if (operator.startsWith("46003")) {
            operatorName = "中国电信";
        }
        try {
            //中文URLEncoder编码处理
            return URLEncoder.encode(operatorName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return operatorName;
        }
    }

    /**
     * 获取Android的IMEI
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getDeviceId() != null) {
                // getDeviceId is queried a second time here rather than reusing the value just
                // tested.
                return telephonyManager.getDeviceId();
            } else {
                // A null IMEI falls back to the id SdkUtil has stored, the same value returned
                // after an exception.
                return SdkUtil.getStoredDeviceId(context);
            }
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("DeviceConfig   getIMEI:" + e.getMessage(), 0);
            e.printStackTrace();
        }
        return SdkUtil.getStoredDeviceId(context);
    }

    /**
     * 获取Android的IMSI
     *
     * @return String
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSubscriberId() != null) {
                return telephonyManager.getSubscriberId();
            } else {
                return SdkUtil.getStoredDeviceId(context);
            }
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("DeviceConfig   getIMSI:" + e.getMessage(), 0);
            e.printStackTrace();
        }
        return SdkUtil.getStoredDeviceId(context);
    }

    /**
     * 获取时间戳
     */
    public static String getTimestamp() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.fffffffff.
        return now.toString();
    }

    /**
     * 唯一码
     */
    public static String getDeviceId(Context mContext) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // An empty id or the fifteen-zero placeholder counts as absent and triggers a
            // generated id.
            if (!TextUtils.isEmpty(telephonyManager.getDeviceId())
                    && !telephonyManager.getDeviceId().equals("000000000000000")) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                deviceId = generateDeviceId();
            }
        } catch (Exception e) {
            AppUtil_OuterAccess.writeLog2File("DeviceConfig   getDeviceId:" + e.getMessage(), 0);
            e.printStackTrace();
            // Unlike getImei, failure here yields a generated id, not the stored one.
            deviceId = generateDeviceId();
        }

        return deviceId;
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context mContext) {
        // Reads the ANDROID_ID setting through the content resolver and returns null if it is
        // unset.
        return Settings.System.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 没有imei时根据硬件信息生成的设备唯一码
     */
    public static String generateDeviceId() {
        // Each term is a field length mod 10, so it is one digit; for example a BRAND of "google"
        // (6 chars) contributes 6, giving "35" plus 13 digits, 15 characters in all.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 digits
        try {
            // SERIAL is read by reflection. A missing field or a null value throws, which selects
            // the fixed fallback below.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            //combine the hardware info with the device serial
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().replace("-", "");
        } catch (Exception e) {
            //fall back to a fixed serial string
            return new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString().replace("-", "");
        }
    }


}
