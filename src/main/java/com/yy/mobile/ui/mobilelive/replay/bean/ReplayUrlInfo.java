/*
 * Replay playback description extending PlayerPlayInfo with timing, source, owner and quality
 * fields; lastPlayedPosition starts at -1, others at Java defaults.
 */
package com.yy.mobile.ui.mobilelive.replay.bean;

import com.yy.mobile.sdkwrapper.player.vod.PlayerPlayInfo;

public class ReplayUrlInfo extends PlayerPlayInfo {
    public long startTime;
    public long endTime;
    public long duration;
    public String title;


    public String imageUrl;


    public String videoUrl;

    public String programId;
    public long lastPlayedPosition = -1;
    public long position;
    public long fileSize;
    public int quality;
    public long userId;
    public boolean isVr;
    public long extraId;
}
