/*
 * Builds the query used to look up lines for a stream gear. fromStreamInfo fills only the single
 * gear and leaves the gears set empty. A missing side becomes an empty string or 0 rather than
 * null. Gear compares all six fields, so two gears built from the same stream data are equal
 * inside the gears set.
 */
package tv.athena.live.streamaudience.model;

import java.util.HashSet;
import java.util.Set;

/**
 * get line params
 */
public class GearLineQueryParams {
    public Gear gear = null;
    /**
     * Initial capacity 2; fromStreamInfo never fills this set.
     */
    public Set<Gear> gears = new HashSet<>(2);

    /**
     * Returns null only when streamInfo is null; a StreamInfo without audio or video still gives a
     * usable gear.
     */
    public static GearLineQueryParams fromStreamInfo(StreamInfo streamInfo) {
        if (streamInfo == null) {
            return null;
        }

        GearLineQueryParams params = new GearLineQueryParams();
        Gear g = new Gear();
        VideoInfo videoInfo = streamInfo.video;
        AudioInfo audioInfo = streamInfo.audio;

        // The video side fills streamVer and stage, and the audio side fills rStreamVer and
        // rStage. For example, with audio only, videoStreamKey and stage are "" and streamVer is
        // 0.
        g.audioStreamKey = audioInfo != null ? audioInfo.streamKey : "";
        g.videoStreamKey = videoInfo != null ? videoInfo.streamKey : "";
        g.streamVer = videoInfo != null ? videoInfo.version : 0;
        g.rStreamVer = audioInfo != null ? audioInfo.ver : 0;
        g.stage = videoInfo != null ? videoInfo.stage : "";
        g.rStage = audioInfo != null ? audioInfo.stage : "";
        params.gear = g;

        return params;
    }

    public Set<Gear> getGears() {
        return gears;
    }

    public Gear getGear() {
        return gear;
    }

    public static class Gear {
        public String videoStreamKey = "";
        public String audioStreamKey = "";
        public long streamVer;
        public long rStreamVer;
        public String stage = "";
        public String rStage = "";

        /**
         * All six public fields take part here and in hashCode. Changing a gear while it sits in
         * the gears set breaks later lookups.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Gear gear = (Gear) o;

            if (streamVer != gear.streamVer) return false;
            if (rStreamVer != gear.rStreamVer) return false;
            if (videoStreamKey != null ? !videoStreamKey.equals(gear.videoStreamKey) : gear.videoStreamKey != null)
                return false;
            if (audioStreamKey != null ? !audioStreamKey.equals(gear.audioStreamKey) : gear.audioStreamKey != null)
                return false;
            if (stage != null ? !stage.equals(gear.stage) : gear.stage != null) return false;
            return rStage != null ? rStage.equals(gear.rStage) : gear.rStage == null;
        }

        @Override
        public int hashCode() {
            int result = videoStreamKey != null ? videoStreamKey.hashCode() : 0;
            result = 31 * result + (audioStreamKey != null ? audioStreamKey.hashCode() : 0);
            result = 31 * result + (int) (streamVer ^ (streamVer >>> 32));
            result = 31 * result + (int) (rStreamVer ^ (rStreamVer >>> 32));
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            result = 31 * result + (rStage != null ? rStage.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Gear{" +
                    "videoStreamKey='" + videoStreamKey + '\'' +
                    ", audioStreamKey='" + audioStreamKey + '\'' +
                    ", streamVer=" + streamVer +
                    ", rStreamVer=" + rStreamVer +
                    ", stage='" + stage + '\'' +
                    ", rStage='" + rStage + '\'' +
                    '}';
        }
    }
}
