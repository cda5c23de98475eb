package com.duowan.mobile.basemedia.watchlive.newslide.data;

import com.garvato.core.channel.slipchannel.SlipChannelInfo;

import java.util.List;

/**
 * One page of the slide channel list as served: a result code, its message and the channels.
 */
public class SlipNetInfo {
    public int code;
    public String message;
    public List<SlipChannelInfo> data;

    public List<SlipChannelInfo> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SlipNetInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
