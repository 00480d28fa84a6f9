/*
 * Shares an image, text or a link through the system share sheet or through the WeChat OpenSDK and
 * reports the result to the game's SdkResultCallBack. isShareBySdk picks the mode: 0 sends an
 * ACTION_SEND intent, and any other value goes to WeChat. In both modes an existing image file at
 * filePath takes priority over text or a URL. Success is reported once the request is handed off,
 * not when sharing finishes.
 */
package com.meltavio.sdk.library.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;

/**
 * 分享: 0 系统分享, 1/2 微信分享
 */
public class ShareManager {

    private static volatile ShareManager instance = null;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void share(int isShareBySdk, int type, int shareType, Activity activity, String filePath,
                      String descript, String url, String jumpUrl, String apkName,
                      HashMap<String, String> map, SdkResultCallBack sdkResultCallBack) {
        // An image is used only when filePath is non-empty and names an existing regular file; a
        // directory or a missing file falls back to text or a link.
        boolean hasImage = !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
        if (isShareBySdk == 0) {
            //系统分享
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (hasImage) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, descript + " " + url);
            }
            try {
                // A package name targets that app directly with no chooser; if that app is not
                // installed, the ActivityNotFoundException is reported as failure 0.
                if (!TextUtils.isEmpty(apkName)) {
                    intent.setPackage(apkName);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(Intent.createChooser(intent, "分享"));
                }
                sdkResultCallBack.onSuccess(new Bundle());
            } catch (ActivityNotFoundException e) {
                sdkResultCallBack.onFailture(0, "未找到可分享的应用");
            }
            return;
        }
        //微信分享
        IWXAPI api = WXAPIFactory.createWXAPI(activity, SdkUtil.getWxAppId(activity), false);
        if (!api.isWXAppInstalled()) {
            sdkResultCallBack.onFailture(0, "请安装微信或者升级新版微信");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        if (hasImage) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(filePath);
            msg.mediaObject = imageObject;
        } else {
            msg.mediaObject = new WXWebpageObject(url);
        }
        msg.description = descript;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type is passed straight through as the WeChat scene value.
        req.scene = type;
        // sendReq returning true means the request was dispatched, and that alone is reported as
        // success.
        if (api.sendReq(req)) {
            sdkResultCallBack.onSuccess(new Bundle());
        } else {
            sdkResultCallBack.onFailture(0, "分享失败");
        }
    }
}
