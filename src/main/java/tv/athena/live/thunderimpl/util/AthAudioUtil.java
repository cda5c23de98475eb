/*
 * Converts PCM audio to AAC through the audio engine's AudioUtils, returning null instead of
 * calling it when the source array is null.
 */
package tv.athena.live.thunderimpl.util;

import com.yy.audioengine.AudioUtils;

import tv.athena.live.thunderapi.util.IAthAudioUtil;

public class AthAudioUtil implements IAthAudioUtil {
    @Override
    public byte[] transPCM2AAC(byte[] src, int length, int channel) {
        if (src == null) {
            return null;
        }

        return AudioUtils.transPCM2AAC(src, length, channel);
    }
}
