package tv.athena.live.base.arch;

/**
 * Lifecycle of a live-room component: created and destroyed with the room, started and stopped
 * with the app going to the foreground and background.
 */
public interface ILifecycle {
    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();
}
