package tv.athena.live.streambase.model;

import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;

/**
 * Keys of the live-kit configs asked from the server, each with the fetcher's prefix if any.
 */
public class LiveConfigAppKeys {
    public final String liveConfigKey;
    public final String audioHqKey;
    public final String commonConfigKey;
    public final String streamConfigKey;

    public LiveConfigAppKeys() {
        this(null);
    }

    public LiveConfigAppKeys(ILiveKitConfigAppKeyFetcher fetcher) {
        String prefix = fetcher == null || fetcher.getPrefix() == null ? "" : fetcher.getPrefix();
        liveConfigKey = prefix + "liveConfig";
        audioHqKey = prefix + "audioHq";
        commonConfigKey = prefix + "commonConfig";
        streamConfigKey = prefix + "streamConfig";
    }
}
