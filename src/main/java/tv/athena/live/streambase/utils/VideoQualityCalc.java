/*
 * Maps a bitrate to a VideoQuality tier and picks the available tier closest to a preferred one.
 * Tier boundaries come from the media configs in Env, with built-in threshold arrays as fallback;
 * providers 220 and 221 use the alternate set. Results are positions in the VideoQuality enum, so
 * the order of its constants defines the tiers.
 */
package tv.athena.live.streambase.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.VideoQuality;
import tv.athena.live.streambase.model.VodPayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.utils.FP;

public class VideoQualityCalc {

    public static YLKMediaConfigs createDefaultMediaConfigs() {
        return new YLKMediaConfigs(Arrays.asList(defaultThresholds), Arrays.asList(alternateThresholds), 0, 1);
    }

    public static VodPayerConfigs getVodPlayerConfigs(){
        return VodPayerConfigs.Companion.createDefault();
    }

    /**
     * 计算给定码率和厂商类型下对应的码率档位
     *
     * @param rate     码率
     * @param provider 媒体厂商类型
     * @return 码率档位
     */
    public static VideoQuality evaluateQuality(int rate, int provider) {
        // Only these two provider codes select the alternate thresholds; every other value uses
        // the default set.
        boolean isAlternate = provider == 220 || provider == 221;

        VideoQuality[] candidates = VideoQuality.values();

        Integer[] thresholds = getThresholds(isAlternate);
        // Missing or empty configured thresholds fall back to the built-in array for the same set.
        if (FP.isEmptyArray(thresholds)) {
            thresholds = isAlternate? alternateThresholds : defaultThresholds;
        }

        YLKLog.info(TAG, "eval thresholds:" + Arrays.toString(thresholds));
        int i;
        // Thresholds must be ascending. i ends at the first threshold not below rate, or at the
        // array length if rate exceeds them all. With {800, 1800, 3999}, rate 800 gives ordinal 0,
        // rate 1000 gives 1 and rate 5000 gives 3, clamped to the last constant if the enum is
        // shorter.
        for (i = 0; i < thresholds.length; i++) {
            if (rate > thresholds[i]) continue;
            break;
        }
        return i >= candidates.length ? candidates[candidates.length - 1] : candidates[i];
    }

    public static Integer[] getThresholds(boolean isAlternate) {
        YLKMediaConfigs mediaConfigs = Env.getInstance().getMediaConfigs();
        Integer[] thresholds = null;
        if (mediaConfigs != null) {
            thresholds = isAlternate ? mediaConfigs.getAlternateThresholds() : mediaConfigs.getDefaultThresholds();
        }
        return thresholds;
    }

    public static VideoQuality findBestMatch(List<VideoQuality> qualities, VideoQuality desc) {
        YLKLog.info(TAG, "findBestMatch candidates:" + qualities + ",prefer:" + desc);
        int i;
        // Sorts the caller's list in place by enum order, so the list must be mutable and
        // non-empty, and the caller sees it reordered.
        Collections.sort(qualities, new Comparator<VideoQuality>() {
            @Override
            public int compare(VideoQuality o1, VideoQuality o2) {
                return o1.ordinal() - o2.ordinal();
            }
        });
        // Scans from the highest tier down and stops at the first one not above desc. With
        // ordinals {0, 2, 3}, desc 2 gives 2 and desc 1 gives 0. If desc is below every candidate,
        // the lowest one is returned.
        for (i = qualities.size() - 1; i >= 0; i--) {
            if (desc.ordinal() >= qualities.get(i).ordinal()) {
                break;
            }
        }
        return i < 0 ? qualities.get(0) : qualities.get(i);
    }

    public static final String TAG = "VideoQualityCalc";
    public static final Integer[] defaultThresholds = new Integer[]{800, 1800, 3999};
    public static final Integer[] alternateThresholds = new Integer[]{700, 1500, 3000};
}
