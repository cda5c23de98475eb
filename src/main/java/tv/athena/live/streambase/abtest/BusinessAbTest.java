/*
 * Keeps one shared map from integer keys to string A/B test values, reached through getInstance.
 * Video quality is stored under the ordinal of AbTestKey.VideoQuality, so setAbTest with that
 * integer key and setVideoQuality write the same entry.
 */
package tv.athena.live.streambase.abtest;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

public class BusinessAbTest {
    public static final String TAG = "BusinessAbTest";

    public Map<Integer, String> abTestMap = new HashMap<>();

    public static BusinessAbTest getInstance() {
        return BusinessAbTest.Holder.getInstance();
    }

    public void setAbTest(Integer key, String value) {
        YLKLog.info(TAG, "setAbtest abtestKey : " + key + "," + value);
        abTestMap.put(key, value);
    }

    public Map<Integer, String> getAbTestMap() {
        return abTestMap;
    }

    /**
     * The single instance is created when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        public static final BusinessAbTest INSTANCE = new BusinessAbTest();

        public static BusinessAbTest getInstance() {
            return INSTANCE;
        }
    }

    private BusinessAbTest() {

    }

    public enum AbTestKey {
        VideoQuality
    }

    public String getVideoQuality() {
        // Looks up key 0, the ordinal of VideoQuality, and returns "" in place of any value
        // FP.isEmpty reports as empty.
        String videoQuality = abTestMap.get(AbTestKey.VideoQuality.ordinal());
        return FP.isEmpty(videoQuality) ? "" : videoQuality;

    }

    public void setVideoQuality(String videoQuality) {
        abTestMap.put(AbTestKey.VideoQuality.ordinal(), videoQuality);
    }

}
