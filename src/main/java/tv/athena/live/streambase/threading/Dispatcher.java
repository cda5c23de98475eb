package tv.athena.live.streambase.threading;

/**
 * Where an observable notifies its observers: runs each block on some thread.
 */
public interface Dispatcher {
    void dispatch(Runnable block);
}
