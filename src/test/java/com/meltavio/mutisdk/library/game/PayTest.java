/*
 * Tests of MultiSdkHandler.gamePay against SdkServerStub and HMSAgent.Pay. A paid order must
 * succeed and record pay event 13 with pay_is_success "1". Failures must reach the game with
 * messages for a refused payment, a mismatched pay type, a stopped server and an unknown token.
 * Paying while logged out must log in first. HUAWEISdk.getSignData must sort keys and leave out
 * "sign".
 */
package com.meltavio.mutisdk.library.game;

import com.huawei.android.hms.agent.HMSAgent;
import com.meltavio.mutisdk.library.api.sdk.HUAWEISdk;
import com.meltavio.sdk.library.device.LoginState;
import com.meltavio.sdk.library.track.TrackDataUtil;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.meltavio.sdk.stubserver.SdkServerStub;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PayTest extends SdkTestBase {

    private Result pay() {
        // The same order every time: goods_1 at 6.0, cp_order_1, sid_1, "{}" as extra data, and 0
        // for both trailing ints.
        return new Result().of(r -> sdk.gamePay(activity, "goods_1", "钻石", 6.0, "cp_order_1", "sid_1", "{}", 0, 0, r));
    }

    private void loggedIn() {
        init();
        assertNotNull(login(1));
        TrackDataUtil.getInstance().getTrackData(activity);
    }

    @Test
    public void paidOrderSucceedsAndKeepsPayEvent() {
        loggedIn();
        // Makes the HMSAgent payment succeed; setup resets it to false.
        HMSAgent.Pay.setPaid(true);
        assertNotNull(pay().data);
        String track = TrackDataUtil.getInstance().getTrackData(activity);
        // Pay event 13 must be recorded with pay_is_success "1".
        assertTrue(track, track.contains("\"id\":13") && track.contains("\"pay_is_success\":\"1\""));
    }

    @Test
    public void payFailuresReachTheGame() {
        loggedIn();
        // With payment left refused by setup, the game gets ret 0 "支付失败" and the event records
        // "0".
        assertEquals("0 支付失败", pay().failure);
        String track = TrackDataUtil.getInstance().getTrackData(activity);
        assertTrue(track, track.contains("\"id\":13") && track.contains("\"pay_is_success\":\"0\""));

        // an order the server gives another pay type
        assertEquals("0 支付失败", new Result().of(r -> sdk.gamePay(activity, "goods_1", "钻石", 6.0, "cp_order_1", "sid_1", "{}", 1, 0, r)).failure);

        SdkServerStub.stop();
        // finally restarts the server even if the assertion fails, so the remaining steps and
        // later tests have it.
        try {
            assertEquals("0 网络错误, 请稍后重试", pay().failure);
        } finally {
            SdkServerStub.start();
        }

        // A token the server never issued makes the pre-pay step fail.
        SdkUtil.setToken(activity, "token_never_issued");
        assertEquals("0 预支付失败", pay().failure);
    }

    @Test
    public void payWithoutLoginLogsInFirst() {
        init();
        // Clears both the login state and the token, so gamePay must log in before it pays.
        LoginState.setLoggedIn(false);
        SdkUtil.setToken(activity, "");
        HMSAgent.Pay.setPaid(true);
        assertNotNull(pay().data);
        assertTrue(LoginState.isLoggedIn(activity));
    }

    @Test
    public void signDataIsSortedWithoutSign() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", "u1");
        params.put("amount", "6.00");
        params.put("sign", "abc");
        params.put("requestId", "r1");
        // Keys are sorted, "sign" is dropped and pairs are joined with "&": amount, requestId,
        // userID.
        assertEquals("amount=6.00&requestId=r1&userID=u1", HUAWEISdk.getSignData(params));
        // sign sorted first is left out without a leading "&"
        params.remove("amount");
        params.remove("requestId");
        params.put("zone", "z1");
        assertEquals("userID=u1&zone=z1", HUAWEISdk.getSignData(params));
    }
}
