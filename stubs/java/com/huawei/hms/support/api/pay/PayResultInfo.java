// Stand-in for Huawei HMS (sign-in and billing service): the result HMSAgent.Pay.pay hands back for a paid request.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final int returnCode;
    private final String amount;
    private final String orderID;
    private final String requestId;
    private final String sign;

    public PayResultInfo(int returnCode, String amount, String orderID, String requestId, String sign) {
        this.returnCode = returnCode;
        this.amount = amount;
        this.orderID = orderID;
        this.requestId = requestId;
        this.sign = sign;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSign() {
        return sign;
    }
}
