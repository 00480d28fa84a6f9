/*
 * Robolectric tests of MultiSdkHandler's services after init: changing the account, the exit
 * dialog, saving role info, sharing, forwarding lifecycle calls, the publish channel, opening a
 * market link and the cached voice and kefu handlers. Each test starts from SdkTestBase's setup,
 * calls init() to wait for ingame flag 1 and usually logs in with type 1 first. Answers are
 * checked through Result, with failures formatted as "ret msg".
 */
package com.meltavio.mutisdk.library.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.sdk.library.device.LoginState;
import com.meltavio.sdk.library.track.TrackDataUtil;
import com.meltavio.sdk.library.utils.SdkUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameServicesTest extends SdkTestBase {

    @Test
    public void changeAccountClearsToken() {
        init();
        assertNotNull(login(1));
        // changeAcount, spelled as in the API, must answer with success and leave the stored token
        // as "".
        assertNotNull(new Result().of(r -> sdk.changeAcount(activity, r)).data);
        assertEquals("", SdkUtil.getToken(activity));
    }

    @Test
    public void exitDialogAnswersEachButtonAndCloses() {
        init();
        assertNotNull(login(1));
        Result exit = new Result().of(r -> {
            sdk.showExitDialog(activity, r);
            // The click happens inside the call given to of(), so the answer awaited is the one
            // the exit button produces.
            click(ShadowDialog.getLatestDialog(), "id_layout_gameexit_true");
        });
        assertNotNull(exit.data);
        // Confirming exit must log the player out.
        assertFalse(LoginState.isLoggedIn(activity));

        Result stay = new Result().of(r -> {
            sdk.showExitDialog(activity, r);
            click(ShadowDialog.getLatestDialog(), "id_layout_gameexit_cancel");
        });
        // Cancel answers with a failure: ret 0 and the "继续游戏" message.
        assertEquals("0 继续游戏", stay.failure);

        // A bare Result with no of(): nothing is awaited, so the dialog stays open for the onStop
        // check below.
        sdk.showExitDialog(activity, new Result());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        sdk.onStop(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roleInfoIsSavedOnHuawei() {
        init();
        HashMap<String, String> role = new HashMap<>();
        role.put("zoneName", "一区");
        role.put("roleLevel", "12");
        role.put("roleName", "剑客");
        role.put("partyname", "青龙帮");
        sdk.submitRoleInfo(role);
        GamePlayerInfo saved = HMSAgent.Game.getSavedPlayerInfo();
        // Shows the expected mapping: zoneName to area, roleLevel to rank, roleName to role and
        // partyname to sociaty.
        assertEquals(Arrays.asList("一区", "12", "剑客", "青龙帮"),
                Arrays.asList(saved.area, saved.rank, saved.role, saved.sociaty));
    }

    @Test
    public void shareBySystemSheetOrWeChat() {
        init();
        // Type 0 goes through the system share sheet, and the text and URL are joined with a
        // single space.
        Result system = new Result().of(r -> sdk.gameShare(0, 0, 0, activity, "", "来玩", "http://127.0.0.1/s", "", "", new HashMap<>(), r));
        assertNotNull(system.data);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started Intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("来玩 http://127.0.0.1/s", send.getStringExtra(Intent.EXTRA_TEXT));

        Result wechat = new Result().of(r -> sdk.gameShare(1, 1, 0, activity, "", "来玩", "http://127.0.0.1/s", "", "", new HashMap<>(), r));
        // With type 1 the WeChat path must fail with this message, because no WeChat app exists in
        // the test environment.
        assertEquals("0 请安装微信或者升级新版微信", wechat.failure);
    }

    @Test
    public void lifecycleAndListenersReachTheChannel() {
        init();
        // This first read is discarded. Only the read after onResume and onPause is checked, for
        // event ids 111 and 112.
        TrackDataUtil.getInstance().getTrackData(activity);
        sdk.onResume(activity);
        assertTrue(HMSAgent.Game.isFloatWindowShown());
        sdk.onPause(activity);
        assertFalse(HMSAgent.Game.isFloatWindowShown());
        String track = TrackDataUtil.getInstance().getTrackData(activity);
        assertTrue(track, track.contains("\"id\":111") && track.contains("\"id\":112"));

        final List<String> calls = new ArrayList<>();
        // Replaces sdkapi with a dynamic proxy that records each method name and returns null. The
        // asserted list therefore requires each lifecycle call to be forwarded once, in call
        // order. A forwarded method with a primitive return type would throw when null is
        // returned.
        sdk.sdkapi = (MultiSdkInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MultiSdkInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        sdk.onStart(activity);
        sdk.onRestart(activity);
        sdk.onStop(activity);
        sdk.onDestroy(activity);
        sdk.onActivityResult(activity, 1, 0, null);
        sdk.onNewIntent(activity, new Intent());
        sdk.setSwitchAccountListener(activity, new Result());
        sdk.setBackToGameLoginListener(activity, new Result());
        assertEquals(Arrays.asList("onStart", "onRestart", "onStop", "onDestroy", "onActivityResult", "onNewIntent",
                "setSwitchAccountListener", "setBackToGameLoginListener"), calls);
    }

    @Test
    public void publishChannelMarketAndHandlers() {
        // The publish channel is read without calling init first.
        assertEquals("huawei", sdk.getGamePublishChannel(activity));

        Bundle market = new Result().of(r -> sdk.goToMarket(activity, "market://details?id=com.meltavio.game", r)).data;
        // goToMarket answers with an empty Bundle and starts ACTION_VIEW with the given market URI
        // unchanged.
        assertTrue(market.isEmpty());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.meltavio.game", view.getDataString());

        assertNotNull(sdk.getSdkVoiceInstance());
        // Two calls returning the same object show that the getters hand back a cached handler
        // rather than building a new one.
        assertSame(sdk.getSdkVoiceInstance(), sdk.getSdkVoiceInstance());
        assertNotNull(sdk.getSdkKefuInstance());
        assertSame(sdk.getSdkKefuInstance(), sdk.getSdkKefuInstance());
    }
}
