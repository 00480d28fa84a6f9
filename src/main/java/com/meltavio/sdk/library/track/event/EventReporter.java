/*
 * Thread-safe in-memory queue of tracked events: reportEvent and reportLifecycle append
 * timestamped copies, and takeEvents hands the whole batch to TrackDataUtil and empties the queue.
 */
package com.meltavio.sdk.library.track.event;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件记录, 供TrackDataUtil取走上报
 */
public class EventReporter {

    private static volatile EventReporter instance = null;

    private final List<Event> events = new ArrayList<Event>();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 记录事件
     */
    public void reportEvent(int id, HashMap<String, String> fields) {
        // The timestamp is taken when the event is reported, not when it is taken.
        Event event = new Event(id, System.currentTimeMillis(), fields);
        // Every read and write of the list locks on the list itself.
        synchronized (events) {
            events.add(event);
        }
    }

    /**
     * 记录生命周期事件(111 onResume, 112 onPause)
     */
    public void reportLifecycle(Activity activity, int id, HashMap<String, String> fields) {
        reportEvent(id, fields);
    }

    /**
     * 取走并清空已记录的事件
     */
    public List<Event> takeEvents() {
        synchronized (events) {
            // Copy and clear happen under one lock, so an event reported at the same moment lands
            // either in this batch or in the next, never in both.
            List<Event> taken = new ArrayList<Event>(events);
            events.clear();
            return taken;
        }
    }

    /**
     * 一条事件
     */
    public static class Event {
        public final int id;
        public final long time;
        public final HashMap<String, String> fields;

        Event(int id, long time, HashMap<String, String> fields) {
            this.id = id;
            this.time = time;
            // The map is copied, so later changes by the caller do not alter the recorded event; a
            // null map becomes an empty one.
            this.fields = fields == null ? new HashMap<String, String>() : new HashMap<String, String>(fields);
        }
    }
}
