package com.yy.mobile.sdkwrapper.valrelin.media;

/**
 * Sound-effect parameters as the web page sends them (JSON, read with Gson): the reverb effect id
 * handed to the audio filter.
 */
public class SoundEffectModel {
    public int mReverbId;
}
