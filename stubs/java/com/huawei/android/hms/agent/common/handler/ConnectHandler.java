// Stand-in for Huawei HMS (sign-in and billing service): the connect callback HUAWEISdk passes to HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
