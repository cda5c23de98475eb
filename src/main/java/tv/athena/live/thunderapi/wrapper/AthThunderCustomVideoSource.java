package tv.athena.live.thunderapi.wrapper;

/**
 * A video source outside the camera that the engine publishes: it gets a consumer to push frames
 * to, and is started, stopped and disposed by the engine.
 */
public interface AthThunderCustomVideoSource {
    boolean setFrameConsumer(AthThunderVideoFrameConsumer consumer);

    boolean onStart();

    boolean onStop();

    boolean onDispose();
}
