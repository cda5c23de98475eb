/*
 * Holds one public, mutable static int whose starting value is 14.
 */
package tv.athena.live.streamaudience.audience.streamline;

public class LiveStreamCfgKey {
    public static int defaultKey = 14;
}
