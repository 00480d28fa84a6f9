// Stand-in for Huawei HMS (sign-in and billing service): the sign-in callback HUAWEISdk passes to HMSAgent.Game.login.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}
