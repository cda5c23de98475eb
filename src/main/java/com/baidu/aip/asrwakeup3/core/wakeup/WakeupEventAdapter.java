/*
 * Forwards the speech engine's events, chosen by name, to one IWakeupListener, and drops names it
 * does not match. Params arrive as JSON text, and parse turns null or unparsable text into an
 * empty object, so every lookup falls back to its default.
 */
package com.baidu.aip.asrwakeup3.core.wakeup;

import com.baidu.aip.asrwakeup3.core.wakeup.listener.IWakeupListener;
import com.baidu.speech.EventListener;

import org.json.JSONObject;

/**
 * Turns the speech engine's wake-up events into IWakeupListener calls.
 */
public class WakeupEventAdapter implements EventListener {

    private final IWakeupListener listener;

    public WakeupEventAdapter(IWakeupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if ("wp.enter".equals(name)) {
            listener.onStart();
        } else if ("wp.exit".equals(name)) {
            listener.onStop();
        } else if ("wp.data".equals(name)) {
            JSONObject json = parse(params);
            // A missing errorCode counts as 0, so {"word":"hi"} reports onSuccess("hi", params);
            // only a nonzero code reports onError.
            int errorCode = json.optInt("errorCode", 0);
            if (errorCode == 0) {
                listener.onSuccess(json.optString("word"), params);
            } else {
                listener.onError(errorCode, json.optString("errorDesc"), params);
            }
        } else if ("wp.error".equals(name)) {
            JSONObject json = parse(params);
            // Error events use the keys error and desc; without them the code is -1.
            listener.onError(json.optInt("error", -1), json.optString("desc"), params);
        } else if ("wp.audio".equals(name)) {
            listener.onASrAudio(data, offset, length);
        }
    }

    private static JSONObject parse(String params) {
        try {
            return new JSONObject(params == null ? "{}" : params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
