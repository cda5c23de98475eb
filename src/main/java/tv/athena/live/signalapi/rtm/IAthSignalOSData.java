package tv.athena.live.signalapi.rtm;

/**
 * Data the signal SDK sends with its real-time messages.
 */
public interface IAthSignalOSData {
    void setRtmBusinessId(int id);
}
