/*
 * Read side of speaker tracking: maps each uid to the time it last spoke.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import java.util.Map;

public interface IAudioSpeakerManager {

    /**
     * 获取当前说话uid
     */
    Map<Long, Long> getSpeakingUids();
}
