/*
 * Declares the replay playback contract. It starts and seeks a replay either by id or by a list of
 * mark types, reads play state, timing, title and video size, and sets the play speed. The two
 * STATE values give the play state.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

import java.util.List;

@ImplementationInfo(implClassName = "MobileLiveReplayCoreImpl", pluginName = "entlive")
public interface IMobileLiveReplayCore {

    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 0;

    int getPlayState();

    MediaVideoViewSize getVideoSize();

    long getReplayStartTime();

    long getReplayDuration();

    String getReplayId();

    void setVideoSize(MediaVideoViewSize size);

    void startReplay(String replayId, long uid, long topSid, long subSid, int type, long startTime);

    void startReplayWithMarks(List<Integer> types, long uid, long topSid, String replayId, long startTime, long endTime);

    void seekReplay(String replayId, long uid, long topSid, long subSid, int type, long startTime);

    void seekReplayWithMarks(List<MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall> marks, long uid, long topSid, String replayId, long startTime, long endTime);

    void clear();

    /**
     * MobileLiveChatReplayManager handles replay time and seekbar events only while this returns
     * 0.
     */
    int getSeekPosition();

    String getReplayTitle();

    void setPlaySpeed(int speed);
}
