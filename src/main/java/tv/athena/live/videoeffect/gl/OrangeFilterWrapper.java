/*
 * Helpers for texture pairs handed to orangefilter: checkDistinct logs an error when input and
 * output share a texture id, and swapTextureIds exchanges two GLTexture ids without touching their
 * sizes.
 */
package tv.athena.live.videoeffect.gl;

import tv.athena.live.videoeffect.thunderbolt.util.LogWrapper;

public class OrangeFilterWrapper {

    public static final String TAG = "OrangeFilterWrapper";

    /**
     * orangefilter 的输入输出，不能相同
     */
    public static void checkDistinct(GLTexture source, GLTexture dest) {
        // Bit 0x01 marks a non-null source and 0x10 a non-null dest; only 0x11, both present,
        // compares ids.
        int depth = 0;
        if (source != null) depth = depth | 0x01;
        if (dest != null) depth = depth | 0x10;
        depth = depth & 0x11;
        if (depth == 0x11) {
            if (source.getTextureId() == dest.getTextureId()) {
                LogWrapper.logError(TAG, "error, orangefilter need diff..");
            }
        }
    }

    public static void swapTextureIds(GLTexture inTexture, GLTexture outTexture) {
        int temp = inTexture.getTextureId();
        inTexture.setTextureId(outTexture.getTextureId());
        outTexture.setTextureId(temp);
    }
}
