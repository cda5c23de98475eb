package tv.athena.live.streambase.trigger;

/**
 * Provides heartbeat-like signal for repeatedly performing certain action on demand
 */
public interface Pulse {
    /**
     * Start pulse stimulus
     * @param stimulus stimulus as the action to be provided by this pulse
     */
    void start(Runnable stimulus);

    /**
     * Stop pulse stimulus
     */
    void stop();

    /**
     * For TimerPulse this reports whether its handler thread is alive, not whether start was
     * called.
     */
    boolean isAlive();
}
