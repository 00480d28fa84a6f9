/*
 * Drives WeChat login, which is login type 13 of gameLogin, through the SDK and the local stub
 * server. With no stored token, the first call reports the install-WeChat failure. A simulated
 * WeChat auth answer sent to WXEntryActivity then finishes that same login with a user bundle. A
 * repeat login returns the same user id. The second case shows that a refToken the server never
 * issued clears the stored token, and that a denied authorization ends with its own failure text.
 */
package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

import com.meltavio.sdk.library.utils.SdkUtil;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WxLoginTest extends SdkTestBase {

    /**
     * The exact failure text, including its leading 0, that the first type-13 login reports in
     * both tests before any WeChat answer is simulated.
     */
    private static final String NO_WECHAT = "0 请安装微信或者升级新版微信";

    /** WeChat answers the auth request that gameLogin(13) sent. */
    private void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Creating WXEntryActivity through Robolectric gives a live instance, so the reply enters
        // through the same onResp callback WeChat would call.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    @Test
    public void authCodeLogsInAndStoredTokenLogsInAgain() {
        init();
        // An empty token means the first login has no stored credential to reuse.
        SdkUtil.setToken(activity, "");
        Result result = new Result().of(r -> sdk.gameLogin(activity, 13, r));
        assertEquals(NO_WECHAT, result.failure);

        // The same Result is reused, so the simulated answer completes the login begun above, and
        // its data then holds the user bundle.
        result.of(r -> wechatAnswers(BaseResp.ErrCode.ERR_OK, "auth_code_1"));
        Bundle user = result.data;
        assertTrue(user.getString("userid").startsWith("wx_"));
        // The returned token must equal the stored one, which the repeat login below relies on.
        assertEquals(SdkUtil.getToken(activity), user.getString("token"));
        assertEquals("sample_app_id", user.getString("appid"));

        Bundle again = login(13);
        assertEquals(user.getString("userid"), again.getString("userid"));
        assertEquals(SdkUtil.getToken(activity), again.getString("token"));
    }

    @Test
    public void refusedRefTokenOrAuthFails() {
        init();
        SdkUtil.setToken(activity, "token_1");
        // The stub server answers state 0 for a refToken it never issued.
        SdkUtil.setRefToken(activity, "ref_never_issued");
        Result result = new Result().of(r -> sdk.gameLogin(activity, 13, r));
        assertEquals(NO_WECHAT, result.failure);
        // After the refused refresh, the stored token is emptied rather than kept as token_1.
        assertEquals("", SdkUtil.getToken(activity));

        result.of(r -> wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertNotNull(result.failure);
        // ERR_AUTH_DENIED ends the pending login with a different failure text from NO_WECHAT.
        assertEquals("0 微信授权失败", result.failure);
    }
}
