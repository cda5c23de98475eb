package tv.athena.live.streambase.services.threadutil;

/**
 * Where the service delivers its results: runs each runnable on some thread.
 */
public interface Dispatcher {
    void dispatch(Runnable runnable);
}
