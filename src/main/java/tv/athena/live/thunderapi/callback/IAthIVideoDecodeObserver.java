package tv.athena.live.thunderapi.callback;

/**
 * Receives decoded video frames of a remote stream.
 */
public interface IAthIVideoDecodeObserver {
    void onVideoDecodeFrame(String streamId, int width, int height, byte[] frame, int offset, long timestamp);
}
