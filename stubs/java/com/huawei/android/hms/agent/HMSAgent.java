// Stand-in for Huawei HMS (sign-in and billing service): connect, sign-in, float window, role info and pay,
// each answering at once on the caller's thread. Tests steer it with the static hooks
// Game.setPlayer(GameUserData) and Pay.setPaid(boolean), and read Game.getSavedPlayerInfo() and
// Game.isFloatWindowShown().
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;

        private AgentResultCode() {
        }
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static void checkUpdate(Activity activity) {
    }

    public static class Game {
        /** Sign-in failure code when no player is set. */
        public static final int LOGIN_FAILED = -1;

        private static volatile GameUserData player;
        private static volatile boolean floatWindowShown;
        private static volatile GamePlayerInfo savedPlayerInfo;

        /** Test hook: the player the next logins answer with; null makes them fail. */
        public static void setPlayer(GameUserData gameUserData) {
            player = gameUserData;
        }

        /** Test hook: whether showFloatWindow was the last float window call. */
        public static boolean isFloatWindowShown() {
            return floatWindowShown;
        }

        /** Test hook: the last role info handed to savePlayerInfo, or null. */
        public static GamePlayerInfo getSavedPlayerInfo() {
            return savedPlayerInfo;
        }

        public static void login(LoginHandler handler, int forceLogin) {
            GameUserData p = player;
            if (p != null) {
                handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, p);
            } else {
                handler.onResult(LOGIN_FAILED, null);
            }
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedPlayerInfo = info;
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS);
        }
    }

    public static class Pay {
        /** Pay failure code while unpaid (the user left the payment). */
        public static final int PAY_CANCELED = 30000;

        private static volatile boolean paid;

        /** Test hook: true makes the next payments succeed; false (the default) leaves them unpaid. */
        public static void setPaid(boolean isPaid) {
            paid = isPaid;
        }

        public static void pay(PayReq req, PayHandler handler) {
            if (!paid) {
                handler.onResult(PAY_CANCELED, null);
                return;
            }
            String sign = Integer.toHexString(("returnCode=0&amount=" + req.amount + "&requestId=" + req.requestId)
                    .hashCode());
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new PayResultInfo(0, sign));
        }
    }
}
