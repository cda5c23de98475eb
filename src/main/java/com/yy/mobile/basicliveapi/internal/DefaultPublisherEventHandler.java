package com.yy.mobile.basicliveapi.internal;

import tv.athena.live.api.stream.PublisherEventHandlerEx;
import tv.athena.live.streamanagerchor.bean.OnPublisherLag;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats;

/**
 * Every callback here is a no-op. Subclass it and override only the events of interest; all other
 * publisher events are dropped without any action or logging.
 */
public class DefaultPublisherEventHandler implements PublisherEventHandlerEx {

    /**
     * Log tag for subclasses. This class logs nothing itself.
     */
    public static final String TAG = "DefaultPublisherEventHandler";

    @Override
    public void a(VideoEncoderType videoEncoderType) {

    }

    @Override
    public void onStartPublish(int res) {
    }

    @Override
    public void onStopPublish(int res) {
    }

    @Override
    public void a(long uid, int type) {
    }

    @Override
    public void a(OnPublisherLag timeoutStats) {
    }

    @Override
    public void a(int error, String msg) {
    }

    @Override
    public void a(int type, int uid, String deviceId) {
    }

    @Override
    public void b(int type, int state) {
    }

    @Override
    public void c(int type, int state) {
    }

    @Override
    public void a(boolean tag, int reason, int uid) {
    }

    @Override
    public void a(YLKLocalVideoStats ylkLocalVideoStats) {
    }

    @Override
    public void c(int type) {
    }

    @Override
    public void d(int type) {
    }

    @Override
    public void d(int width, int height) {
    }

    @Override
    public void e(int option) {
    }

    @Override
    public void e(int width, int height) {
    }

    @Override
    public void g(int option) {
    }

    @Override
    public void h(int option) {
    }

    @Override
    public void i(int option) {
    }
}
