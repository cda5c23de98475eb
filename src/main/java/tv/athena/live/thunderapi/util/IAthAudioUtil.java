package tv.athena.live.thunderapi.util;

/**
 * Audio helpers of the RTC engine.
 */
public interface IAthAudioUtil {
    byte[] transPCM2AAC(byte[] src, int length, int channel);
}
