/*
 * Follows voice recognition: microphone setup and release, changes of recognition status, and
 * items to run with JSON parameters and a slice of a byte array.
 */
package com.yy.mobile.internal.yy2union;

public interface VoiceRecogCallabck {
    void onMicInitializingBegin();

    void onMicInitializeSuccess();

    void onMicInitializeFailed(int error);

    void onMicReleased();

    void onRecognationStatusChanged(int status);

    void executeVoiceItem(String itemName, String jsonParam, byte[] mdataValue, int offSet, int length);
}
