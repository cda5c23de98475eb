/*
 * Contract for a replay video component: control and progress visibility, seeking, reading the
 * position and URL info, and preparing a source.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;

public interface ReplayVideoComponentProxy {
    void setControlsVisible(boolean visible);

    void setSeekable(boolean seekable);

    void setProgressVisible(boolean visible);

    ReplayUrlInfo getReplayUrlInfo();

    int getCurrentPosition();

    boolean prepareSource(String playerUrl);

    void seekTo(int position);
}
