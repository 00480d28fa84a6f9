package com.meltavio.sdk.library.kefu;

/**
 * 客服: 交给游戏的类型, 暂无成员
 */
public class SdkKefuHandler {
}
