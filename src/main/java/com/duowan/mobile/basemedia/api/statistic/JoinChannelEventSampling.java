/*
 * Records timed events over one join-channel attempt. begin starts the base timing, binds a
 * connectivity listener and replaces the event map. addEvent logs a stopwatch split for most known
 * IDs and applies per-ID filtering before handing the event to the base class. The attempt closes
 * through end, cancel, a timeout, a connectivity change, or endIfAllEventsArrived once four key
 * events are present, and every close path unbinds the listener.
 */
package com.duowan.mobile.basemedia.api.statistic;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.statistic.BaseEventStatisticDataModel;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于从join channel生命周期内的事件统计
 */
public class JoinChannelEventSampling extends BaseEventStatisticDataModel {
    public final static String TAG = "JoinChannelEventSampling";
    //每添加一个新的事件ID就需要在这里增加一个变量声明
    public static final String EVENT_JOIN_CHANNEL = "JoinChannel";
    /**
     * JoinRes, video_play, AudioSpeakerInfoStart, AudioStateNotify and TimeOut get no stopwatch
     * split in addEvent, but they still reach the base class.
     */
    public static final String EVENT_BEFORE_JOIN = "before_join";
    public static final String EVENT_JOIN = "join";
    public static final String EVENT_JOIN_RES = "JoinRes";
    public static final String EVENT_VIDEO_LIVE_BROADCAST_NOTIFY = "VideoLiveBroadcastNotify";
    public static final String EVENT_VIDEO_LINK_INFO_NOTIFY = "VideoLinkInfoNotify";
    //视频流信息请求
    public static final String EVENT_VIDEO_STREAM_INFO_NOTIFY_ARRIVE = "VideoStreamInfoNotifyArrive";
    public static final String EVENT_START_VIDEO = "startVideo";
    public static final String EVENT_VIDEO_STREAM_INFO_NOTIFY_START = "VideoStreamInfoNotifyStart";
    public static final String EVENT_VIDEO_PLAY = "video_play";
    public static final String EVENT_AUDIO_SPEAKER_INFO_START = "AudioSpeakerInfoStart";
    public static final String EVENT_AUDIO_STATE_NOTIFY = "AudioStateNotify";
    public static final String EVENT_TIME_OUT = "TimeOut";
    public static final String EVENT_HOME_ADAPTER_DO_ON_CLICK = "homeAdapterDoOnClick";
    public static final String EVENT_HOME_ADAPTER_JOIN_CHANNEL = "homeAdapterJoinChannel";
    public static final String EVENT_TEMPLATE_SELECTOR = "TemplateSelector";

    /**
     * Event map keyed by event ID and serialized as event_time. begin() swaps in a new empty map,
     * so a restarted sampling keeps no old entries.
     */
    @Expose
    @SerializedName("event_time")
    public Map<String, List<String>> eventTimes = new ConcurrentHashMap<>();
    /**
     * Created on the first bind and reused across later begin and end cycles.
     */
    public EventBinder binder;

    @Override
    public String getActionName() {
        return "join_channel_event";
    }

    /**
     * 事件时间戳的记录
     * 新增的事件ID在这里需要做相应的处理
     *
     * @param eventID    事件的ID(描述)
     * @param eventValue 事件的附带值
     */
    @Override
    public void addEvent(String eventID, String eventValue) {
        // With no stopWatch the event is dropped entirely, not just its split.
        if (stopWatch == null) {
            MLog.errorWithObject(TAG, "addEvent failed, stopWatch is null, eventId: %s, eventValue: %s", eventID, eventValue);
            return;
        }
        try {
            // An ID not matched below logs no split but still goes through the filtering and the
            // base class.
            if (eventID.equals(EVENT_BEFORE_JOIN)) {
                stopWatch.logSplit(EVENT_BEFORE_JOIN);
            } else if (eventID.equals(EVENT_JOIN)) {
                stopWatch.logSplit(EVENT_JOIN);
            } else if (eventID.equals(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY)) {
                stopWatch.logSplit(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY);
            } else if (eventID.equals(EVENT_VIDEO_LINK_INFO_NOTIFY)) {
                // Only a value of 1, after trimming, logs the connected split; other values are
                // still recorded below.
                if (eventValue.trim().equals("1")) {
                    stopWatch.logSplit("VideoLinkInfo Connected");
                }
            } else if (eventID.equals(EVENT_VIDEO_STREAM_INFO_NOTIFY_ARRIVE)) {
                stopWatch.logSplit("VideoStreamInfo Arrive");
            } else if (eventID.equals(EVENT_START_VIDEO)) {
                stopWatch.logSplit("bindVideo");
            } else if (eventID.equals(EVENT_VIDEO_STREAM_INFO_NOTIFY_START)) {
                stopWatch.logSplit("VideoStreamInfo Start");
            } else if (eventID.equals(EVENT_HOME_ADAPTER_DO_ON_CLICK)) {
                stopWatch.logSplit(EVENT_HOME_ADAPTER_DO_ON_CLICK);
            } else if (eventID.equals(EVENT_HOME_ADAPTER_JOIN_CHANNEL)) {
                stopWatch.logSplit(EVENT_HOME_ADAPTER_JOIN_CHANNEL);
            } else if (eventID.equals(EVENT_TEMPLATE_SELECTOR)) {
                stopWatch.logSplit(EVENT_TEMPLATE_SELECTOR);
            } else if (eventID.equals(EVENT_JOIN_CHANNEL)) {
                stopWatch.logSplit(EVENT_JOIN_CHANNEL);
            }
        } catch (Exception ex) {
            // A failure while logging a split is only logged, so the event is still recorded.
            Log.e("JoinChannelEventSpling", "Empty Catch on addEvent", ex);
        }
        // Only the first VideoLinkInfoNotify is kept; later ones are dropped whatever their value.
        if (eventID.equals(EVENT_VIDEO_LINK_INFO_NOTIFY) && eventTimes.containsKey(EVENT_VIDEO_LINK_INFO_NOTIFY)) {
            return;
        }
        if (eventID.equals(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY)) {
            // For the broadcast notify, a 0 is dropped once the key exists, and a 1 first clears
            // the stored list. For the sequence 0, 0, 1, the first 0 is passed on, the second 0 is
            // dropped, and the 1 empties the list before it is passed on.
            if (eventTimes.containsKey(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY) && eventValue.equals("0")) {
                return;
            }
            if (eventValue.equals("1") && eventTimes.get(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY) != null) {
                eventTimes.get(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY).clear();
            }
        }
        super.addEvent(eventID, eventValue);
    }

    @Override
    public Map<String, List<String>> getEventMap() {
        return eventTimes;
    }

    @Override
    public String getValue(String eventValue) {
        // Elapsed time since begin, with _value appended when a value is given: 250 ms and value 1
        // give 250_1, while a null or empty value gives 250.
        String value = String.valueOf(getTimeSinceBegin());
        if (eventValue != null && eventValue.length() > 0) {
            value += "_" + eventValue;
        }
        return value;
    }

    @Override
    public void begin(long timeout, boolean enableTimeout) {
        // The base begin runs first, then the listener is bound, then the map is reset, so the new
        // attempt starts with no events.
        super.begin(timeout, enableTimeout);
        onEventBind();
        eventTimes = new ConcurrentHashMap<>();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reuses one binder, whose own flag stops a second registration while bound.
        if (binder == null) {
            binder = new JoinChannelEventSampling$$EventBinder();
        }
        binder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (binder != null) {
            binder.unBindEvent();
        }
    }

    @Override
    public long onTimeout() {
        // A timeout after the sampling has stopped records nothing. Otherwise it adds TimeOut,
        // ends the event and sends it, and both paths return 0.
        if (!isRunning()) {
            return 0;
        }
        addEvent(EVENT_TIME_OUT);
        onEventEnd();
        sendToContainer();
        return 0;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Unbinding here and in end() means each begin must bind again, which begin does through
        // onEventBind.
        onEventUnBind();
    }

    @Override
    public void end() {
        super.end();
        onEventUnBind();
    }

    /**
     * Called by the binder; any connectivity change while running cancels the sampling, whatever
     * the old and new states are.
     */
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        args.getOldState();
        args.getNewState();
        //network changed: drop the running sampling
        boolean needCancel = isRunning();
        if (needCancel) {
            cancel();
        }
    }

    public void endIfAllEventsArrived() {
        // Ends only when all four keys are present; if any is missing it does nothing, so it must
        // be called again as each event arrives.
        if (eventTimes.containsKey(EVENT_VIDEO_STREAM_INFO_NOTIFY_START)
                && eventTimes.containsKey(EVENT_AUDIO_SPEAKER_INFO_START)
                && eventTimes.containsKey(EVENT_VIDEO_LIVE_BROADCAST_NOTIFY)
                && eventTimes.containsKey(EVENT_AUDIO_STATE_NOTIFY)) {
            end();
        }
    }
}
