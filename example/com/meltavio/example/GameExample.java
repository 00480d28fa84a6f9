/*
 * Robolectric test that drives one session through MultiSdkHandler: after starting the stub server
 * and building a host activity, it calls gameInit, gameLogin, gamePay and showExitDialog in that
 * order. Each step has its own Result and blocks in await, so the next call starts only after an
 * answer or a timeout. Outcomes are printed, not asserted.
 */
package com.meltavio.example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.stubserver.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * 示例: 一个游戏Activity依次调用初始化、登录、支付和退出 (mvn test -Pexample)
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    public static class GameActivity extends Activity {
    }

    @Test
    public void playOneRound() throws Exception {
        // 示例服务器和华为玩家 (宿主的部分)
        SdkServerStub.start();
        HMSAgent.Game.setPlayer(new GameUserData("10086", "示例玩家", 1, 1, "sample_sign", "1700000000"));

        // setup() runs the activity through create, start and resume, so the SDK calls receive a
        // resumed activity.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        MultiSdkHandler sdk = MultiSdkHandler.getInstance();

        Result init = new Result("gameInit");
        sdk.gameInit(game, "cp_id", "cp_key", init);
        init.await();

        Result login = new Result("gameLogin");
        sdk.gameLogin(game, 1, login);
        login.await();

        Result pay = new Result("gamePay");
        sdk.gamePay(game, "goods_1", "钻石", 6.0, "cp_order_1", "sid_1", "{}", 0, 0, pay);
        pay.await();

        Result exit = new Result("showExitDialog");
        sdk.showExitDialog(game, exit);
        // Idles the main looper first so that any work posted by showExitDialog runs before the
        // latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is looked up by resource name at run time, and clicking it is
        // followed by waiting for the exit callback.
        dialog.findViewById(game.getResources().getIdentifier("id_layout_gameexit_true", "id",
                game.getPackageName())).performClick();
        exit.await();
        SdkServerStub.stop();
    }

    /**
     * 打印回调结果
     */
    static class Result implements SdkResultCallBack {
        private final String name;
        /**
         * volatile so that a write made by whichever thread runs the callback is seen by the
         * polling loop in await.
         */
        private volatile boolean done;

        Result(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(Bundle data) {
            // An empty bundle prints only the name; otherwise the three keys are printed, and any
            // absent key shows as null.
            System.out.println(name + " onSuccess " + (data.isEmpty() ? "" : "userid=" + data.getString("userid")
                    + " token=" + data.getString("token") + " username=" + data.getString("username")));
            done = true;
        }

        @Override
        public void onFailture(int ret, String msg) {
            System.out.println(name + " onFailture " + ret + " " + msg);
            done = true;
        }

        void await() throws InterruptedException {
            // Polls at most 1000 times, idling the main looper and sleeping 10 ms each round, so
            // the wait is capped near 10 seconds plus the looper work.
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A timeout is only printed; the test goes on and does not fail.
            if (!done) {
                System.out.println(name + " no answer");
            }
        }
    }
}
