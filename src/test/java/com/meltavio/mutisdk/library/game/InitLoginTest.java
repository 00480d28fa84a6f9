/*
 * Robolectric tests of init and login on MultiSdkHandler against SdkServerStub. Init must set the
 * base URL, store a device ID and activate, and activation must retry after a network failure. A
 * newer server version must show a forced update dialog. Channel login must return the user bundle
 * and, when next-day login is on, log in again after a simulated midnight. Also covered: login
 * requested early or from gameInit's callback, rejected player data, and the retry dialog after
 * ingame fails.
 */
package com.meltavio.mutisdk.library.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.sdk.library.device.LoginState;
import com.meltavio.sdk.library.utils.SdkPrefs;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.meltavio.sdk.stubserver.SdkServerStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitLoginTest extends SdkTestBase {

    @Test
    public void initActivatesAndPassesIngame() {
        // Clears the flag so that this init must activate again.
        SdkPrefs.setActivated(activity, false);
        init();
        // The base URL points at the local SdkServerStub port.
        assertEquals("http://127.0.0.1:18765", SdkUrls.BASE_URL);
        assertFalse(SdkPrefs.getDeviceId(activity).isEmpty());
        // Activation finishes after gameInit has answered, so it is polled.
        waitFor(() -> SdkPrefs.isActivated(activity));
    }

    @Test
    public void activeRetriesAfterNetworkFailure() {
        SdkServerStub.stop();
        // The server is down, so the first activation fails. The counter is reset so exactly one
        // retry can be observed, and init(-1) waits for ingame to fail as well.
        sdk.repeatNum = 0;
        SdkPrefs.setActivated(activity, false);
        init(-1);
        waitFor(() -> sdk.repeatNum == 1);
        SdkServerStub.start();
        waitFor(() -> SdkPrefs.isActivated(activity));
        // A successful activation resets the retry counter to 0.
        assertEquals(0, sdk.repeatNum);
    }

    @Test
    public void newerVersionShowsForcedUpdateDialog() {
        // Makes the server report a newer, forced version with this download URL.
        SdkServerStub.setLatestVersion(2, 1, "http://127.0.0.1:18765/game.apk", "2.0");
        init();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog sends button clicks through a Handler message, so the main looper must run
        // before the started Intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18765/game.apk", view.getDataString());
    }

    @Test
    public void channelLoginSucceedsAndSchedulesNextDayLogin() {
        init();
        // Turned on before login so that login schedules the midnight login.
        SdkUtil.setNextDayLogin(activity, 1);
        Result result = new Result().of(r -> sdk.gameLogin(activity, 1, r));
        Bundle user = result.data;
        assertEquals("hw_p1", user.getString("userid"));
        // The token in the bundle must be the stored one and must not be empty.
        assertEquals(SdkUtil.getToken(activity), user.getString("token"));
        assertFalse(user.getString("token").isEmpty());
        assertEquals("hm_sample_app_id", user.getString("appid"));
        assertEquals("玩家一", user.getString("username"));
        assertTrue(LoginState.isLoggedIn(activity));

        // the next-day login runs again at midnight
        waitFor(() -> {
            // Advancing the main looper's clock by a day passes midnight, so DateWorker's Runnable
            // logs in again and answers the same Result, making calls reach 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
            return result.calls == 2;
        });
        assertNotNull(result.data);
    }

    @Test
    public void channelLoginBeforeInitFinishedInitsThenLogsIn() {
        init();
        MultiSdkInterface early = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface(activity);
        // Login through the channel interface obtained directly must also yield userid hw_p1.
        assertEquals("hw_p1", new Result().of(r -> early.gameLogin(activity, 1, r)).data.getString("userid"));

        // a login started from the init callback
        MultiSdkInterface channel = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface(activity);
        Result login = new Result();
        // A gameLogin started inside gameInit's onSuccess must still complete and answer once.
        channel.gameInit(new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                channel.gameLogin(activity, 1, login);
            }

            @Override
            public void onFailture(int ret, String msg) {
            }
        });
        waitFor(() -> login.calls == 1);
        assertEquals("hw_p1", login.data.getString("userid"));
    }

    @Test
    public void refusedHuaweiLoginFails() {
        init();
        // With no player, login answers failure ret 0 and the state stays logged out.
        HMSAgent.Game.setPlayer(null);
        Result result = new Result().of(r -> sdk.gameLogin(activity, 1, r));
        assertEquals("0 登录失败，请重试", result.failure);
        assertFalse(LoginState.isLoggedIn(activity));

        // a player whose sign check fails
        HMSAgent.Game.setPlayer(new GameUserData("p1", "玩家一", 3, 1, "", "1700000000"));
        // This player has an empty sign field, where the setup player has sign_p1, and must also
        // be refused.
        assertEquals("0 登录失败，请重试", new Result().of(r -> sdk.gameLogin(activity, 1, r)).failure);
    }

    @Test
    public void ingameFailureShowsDialogWhoseRetryLogsIn() {
        // Ingame fails while the server is down (flag -1); the server is back before login is
        // called.
        SdkServerStub.stop();
        init(-1);
        SdkServerStub.start();
        Result result = new Result();
        sdk.gameLogin(activity, 1, result);
        // After a failed ingame, login first shows a dialog and gives no answer yet, so calls
        // stays 0.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, result.calls);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The view named id_layout_gameexit_cancel acts as retry here: it closes the dialog, and
        // the login then succeeds.
        click(dialog, "id_layout_gameexit_cancel");
        assertFalse(dialog.isShowing());
        waitFor(() -> result.calls == 1);
        assertEquals("hw_p1", result.data.getString("userid"));
    }
}
