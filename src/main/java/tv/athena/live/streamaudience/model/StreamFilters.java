/*
 * Narrows a list of StreamInfo to the streams playback chooses among. Filters share the
 * StreamFilter interface and can be chained with applyFilters, each output feeding the next.
 * EncodePreferenceFilter hands the list to DescGearAbTest when that reports itself applicable.
 * Otherwise it runs filterV1, which buckets video streams by encode 100 and 101 and keeps one
 * stream per VideoGearInfo. filterV1 drops streams without video or with any other encode value.
 */
package tv.athena.live.streamaudience.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.abtest.decgear.DescGearAbTest;
import tv.athena.live.streambase.log.YLKLog;

/**
 * StreamFilters holds the filters applies to [StreamInfo]
 */

public final class StreamFilters {

    public static final String TAG = "StreamFilters";

    public interface StreamFilter {
        List<StreamInfo> filter(List<StreamInfo> originals);
    }

    public static List<StreamInfo> applyFilters(List<StreamInfo> originals, StreamFilter[] filters) {
        // Order matters, because each filter sees only what earlier ones kept. An empty array
        // returns the input list unchanged.
        for (StreamFilter filter : filters) {
            originals = filter.filter(originals);
        }
        return originals;
    }

    public static List<StreamInfo> filterByEncodeType(List<StreamInfo> originals, final int encodeType) {
        YLKLog.info(TAG, "streamsByEncodeType() called with: originals = [" + originals + "], encodeType = [" + encodeType + "]");
        List<StreamInfo> results = new ArrayList<StreamInfo>();
        // Audio-only streams have no VideoInfo and are never kept.
        for (StreamInfo tmpStreamInfo : originals) {
            final VideoInfo info = tmpStreamInfo.video;
            if (info != null && info.encode == encodeType) {
                results.add(tmpStreamInfo);
            }
        }
        YLKLog.info(TAG, "streamsByEncodeType() results = [" + results + "]");
        return results;
    }

    /**
     * 按编码类型(100/101)和码率为每个清晰度优选一路流
     */
    public static final class EncodePreferenceFilter implements StreamFilter {

        /**
         * When true, every encode-101 stream replaces the encode-100 pick for its gear. When
         * false, 101 streams only fill gears that 100 left empty.
         */
        public final boolean overrideExisting;

        public EncodePreferenceFilter(boolean overrideExisting) {
            this.overrideExisting = overrideExisting;
        }

        @Override
        public List<StreamInfo> filter(List<StreamInfo> originals) {
            // For the lists it accepts, the A/B path replaces filterV1 entirely.
            if (DescGearAbTest.getInstance().isGearAbTestApplicable(originals)) {
                return DescGearAbTest.getInstance().filterStreamsByGear(originals);
            } else {
                return filterV1(originals);
            }
        }

        /**
         * 先按码率为每个清晰度选出编码类型为100的流，再用编码类型为101的流补充;
         * overrideExisting 为 true 时，101 的流覆盖同清晰度已选出的流
         *
         * @param originals 原始完整流列表
         * @return 优选后的流列表
         */
        private List<StreamInfo> filterV1(List<StreamInfo> originals) {
            YLKLog.info(TAG, "filterV1 called with: originals = [" + originals + "]");
            final Map<Integer, List<StreamInfo>> streamsByType = groupByEncodeType(originals);

            final Map<VideoGearInfo, StreamInfo> mixtures = new HashMap<>();
            // Per gear, the higher code rate wins, and ties go to the stream already stored. A
            // mix-type winner is always stored; otherwise the stored stream stays if its type is
            // lower. Example: a stored origin (type 0) at 500 meets a new trans (type 1) at 800 at
            // the same gear. The new one wins on rate, but since 0 < 1 the origin is kept.
            for (StreamInfo tmpInfo : streamsByType.get(100)) {
                final StreamInfo existing = mixtures.get(tmpInfo.video.videoGearInfo);
                final StreamInfo favorite = pickHigherCodeRate(tmpInfo, existing);
                if (favorite.type == StreamInfo.MixStream) {
                    mixtures.put(tmpInfo.video.videoGearInfo, favorite);
                } else {
                    StreamInfo candidate = mixtures.get(tmpInfo.video.videoGearInfo);
                    // keep an existing stream whose type is lower than the favorite's
                    if (candidate == null || candidate.type >= favorite.type) {
                        mixtures.put(tmpInfo.video.videoGearInfo, favorite);
                    }
                }
            }
            YLKLog.info(TAG, "filterV1 finish 264: mixtures = [" + mixtures + "]");
            // With overrideExisting true, several 101 streams at one gear leave the last one in
            // list order.
            for (StreamInfo tmpInfo : streamsByType.get(101)) {
                if (!mixtures.containsKey(tmpInfo.video.videoGearInfo) || overrideExisting) {
                    mixtures.put(tmpInfo.video.videoGearInfo, tmpInfo);
                }
            }
            YLKLog.info(TAG, "filterV1 finish 265: mixtures = [" + mixtures + "]");
            // These are HashMap values, so the returned order does not follow the input order.
            return new ArrayList<>(mixtures.values());
        }

        private StreamInfo pickHigherCodeRate(StreamInfo firstInfo, StreamInfo secondInfo) {
            if (secondInfo == null)
                return firstInfo;

            // Using <= gives equal rates to secondInfo, which is the stream already stored.
            if (firstInfo.video.codeRate <= secondInfo.video.codeRate) {
                return secondInfo;
            } else {
                return firstInfo;
            }
        }

        private Map<Integer, List<StreamInfo>> groupByEncodeType(List<StreamInfo> originals) {
            // Both keys are seeded up front, so the get(100) and get(101) calls in filterV1 never
            // return null, even for a list with no such streams.
            Map<Integer, List<StreamInfo>> results = new HashMap<Integer, List<StreamInfo>>() {
                {
                    put(100, new ArrayList<StreamInfo>());
                    put(101, new ArrayList<StreamInfo>());
                }
            };
            for (StreamInfo tmpInfo : originals) {
                if (tmpInfo.video != null && tmpInfo.video.encode == 100) {
                    results.get(100).add(tmpInfo);
                }
                if (tmpInfo.video != null && tmpInfo.video.encode == 101) {
                    results.get(101).add(tmpInfo);
                }
            }

            return results;
        }
    }
}
