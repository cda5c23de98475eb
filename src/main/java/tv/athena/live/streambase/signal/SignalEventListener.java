package tv.athena.live.streambase.signal;

/**
 * Signal SDK readiness: the svc channel is ready, the user logged in.
 */
public interface SignalEventListener {
    void onSvcReady();

    void onLogin();
}
