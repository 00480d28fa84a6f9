/*
 * Builds the tracking payload as a JSON string holding trackingid, deviceId and an events array
 * drained from EventReporter, where each entry holds id, time and a fields object. takeEvents
 * empties the queue, so each recorded event appears in the output of at most one getTrackData
 * call.
 */
package com.meltavio.sdk.library.track;

import android.content.Context;

import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.SdkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 数据采集: trackingid、设备id与已记录的事件(取走后清空)
 */
public class TrackDataUtil {

    private static volatile TrackDataUtil instance = null;

    private TrackDataUtil() {
    }

    public static TrackDataUtil getInstance() {
        if (instance == null) {
            synchronized (TrackDataUtil.class) {
                if (instance == null) {
                    instance = new TrackDataUtil();
                }
            }
        }
        return instance;
    }

    public String getTrackData(Context context) {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null tracking id or device id
            // leaves out that key instead of storing null.
            json.put("trackingid", SdkUtil.getTrackingId(context));
            json.put("deviceId", SdkUtil.getStoredDeviceId(context));
            JSONArray events = new JSONArray();
            for (EventReporter.Event event : EventReporter.getInstance().takeEvents()) {
                JSONObject fields = new JSONObject();
                for (Map.Entry<String, String> entry : event.fields.entrySet()) {
                    fields.put(entry.getKey(), entry.getValue());
                }
                JSONObject item = new JSONObject();
                item.put("id", event.id);
                item.put("time", event.time);
                item.put("fields", fields);
                events.put(item);
            }
            json.put("events", events);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
