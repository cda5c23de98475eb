/*
 * Holds the data of one live replay recording: start and duration times, vote and fan counts, and
 * comment lists grouped in a map keyed by an integer. toString prints the fields under snake_case
 * labels and leaves out tapeReady.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import com.garvato.core.mobilelive.MobileLiveTanmuInfo;

import java.util.List;
import java.util.Map;

/**
 * 直播回放录制流水数据
 */
public class TapeDataInfo {

    public int dirty;
    public int beginTime;//直播开始时间
    public int durationTime;//直播时间
    public int ballotCount;
    public int fansCount;
    public Map<Integer, List<MobileLiveTanmuInfo>> discussMap;
    public String tapeKey;

    /**
     * Starts false on every new instance.
     */
    public boolean tapeReady = false;


    @Override
    public String toString() {
        return "TapeDataInfo{" +
                "tape_key='" + tapeKey + '\'' +
                ", is_dirty='" + dirty + '\'' +
                ", begin_time='" + beginTime + '\'' +
                ", duration_time='" + durationTime + '\'' +
                ", ballot_count='" + ballotCount + '\'' +
                ", fans_count='" + fansCount + '\'' +
                ", discuss_map='" + discussMap + '\'' +
                '}';
    }
}
