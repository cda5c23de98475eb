/*
 * The fixed recording sample rates in hertz, with the number read through getSampleRate and passed
 * to setAudioParams.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.mic;

/**
 * @note:AudioRecord开启时需要设置的采样率
 */
public enum SampleRate {
    RATE_48000(48000),
    RATE_44100(44100),
    RATE_16000(16000),
    RATE_8000(8000);

    public int mSampleRate;

    SampleRate(int rate) {
        this.mSampleRate = rate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }
}
