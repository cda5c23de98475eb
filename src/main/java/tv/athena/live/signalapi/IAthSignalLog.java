/*
 * Logging callback that takes a tag and a message at info or error level.
 */
package tv.athena.live.signalapi;

public interface IAthSignalLog {
    void info(String tag,String meg);
    void error(String tag,String msg);
}
