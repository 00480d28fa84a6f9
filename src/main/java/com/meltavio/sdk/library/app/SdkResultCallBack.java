/*
 * Result callback for the app package: a Bundle on success, a code and message on failure.
 */
package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * SDK结果回调
 */
public interface SdkResultCallBack {

    void onSuccess(Bundle data);

    void onFailture(int ret, String msg);
}
