// Stand-in for Huawei HMS (sign-in and billing service): the callback of GameLoginSignUtil.checkLoginSign.
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {
    void onCheckResult(String code, String resultDesc, boolean isCheckSuccess);
}
