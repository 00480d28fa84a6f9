// Stand-in for Huawei HMS (sign-in and billing service): the callback of HMSAgent.Game.savePlayerInfo.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int rst);
}
