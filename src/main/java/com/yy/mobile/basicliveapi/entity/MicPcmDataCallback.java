/*
 * Callback that receives captured microphone PCM data wrapped in an AudioMicCaptureDataInfo.
 */
package com.yy.mobile.basicliveapi.entity;

import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;

public interface MicPcmDataCallback {

    void onPcmData(AudioMicCaptureDataInfo data);

}
