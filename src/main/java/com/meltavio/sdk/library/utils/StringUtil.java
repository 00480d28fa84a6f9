/*
 * decode returns its argument unchanged, null included.
 */
package com.meltavio.sdk.library.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 配置值解码(原样返回)
     */
    public static String decode(String value) {
        return value;
    }
}
