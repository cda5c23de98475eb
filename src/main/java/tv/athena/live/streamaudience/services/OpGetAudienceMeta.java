/*
 * Describes a media meta fetch for the audience configs. ForViewerConfig names two config keys,
 * supplies no factors, and when the params map arrives it reads each key's text, parses it and
 * gives both the raw text and the parsed result to its Completion. Each key is handled in its own
 * try block. If the viewer config fails to parse, or its callback throws, the error is logged and
 * the VOD config is still parsed and delivered.
 */
package tv.athena.live.streamaudience.services;

import java.util.Map;

import tv.athena.live.streamaudience.config.AudienceConfigManager;
import tv.athena.live.streamaudience.config.AudienceConfigParser;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.VodPayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.OpGetMediaMeta;

public class OpGetAudienceMeta {

    public static final String TAG = "OpGetAudienceMeta";

    /**
     * Fetches the viewer media config and the VOD player config, one key each; each is applied
     * only when it parses.
     */
    public static class ForViewerConfig implements OpGetMediaMeta.Purpose {

        /**
         * Receives both results from applyParams. An exception it throws is caught and logged in
         * the same way as a parse error.
         */
        public final Completion callback;

        public ForViewerConfig(Completion callback) {
            this.callback = callback;
        }

        public interface Completion {
            void onMediaConfigsReceived(String anchorConfig, YLKMediaConfigs anchorCfg);

            void onVodConfigsReceived(String vodConfig, VodPayerConfigs vodPayerConfigs);
        }

        @Override
        public String[] key() {
            return new String[]{AudienceConfigManager.VIEWER_CONFIG_CACHE_FILE_NAME, AudienceConfigManager.VOD_CONFIG_CACHE_FILE_NAME};
        }

        @Override
        public Map<String, Object> getFactors() {
            // Returns null, so this purpose adds no factors.
            return null;
        }

        @Override
        public void applyParams(Map<String, String> params) {
            // A missing key gives null here, and that null goes to the parser unchanged; whether
            // the callback runs then depends on what the parser does with null.
            String viewerConfig = params.get(AudienceConfigManager.VIEWER_CONFIG_CACHE_FILE_NAME);
            try {
                callback.onMediaConfigsReceived(viewerConfig, AudienceConfigParser.parseViewerConfig(viewerConfig));
            } catch (Throwable e) {
                YLKLog.error(TAG, "ForViewerConfig viewer config error:", e);
            }
            String vodConfig = params.get(AudienceConfigManager.VOD_CONFIG_CACHE_FILE_NAME);
            try {
                callback.onVodConfigsReceived(vodConfig, AudienceConfigParser.parseVodConfig(vodConfig));
            } catch (Throwable e) {
                YLKLog.error(TAG, "ForViewerConfig vod config error:", e);
            }
        }
    }
}
