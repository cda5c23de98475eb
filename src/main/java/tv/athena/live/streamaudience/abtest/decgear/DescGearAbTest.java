/*
 * Picks one CDN stream per video gear by encoding, for the case where the first stream is mixed
 * and a gear-to-encode map is configured. isGearAbTestApplicable checks both conditions.
 * filterStreamsByGear then groups streams by gear and encode, keeps the highest codeRate for each
 * pair, and for each gear takes the encode named in the map, falling back to 101 and then 100. A
 * holder class supplies the singleton, and the map is read again from Env media configs on every
 * call.
 */
package tv.athena.live.streamaudience.abtest.decgear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

public class DescGearAbTest {
    public static final String TAG = "DescGearAbTest";

    private DescGearAbTest() {

    }

    public static DescGearAbTest getInstance() {
        return Holder.getInstance();
    }

    /**
     * cdn 的流列表中是否含有混流
     */
    private boolean hasMixVideo(List<StreamInfo> cdnStreamList) {
        // Only the first element's isMix flag decides; a mixed stream later in the list does not
        // count.
        int size = FP.sizeOfCollection(cdnStreamList);
        if (size > 0) {
            StreamInfo streamInfo = cdnStreamList.get(0);
            VideoInfo video = streamInfo.video;
            if (video != null && video.isMix) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the first stream is mixed and the configured gear map is non-empty;
     * filterStreamsByGear calls get on that map without a null check.
     */
    public boolean isGearAbTestApplicable(List<StreamInfo> cdnStreamList) {
        if (hasMixVideo(cdnStreamList)) {
            Map<Integer, Integer> gearCodeRateMap = loadGearCodeRateMap();

            if (!FP.isEmptyMap(gearCodeRateMap)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns at most one stream per gear, in the order gears first appear in the input, because
     * billboards is a LinkedHashMap.
     */
    public List<StreamInfo> filterStreamsByGear(List<StreamInfo> list) {

        // 最终返回的 streaminfo 列表
        List<StreamInfo> lastList = new ArrayList<>();


        /**
         * gear --> (encode --> StreamInfo)
         */
        Map<Integer, Map<Integer, StreamInfo>> billboards =
                new LinkedHashMap<Integer, Map<Integer, StreamInfo>>();

        Map<Integer, Integer> gearCodeRateMap = loadGearCodeRateMap();


        // Null entries, and streams with no video or no gear info, are skipped and never reach the
        // result.
        for (StreamInfo streamInfo : list) {
            if (streamInfo == null) {
                continue;
            }

            VideoInfo videoInfo = streamInfo.video;

            VideoGearInfo videoGearInfo = videoInfo == null ? null : videoInfo.videoGearInfo;

            if (videoGearInfo != null) {
                int gear = videoGearInfo.gear;

                Map<Integer, StreamInfo> streamInfoMap = billboards.get(gear);
                if (streamInfoMap == null) {
                    streamInfoMap = new HashMap<>();
                    billboards.put(gear, streamInfoMap);
                }

                // try to get stream from top-gear list
                StreamInfo topStream = streamInfoMap.get(videoInfo.encode);
                // Keeps the stream with the larger codeRate for this gear and encode; on a tie the
                // stored one stays. Example: 800 is stored and 1200 arrives, so 1200 replaces it.
                topStream = chooseHigherRate(streamInfo, topStream);

                streamInfoMap.put(videoInfo.encode, topStream);
            }
        }

        for (Integer gearKey : billboards.keySet()) {
            // Null when the config has no entry for this gear, which then falls through to the
            // default order.
            Integer gearCodeRate = gearCodeRateMap.get(gearKey);

            Map<Integer, StreamInfo> streamInfoMap = billboards.get(gearKey);

            StreamInfo target = null;

            // Only 100 or 101 count as a configured choice; any other value, such as 102, uses the
            // default order below.
            if (isValidEncodeKey(gearCodeRate)) {
                target = streamInfoMap.get(gearCodeRate);
            }

            // 没命中 AB 配置时，优先 265，其次 264
            if (target == null) {
                int size = FP.sizeOfMap(streamInfoMap);
                if (size > 0) {
                    // Default order is 101 first, then 100; a gear that holds only other encode
                    // values yields no target and is dropped.
                    target = streamInfoMap.get(101);
                    if (target == null) {
                        target = streamInfoMap.get(100);
                    }
                }
            }

            if (target != null) {
                lastList.add(target);
            }
        }

        return lastList;
    }

    /**
     * If s1 is null or has no video, s2 is returned as it is, even when s2 is null or has no
     * video; otherwise the stream with the strictly higher codeRate wins, and ties go to s2.
     */
    private StreamInfo chooseHigherRate(final StreamInfo s1, final StreamInfo s2) {
        if (s1 == null || s1.video == null) {
            return s2;
        } else if (s2 == null || s2.video == null) {
            // s1 已经判空
            return s1;
        } else {
            YLKLog.info(TAG, "chooseHigherRate called with: s1 = [" + s1 + "], s2 = [" + s2 + "]");
            return s1.video.codeRate > s2.video.codeRate ? s1 : s2;
        }
    }


    /**
     * INSTANCE is created when Holder is first loaded, on the first getInstance call, and the JVM
     * serializes class initialization.
     */
    private static class Holder {
        public static final DescGearAbTest INSTANCE = new DescGearAbTest();

        public static DescGearAbTest getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the map from Env without caching, so each call reflects the current media config.
     */
    public Map<Integer, Integer> getGearCodeRateMap() {
        return loadGearCodeRateMap();
    }

    private Map<Integer, Integer> loadGearCodeRateMap() {

        Map<Integer, Integer> encodeMap = Env.getInstance().getMediaConfigs().getGearEncodeMap();

        return encodeMap;
    }


    private boolean isValidEncodeKey(Integer key) {
        return key != null && (key == 100 || key == 101);
    }

    /**
     * Builds a log label such as "264:100"; values other than 100 and 101 get the 无效值 prefix.
     */
    private String describeEncodeType(Integer encode) {
        if (encode == null) {
            return "null";
        }

        String s;

        switch (encode) {
            case 100:
                s = "264:" + encode;
                break;
            case 101:
                s = "265:" + encode;
                break;
            default:
                s = "无效值:" + encode;
                break;
        }

        return s;
    }

    /**
     * Gears 1 to 4 get a name prefix, for example 3 gives "超清3"; any other gear is just its
     * number.
     */
    private String describeGear(Integer gear) {
        if (gear == null) {
            return "null";
        }
        String s;
        switch (gear) {
            case 1:
                s = "流畅" + gear;
                break;
            case 2:
                s = "高清" + gear;
                break;
            case 3:
                s = "超清" + gear;
                break;
            case 4:
                s = "蓝光" + gear;
                break;
            default:
                s = gear + "";
                break;
        }

        return s;
    }
}
