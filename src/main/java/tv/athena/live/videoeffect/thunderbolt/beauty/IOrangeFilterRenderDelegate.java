/*
 * Deprecated contract for a renderer that reports readiness, holds a texture id and renders
 * TextureFrameData frames.
 */
package tv.athena.live.videoeffect.thunderbolt.beauty;

@Deprecated
public interface IOrangeFilterRenderDelegate {

    boolean isReady();

    boolean isInitialized();

    boolean isEnabled();

    int getTextureId();

    void setTextureId(int textureId);

    void renderFrame(TextureFrameData textureFrameData);

    void release();
}
