// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

public abstract class ThunderVideoCaptureObserver {
    public abstract void a(ThunderVideoFrame frame);
}
