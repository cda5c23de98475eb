/*
 * Declares danmu overlay control for replays on top of IBaseCore: initialise with a Context,
 * start, stop and toggle visibility.
 */
package com.garvato.core.mobilelive;

import android.content.Context;

import com.garvato.core.IBaseCore;

public interface IMobileLiveReplayDanmuCore extends IBaseCore {

    boolean isDanmuShowing();

    void setDanmuVisible(boolean visible);

    void initDanmu(Context context);

    void startDanmu();

    void stopDanmu();
}
