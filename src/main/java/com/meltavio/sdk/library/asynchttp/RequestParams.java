/*
 * Ordered key-value store that renders itself as a URL-encoded form body for HttpClient.post.
 */
package com.meltavio.sdk.library.asynchttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数, 以表单形式(application/x-www-form-urlencoded)发送
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps insertion order; putting an existing key replaces its value but keeps
     * its first position.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    /**
     * 添加参数, 值为null时忽略
     */
    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * 表单编码: UTF-8 URL编码的 key=value, 以&连接
     */
    public String toFormString() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are encoded separately, so put("a","1") followed by put("c","x y")
            // gives a=1&c=x+y.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
