package com.garvato.core.config.model;

/**
 * The live-notice setting: key1 is the interval, in minutes, between live-notice requests (text;
 * null until the config gives it).
 */
public class LiveNoticeData {
    public String key1;

    @Override
    public String toString() {
        return "LiveNoticeData{key1='" + key1 + "'}";
    }
}
