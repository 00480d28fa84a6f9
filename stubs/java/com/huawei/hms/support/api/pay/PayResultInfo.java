// Stand-in for Huawei HMS (sign-in and billing service): the result HMSAgent.Pay.pay hands back for a paid request.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {

    private final int returnCode;
    private final String sign;

    public PayResultInfo(int returnCode, String sign) {
        this.returnCode = returnCode;
        this.sign = sign;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getSign() {
        return sign;
    }
}
