/*
 * Singleton that schedules one channel gameLogin for the next local midnight on a main-looper
 * Handler. It holds at most one pending Runnable: calling scheduleNextDayLogin again cancels the
 * earlier, unfired one and schedules a new one.
 */
package com.meltavio.sdk.library.worker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.Calendar;

/**
 * 隔日登录: 到下一个零点时再调用一次渠道登录
 */
public class DateWorker {

    private static volatile DateWorker instance = null;

    /**
     * Bound to the main looper, so the delayed login runs on the UI thread whichever thread
     * scheduled it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the synchronized scheduling method; it holds the last scheduled, not yet run
     * login so it can be cancelled.
     */
    private Runnable pending;

    private DateWorker() {
    }

    public static DateWorker getInstance() {
        if (instance == null) {
            synchronized (DateWorker.class) {
                if (instance == null) {
                    instance = new DateWorker();
                }
            }
        }
        return instance;
    }

    /**
     * 安排下一个零点的登录(替换尚未执行的那一次)
     */
    public synchronized void scheduleNextDayLogin(final MultiSdkInterface sdkapi, final Activity activity,
                                                  final int selectType, final SdkResultCallBack sdkResultCallBack) {
        // Example: at 23:10 on the 5th this builds the 6th at 00:00:00.000, giving a delay of
        // about 50 minutes in ms. add() rolls over across month and year ends, and the default
        // time zone is used.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long delay = midnight.getTimeInMillis() - System.currentTimeMillis();

        // Cancelling first means several logins in one day still cause only one login at midnight.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                //主线程(UI线程)上执行
                sdkapi.gameLogin(activity, selectType, sdkResultCallBack);
            }
        };
        // Handler delays count uptime, which stops during deep sleep, so the login can fire later
        // than midnight. The Runnable keeps the activity and callback referenced until it runs.
        handler.postDelayed(pending, delay);
    }
}
