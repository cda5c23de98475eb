/*
 * Picks a video gear and then a stream for it, keeping no state between calls. findBestMatch sorts
 * a copy of the candidate gears by ascending gear. Depending on the strategy flag, it takes the
 * nearest gear at or below the preference, or the nearest at or above it. When no gear fits, it
 * falls back to the lowest or highest gear. findAvailableUrlStreamInfo looks up that gear's stream
 * in a map. Only while Env reports the signal as not ready does it swap a missing or URL-less
 * stream for the highest-gear stream that has a line URL.
 */
package tv.athena.live.streamaudience.audience.streamline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

public class StreamLineSelector {

    public static final String TAG = "lp==StreamLineSelector";

    /**
     * 按照画质优先还是流畅优先, 预备选择的码率
     * @param candidates 待选码率集合
     * @param prefer 偏好
     * @param qualitySwitchStrategy 缺失码率的处理策略
     * @return 最终匹配的码率, 列表为空时返回默认的标清档位
     */
    public VideoGearInfo findBestMatch(List<VideoGearInfo> candidates, final int prefer, final int qualitySwitchStrategy) {
        YLKLog.info(TAG, "findBestMatch candidates:" + candidates + ", prefer:" + prefer + ", qualitySwitchStrategy:" + qualitySwitchStrategy);
        VideoGearInfo result = null;
        // Sorting a copy leaves the caller's list untouched. A null list throws here, so callers
        // must pass at least an empty list.
        List<VideoGearInfo> candidateCopy = new ArrayList<>(candidates);

        // 升序
        Collections.sort(candidateCopy, new Comparator<VideoGearInfo>() {

            @Override
            public int compare(VideoGearInfo o1, VideoGearInfo o2) {
                return o1.gear - o2.gear;
            }
        });

        // Any value other than 0 takes the quality-first branch. Example with gears 1, 2, 4 and
        // prefer 3: strategy 0 returns gear 2, and any other strategy returns gear 4.
        if (qualitySwitchStrategy == 0) {
            // 流畅优先，偏差较小
            // 0. 从大到小遍历，如果遍历到第一个小于等于prefer的码率，或者0-size处理

            // 从后往前遍历
            int findIndex = -1;
            for (int i = candidateCopy.size() - 1; i >= 0; --i) {
                VideoGearInfo tmp = candidateCopy.get(i);
                if (prefer >= tmp.gear) {
                    findIndex = i;
                    break;
                }
            }

            // 0.0 如果列表为空
            if (FP.size(candidateCopy) == 0) {
                result = new VideoGearInfo(1, "标清", 1, 0);
                YLKLog.warn(TAG, "findBestMatch failed, size == 0");
            }
            // 0.1 如果找到匹配的索引
            else if (findIndex >= 0) {
                result = candidateCopy.get(findIndex);
            }
            // 0.2 如果未找到匹配的索引，选择数组中的第一个元素
            else {
                // Every gear is above prefer, so the lowest is used. For example, gears 1, 2, 4
                // with prefer 0 give gear 1.
                result = candidateCopy.get(0);
            }
        } else {
            // 画质优先，偏差较小
            // 0. 从小到大遍历，如果遍历到第一个大于等于prefer的码率，或者size-size处理

            int size = FP.size(candidateCopy);
            // Starting at size lets "no gear reaches prefer" be told apart from a match at index
            // 0.
            int findIndex = size;
            for (int i = 0; i < size; ++i) {
                VideoGearInfo tmp = candidateCopy.get(i);
                if (prefer <= tmp.gear) {
                    findIndex = i;
                    break;
                }
            }

            // 0.0 如果列表为空
            if (FP.size(candidateCopy) == 0) {
                result = new VideoGearInfo(1, "标清", 1, 0);
                YLKLog.warn(TAG, "findBestMatch failed, size == 0");
            }
            // 0.1 如果未找到匹配的索引，选择数组中的最后一个元素
            else if (findIndex >= size) {
                // Every gear is below prefer, so the highest is used. For example, gears 1, 2, 4
                // with prefer 5 give gear 4.
                result = candidateCopy.get(size - 1);
            }
            // 0.2 如果找到匹配的索引
            else {
                result = candidateCopy.get(findIndex);
            }
        }
        YLKLog.info(TAG, "findBestMatch: result=" + result);
        return result;
    }


    /**
     * 从表示成功拉流信息的结果中, 选择一个可用的流信息
     */
    public StreamInfo findAvailableUrlStreamInfo(Map<VideoGearInfo, StreamInfo> streamInfoMap, VideoGearInfo desiredGear) {
        boolean isServiceReady = Env.isSignalReady();

        // 第一个流线
        StreamInfo findResult = streamInfoMap.get(desiredGear);
        // When the signal is ready, the looked-up entry is returned as is, even if it is null or
        // has no line URL.
        if (!isServiceReady && (findResult == null || findResult.lineHasUrl == null)) {
            // 第一个流线不可用, 按照兜底策略, 找档位最高的可用流线. 会偏离对画质的预期
            YLKLog.error(TAG, "findAvailableUrlStreamInfo: " + desiredGear + ", hit unAvailable url");
            // Starting at 0 means only entries with a positive gear can replace the lookup. If
            // none has a line URL, the original lookup result, possibly null, is returned.
            int maxGear = 0;
            for (Map.Entry<VideoGearInfo, StreamInfo> streamInfoEntry :
                    streamInfoMap.entrySet()) {
                if (streamInfoEntry.getValue().lineHasUrl == null) {
                    continue;
                }

                if (streamInfoEntry.getKey().gear > maxGear) {
                    maxGear = streamInfoEntry.getKey().gear;
                    findResult = streamInfoEntry.getValue();
                }
            }
        }

        YLKLog.info(TAG, "findAvailableUrlStreamInfo: " + desiredGear + ", isServiceReady=" + isServiceReady + "\n" + "findResult=" + findResult);
        return findResult;
    }
}
