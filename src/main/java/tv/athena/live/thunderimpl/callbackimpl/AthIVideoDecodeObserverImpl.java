/*
 * Relays each decoded video frame from the SDK's IVideoDecodeObserver to an
 * IAthIVideoDecodeObserver with all six arguments in order, and drops the frame when observer is
 * null.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.video.IVideoDecodeObserver;

import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;

public class AthIVideoDecodeObserverImpl implements IVideoDecodeObserver {
    public IAthIVideoDecodeObserver observer;

    public AthIVideoDecodeObserverImpl(IAthIVideoDecodeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void a(String uid, int width, int height, byte[] buffer, int index, long timestamp) {
        if (observer != null) {
            observer.onVideoDecodeFrame(uid, width, height, buffer, index, timestamp);
        }
    }
}
