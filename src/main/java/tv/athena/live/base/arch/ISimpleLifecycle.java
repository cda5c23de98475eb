package tv.athena.live.base.arch;

/**
 * Create and destroy only, for the room engine's providers.
 */
public interface ISimpleLifecycle {
    void onCreate();

    void onDestroy();
}
