/*
 * An event payload that carries one YLKLocalVideoStats sample from the local video publisher in a
 * public field.
 */
package com.yy.mobile.livebasebiz.media;

import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats;

public class VideoPublisherStatInfoEventArgs {

    public VideoPublisherStatInfoEventArgs(YLKLocalVideoStats stats) {
        this.stats = stats;
    }

    public YLKLocalVideoStats stats;
}
