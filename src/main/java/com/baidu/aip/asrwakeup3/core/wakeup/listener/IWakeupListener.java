package com.baidu.aip.asrwakeup3.core.wakeup.listener;

/**
 * What the wake-up engine reports: started, stopped, a wake word heard, an error, audio.
 */
public interface IWakeupListener {

    void onSuccess(String word, String info);

    void onStart();

    void onStop();

    void onError(int errorCode, String errorMessage, String info);

    void onASrAudio(byte[] data, int offset, int length);
}
