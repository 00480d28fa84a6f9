// Stand-in for Huawei HMS (sign-in and billing service): the pay result sign check. Plain check, no crypto:
// returnCode 0 with a non-empty sign passes.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

public final class PaySignUtil {

    private PaySignUtil() {
    }

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return info != null && info.getReturnCode() == 0
                && info.getSign() != null && info.getSign().length() > 0;
    }
}
