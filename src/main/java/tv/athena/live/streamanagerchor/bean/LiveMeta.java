/*
 * Groups the video and audio stream names chosen for a live session with a group string, plus a
 * thunderMeta and a channel that are set later. OpGetAnchorMeta.ForLiveMeta builds it with a null
 * thunderMeta. FlowGetLiveMeta fills in channel before handing it on.
 */
package tv.athena.live.streamanagerchor.bean;

import tv.athena.live.streambase.model.Channel;

public class LiveMeta {

    public final VideoMeta video;
    public final AudioMeta audio;
    public final String group;
    public ThunderMeta thunderMeta;
    public Channel channel;

    @Override
    public String toString() {
        return "LiveMeta{" +
                ", video=" + video +
                ", audio=" + audio +
                ", group='" + group +
                ", thunderMeta= " + thunderMeta + " } ";
    }

    /**
     * Leaves thunderMeta and channel null. OpStartStreamV2 builds no stream attributes while
     * thunderMeta is null.
     */
    public LiveMeta(VideoMeta video, AudioMeta audio, String group) {
        this.video = video;
        this.audio = audio;
        this.group = group;
    }

    public LiveMeta(VideoMeta video, AudioMeta audio, String group, ThunderMeta thunderMeta) {
        this.video = video;
        this.audio = audio;
        this.group = group;
        this.thunderMeta = thunderMeta;
    }

    static public class VideoMeta {

        public String name;

        public VideoMeta(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "VideoMeta{" +
                    " name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Pairs an audio stream name with its group. Both are final once built.
     */
    static public class AudioMeta {

        public final String name;
        public final String group;

        public AudioMeta(String name, String group) {
            this.name = name;
            this.group = group;
        }

        @Override
        public String toString() {
            return "AudioMeta{" +
                    "name='" + name + '\'' +
                    ", group='" + group + '\'' +
                    '}';
        }
    }
}
