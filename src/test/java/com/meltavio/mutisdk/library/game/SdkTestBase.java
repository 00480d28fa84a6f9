/*
 * Base class for Robolectric game-SDK tests. Before each test it starts SdkServerStub with no
 * newer version, sets an HMSAgent player whose sign is sign_p1, turns payment success off and
 * builds a fresh Activity. init() runs gameInit and waits for the ingame flag. Result records
 * callback answers, and its of() method runs a call and then uses waitFor to pump the main looper
 * until a new answer arrives. MultiSdkHandler is a shared singleton, so fields such as repeatNum
 * and sdkapi carry over between tests unless a test resets them.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.meltavio.sdk.library.utils.StatusFlagUtil;
import com.meltavio.sdk.stubserver.SdkServerStub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game Activity, the server stand-in up and a Huawei player set, as the host gives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Every test instance gets the same handler singleton.
     */
    protected final MultiSdkHandler sdk = MultiSdkHandler.getInstance();
    protected Activity activity;

    @Before
    public void startGame() {
        SdkServerStub.start();
        // Resets the reported version so that no update dialog from an earlier test appears.
        SdkServerStub.setLatestVersion(0, 0, "", "");
        HMSAgent.Game.setPlayer(new GameUserData("p1", "玩家一", 3, 1, "sign_p1", "1700000000"));
        HMSAgent.Pay.setPaid(false);
        // setup() drives the Activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected void init() {
        init(1);
    }

    /** gameInit, then the ingame answer (the flag an earlier test's watchdog may touch only while 0). */
    protected void init(int ingameFlag) {
        assertTrue(new Result().of(r -> sdk.gameInit(activity, "cp", "key", r)).data != null);
        // Waits for one exact value: 1 normally, -1 when the test stopped the server first.
        waitFor(() -> StatusFlagUtil.getInstance().getFlagIngame() == ingameFlag);
    }

    protected Bundle login(int type) {
        return new Result().of(r -> sdk.gameLogin(activity, type, r)).data;
    }

    protected static void waitFor(BooleanSupplier done) {
        // At most 5000 rounds of idling the main looper plus a 3 ms sleep, about 15 s. Idling runs
        // tasks posted from other threads, and the sleep gives those threads time to work.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final check after the loop, which also fails with a message on timeout.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    protected static void click(Dialog dialog, String idName) {
        // Looks the id up by resource name in the dialog's package. getIdentifier returns 0 for an
        // unknown name, and the lookup then finds no view.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id",
                dialog.getContext().getPackageName())).performClick();
    }

    /** Records what a callback got. */
    protected static class Result implements SdkResultCallBack {
        /**
         * volatile because answers may come from another thread while waitFor polls on the test
         * thread.
         */
        volatile Bundle data;
        volatile String failure;
        volatile int calls;

        @Override
        public void onSuccess(Bundle data) {
            this.data = data;
            calls++;
        }

        @Override
        public void onFailture(int ret, String msg) {
            // Example: ret 0 and "支付失败" become "0 支付失败".
            failure = ret + " " + msg;
            calls++;
        }

        /** Runs the call and waits for one more answer. */
        Result of(java.util.function.Consumer<Result> call) {
            // Takes a snapshot so the wait is for one answer more than before; this lets the same
            // Result be reused, for example for the second, midnight login.
            int before = calls;
            call.accept(this);
            waitFor(() -> calls > before);
            return this;
        }
    }
}
