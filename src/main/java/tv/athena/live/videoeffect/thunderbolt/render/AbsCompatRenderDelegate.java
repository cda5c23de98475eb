package tv.athena.live.videoeffect.thunderbolt.render;

import tv.athena.live.videoeffect.thunderbolt.beauty.IOrangeFilterRenderDelegate;
import tv.athena.live.videoeffect.thunderbolt.beauty.TextureFrameData;

/**
 * Base of the effect renders that plug into the video-effect pipeline through
 * IOrangeFilterRenderDelegate. A subclass says what it needs (face data, async, offscreen, its
 * render type) and does the work in prepareInOpenglThread (once per GL context), applyBuffer (per
 * frame) and tearDown (when the context goes). All calls come on the GL thread.
 */
public abstract class AbsCompatRenderDelegate implements IOrangeFilterRenderDelegate {

    private volatile int textureId = -1;
    private volatile boolean enabled = true;
    private volatile int contextId = 0;
    private volatile boolean prepared = false;

    /** The kind of render, as the pipeline orders them. */
    public abstract int getRenderType();

    /** Creates what the render needs in the GL context contextId. */
    public abstract void prepareInOpenglThread(int contextId);

    /** Draws one frame; data may be null. */
    public abstract void applyBuffer(TextureFrameData data);

    /** Releases what prepareInOpenglThread created. */
    public abstract void tearDown();

    public abstract boolean needsFaceData();

    public abstract boolean isAsync();

    public abstract boolean isOffscreen();

    /** Prepares the render in the given context (once per context); later calls do nothing. */
    public void prepare(int contextId) {
        if (!prepared || this.contextId != contextId) {
            this.contextId = contextId;
            prepareInOpenglThread(contextId);
            prepared = true;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isReady() {
        return prepared;
    }

    @Override
    public boolean isInitialized() {
        return prepared;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getTextureId() {
        return textureId;
    }

    @Override
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /** Draws the frame when the render is enabled and prepared. */
    @Override
    public void renderFrame(TextureFrameData textureFrameData) {
        if (enabled && prepared) {
            applyBuffer(textureFrameData);
        }
    }

    @Override
    public void release() {
        if (prepared) {
            prepared = false;
            tearDown();
        }
    }
}
