// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

/**
 * A custom video source: a() its buffer type, a(consumer) init, b() dispose, c() start, d() stop.
 */
public abstract class ThunderExternalVideoSource {
    public abstract int a();

    public abstract boolean a(ThunderVideoFrameConsumer consumer);

    public abstract boolean b();

    public abstract boolean c();

    public abstract boolean d();
}
