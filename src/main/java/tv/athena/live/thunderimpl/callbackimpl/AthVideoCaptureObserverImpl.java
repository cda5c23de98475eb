/*
 * Relays captured video frames from ThunderVideoCaptureObserver to an IAthVideoCaptureObserver.
 * Each ThunderVideoFrame is flattened into width, height, YUV buffer, a render flag and an index.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.video.ThunderVideoCaptureObserver;
import com.thunder.livesdk.video.ThunderVideoFrame;

import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderimpl.ThunderLogWrapper;

public class AthVideoCaptureObserverImpl extends ThunderVideoCaptureObserver {
    public IAthVideoCaptureObserver mObserver;

    public AthVideoCaptureObserverImpl(IAthVideoCaptureObserver observer) {
        mObserver = observer;
    }

    @Override
    public void a(ThunderVideoFrame thunderVideoFrame) {
        // A missing observer or frame is logged through ThunderLogWrapper and the frame is dropped
        // instead of throwing.
        if (mObserver == null || thunderVideoFrame == null) {
            ThunderLogWrapper.log("AthVideoCaptureObserverImpl", "Invalid onCaptureVideoFrame cb");
            return;
        }
        // When mWillBeRendered is null the render flag defaults to false.
        mObserver.onCaptureVideoFrame(thunderVideoFrame.mYuvWidth, thunderVideoFrame.mYuvHeight, thunderVideoFrame.mYUVCaptureBuffer, thunderVideoFrame.mWillBeRendered != null ? thunderVideoFrame.mWillBeRendered.get() : false, thunderVideoFrame.mIndex);
    }
}
