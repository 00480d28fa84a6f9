/*
 * Sends a form POST on a fresh background thread and reports back through an Android Handler, so
 * the caller's code runs on that handler's looper. The message has what 1 with the UTF-8 body as
 * obj, or what -1 with no obj.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;

import com.meltavio.sdk.library.asynchttp.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求: 子线程表单POST, 结果发给handler (1 成功, -1 失败)
 */
public class HttpClient {

    public static void post(final String url, final RequestParams params, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Encoding happens inside the try, so a null params object or an encoding
                    // error also ends as a -1 message.
                    byte[] body = params.toFormString().getBytes("UTF-8");
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connect and read each time out after 10 seconds; a timeout is an exception
                    // and becomes -1.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                    // Only 200 counts as success; any other code, such as 204 or 404, becomes -1
                    // and the body is not read.
                    if (conn.getResponseCode() == 200) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            byte[] buf = new byte[4096];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                bytes.write(buf, 0, n);
                            }
                        }
                        handler.obtainMessage(1, bytes.toString("UTF-8")).sendToTarget();
                    } else {
                        handler.obtainMessage(-1).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.obtainMessage(-1).sendToTarget();
                } finally {
                    // Disconnect runs on every path, after the message has been queued.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
