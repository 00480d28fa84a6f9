/*
 * Game-facing result callback: a Bundle on success, a code and message on failure.
 */
package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * 游戏结果回调
 */
public interface SdkResultCallBack {

    void onSuccess(Bundle data);

    void onFailture(int ret, String msg);
}
