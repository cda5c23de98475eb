package tv.athena.live.streambase.config;

/**
 * Gives the prefix of the live-kit config keys.
 */
public interface ILiveKitConfigAppKeyFetcher {
    String getPrefix();
}
