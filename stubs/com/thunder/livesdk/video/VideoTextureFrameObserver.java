// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

/**
 * a(w,h,texture) init; a(frame) process; a(w,h) output size; a() destroy.
 */
public abstract class VideoTextureFrameObserver {
    public abstract void a(int width, int height, int textureId);

    public abstract void a(ThunderVideoFrame frame);

    public abstract void a(int width, int height);

    public abstract void a();
}
