/*
 * Extends the stream library's MicEventHandler with one extra callback that delivers a
 * MicStateInfo.
 */
package com.yy.mobile.basicliveapi.entity;

import tv.athena.live.streamanagerchor.MicEventHandler;

public interface MicEventHandlerEx extends MicEventHandler {

    //麦克风状态回调
    void onMicState(MicStateInfo info);

}
