/*
 * Activity that receives a WeChat auth result. onCreate builds an IWXAPI with the app ID stored by
 * SdkUtil.setWxId, and handleIntent calls back onReq or onResp on this object. A successful
 * SendAuth response passes its code and the static callback to WxLoginManager. Any other response
 * reports failure to that callback, and the activity finishes either way. The static setters must
 * run before the auth request, because this activity is started separately and has no other way to
 * receive them.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.dengluzhuce.wechat.WxLoginManager;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信回调: 授权码交给服务器登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and shared by every instance; it holds whatever was set last, or null.
     */
    private static SdkResultCallBack sdkResultCallBack;
    private static List<String> hisUsernameLists;
    private static Activity loginSelectActivity;

    public static void setSdkResultCallBack(SdkResultCallBack callBack) {
        sdkResultCallBack = callBack;
    }

    public static void setHisUsernameLists(List<String> lists) {
        hisUsernameLists = lists;
    }

    public static void setLoginSelectActivity(Activity activity) {
        loginSelectActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, SdkUtil.getWxAppId(this), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both the SendAuth type and ERR_OK are required; a cancel, a denial or another response
        // type takes the failure branch. The callback is passed on even when it is null.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //授权成功, 用code到服务器登录
            WxLoginManager.getInstance().loginViaServer(this, ((SendAuth.Resp) resp).code, sdkResultCallBack);
        } else if (sdkResultCallBack != null) {
            sdkResultCallBack.onFailture(0, "微信授权失败");
        }
        // Runs in every branch, so the activity never stays open after handling the response.
        finish();
    }
}
