/*
 * Singleton that appends timestamped lines to a log file under external storage.
 */
package com.meltavio.sdk.library.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志写入外部存储文件 meltavio/sdk_log.txt
 */
public class LogFileWriter {

    private static volatile LogFileWriter instance;

    private LogFileWriter() {
    }

    public static LogFileWriter getInstance() {
        if (instance == null) {
            synchronized (LogFileWriter.class) {
                if (instance == null) {
                    instance = new LogFileWriter();
                }
            }
        }
        return instance;
    }

    /**
     * 追加一行: 时间 级别 内容
     */
    public synchronized void write(String msg, int level) {
        // write is synchronized on the singleton, so concurrent writers in this process append
        // whole lines one at a time.
        File dir = new File(Environment.getExternalStorageDirectory(), "meltavio");
        // mkdirs runs on every call and does nothing when the folder already exists.
        dir.mkdirs();
        // Locale.US keeps the time digits ASCII whatever the device locale is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // The file is opened in append mode and closed after each line; an IOException is dropped,
        // so logging does not throw it to the caller.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "sdk_log.txt"), true), "UTF-8")) {
            writer.write(time + " [" + level + "] " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
