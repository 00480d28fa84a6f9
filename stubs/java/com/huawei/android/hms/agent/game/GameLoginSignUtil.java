// Stand-in for Huawei HMS (sign-in and billing service): the player sign check. Plain check, no crypto:
// a player carrying a non-empty game auth sign passes.
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public final class GameLoginSignUtil {

    private GameLoginSignUtil() {
    }

    /** Answers at once, on the caller's thread. */
    public static void checkLoginSign(String appId, String cpId, String privateKey, String publicKey,
                                      GameUserData userData, ICheckLoginSignHandler handler) {
        String sign = userData.getGameAuthSign();
        if (sign != null && sign.length() > 0) {
            handler.onCheckResult("0", "success", true);
        } else {
            handler.onCheckResult("-1", "no game auth sign", false);
        }
    }
}
