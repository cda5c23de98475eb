/*
 * Three plain message holders with public mutable fields and no logic beyond toString. They carry
 * the per-gear code rates for one uid, a single gear's new code rate, and a change of encoded
 * width, height and encode type.
 */
package tv.athena.live.streamaudience.model;

import java.util.Map;

public class LiveKitMsg {
    public static class VideoCodeRateInfo {
        public long uid;
        // 对应清晰度的码率信息
        public Map<VideoGearInfo, Integer> codeRateList;

        /**
         * The map is stored as given and not copied, so later changes the caller makes to it show
         * through here.
         */
        public VideoCodeRateInfo(long uid, Map<VideoGearInfo, Integer> codeRateList) {
            this.uid = uid;
            this.codeRateList = codeRateList;
        }

        @Override
        public String toString() {
            return "VideoCodeRateInfo{" +
                    "uid=" + uid +
                    ", codeRateList=" + codeRateList +
                    '}';
        }
    }

    public static class VideoCodeRateChange {
        public long uid;
        // 对应清晰度的新的码率信息
        public int codeRate;

        /**
         * This is the gear that codeRate applies to.
         */
        public VideoGearInfo quality;

        public VideoCodeRateChange(long uid, int codeRate, VideoGearInfo quality) {
            this.uid = uid;
            this.codeRate = codeRate;
            this.quality = quality;
        }

        @Override
        public String toString() {
            return "VideoCodeRateChange{" +
                    "uid=" + uid +
                    ", codeRate=" + codeRate +
                    ", quality=" + quality +
                    '}';
        }
    }

    public static class VideoEncodeInfoChange {
        public int width;
        public int height;
        public int encodeType;

        public VideoEncodeInfoChange(int width, int height, int encodeType) {
            this.width = width;
            this.height = height;
            this.encodeType = encodeType;
        }

        @Override
        public String toString() {
            return "VideoEncodeInfoChange{" +
                    "width=" + width +
                    ", height=" + height +
                    ", encodeType=" + encodeType +
                    '}';
        }
    }

}
