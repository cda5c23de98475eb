/*
 * Abstract carrier for one video frame: raw bytes with stride, rotation, timestamp and mirroring,
 * plus main and auxiliary GLTexture objects and the frame size. Subclasses convert it to
 * OrangeFilter.OF_FrameData through toOfFrameData. Fields are public, so getters and direct access
 * see the same values.
 */
package tv.athena.live.videoeffect.thunderbolt.beauty;

import tv.athena.live.videoeffect.gl.GLTexture;
import tv.athena.ofwrapper.OrangeFilter;

public abstract class TextureFrameData {
    public byte[] data;
    public int stride;
    public int rotation;
    public long timestamp;
    /**
     * Frames count as unmirrored unless a producer sets this.
     */
    public boolean mirrored = false;

    public GLTexture texture;
    public GLTexture auxTexture;
    public int width;
    public int height;

    public byte[] getData() {
        return data;
    }

    public int getStride() {
        return stride;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public abstract OrangeFilter.OF_FrameData toOfFrameData();

    public int getHeight() {
         return height;
    }

    public GLTexture getTexture() {
        return texture;
    }

    public GLTexture getAuxTexture() {
        return auxTexture;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
