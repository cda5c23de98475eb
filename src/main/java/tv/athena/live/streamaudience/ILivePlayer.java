/*
 * Declares the callback contracts and enums a live player exposes: playback state, player
 * lifecycle events, stream events, deprecated viewer events, QoS metrics and extra player info.
 * AbsLivePlayer keeps handler lists for these types and notifies them through its visit methods.
 * PlayState describes how far playback has got, and PlayOption names which tracks are played.
 */
package tv.athena.live.streamaudience;

import java.util.List;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.LiveKitMsg;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;

/**
 * 音视频 player 的回调接口与状态定义
 */
public interface ILivePlayer {
    /**
     * PlayerEventHandler has a matching callback for three of these states: onStreamConnecting,
     * onStreamPlaying and onStreamPlayFail.
     */
    public enum PlayState {
        /**
         * 停止播放
         */
        Stopped,
        /**
         * 连接CDN中，还未开始播放
         */
        Connecting,
        /**
         * 流播放中
         */
        Playing,
        /**
         * 流播放失败
         */
        PlayFail
    }

    /**
     * Each stream callback passes the player together with its LiveInfo and StreamInfo, which lets
     * one handler registered on several players tell the sources apart.
     */
    public static interface PlayerEventHandler {
        /**
         * 流开始播放的[回调]
         */
        public void onStreamStart(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo);

        /**
         * 流实际停止播放的[回调]
         */
        public void onStreamStop(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo);

        /**
         * 流播放失败的[回调]
         */
        public void onStreamPlayFail(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo, CdnPlayFailEvent failEvent);

        /**
         * 流状态转换为播放中的[回调]
         */
        public void onStreamPlaying(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo);

        /**
         * 流开始连接cdn服务器的[回调]，还没开始播放
         */
        public void onStreamConnecting(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo);


        /**
         * Delivers CDN line debug info as a PlayerMessageObj.CdnPlayLineInfo, with no LiveInfo or
         * StreamInfo attached.
         */
        public void onCdnPlayerLineDebugInfo(ILivePlayer player, PlayerMessageObj.CdnPlayLineInfo baseCdnInfo);

        /**
         * 当流清晰度发生切换时的[回调]
         *
         * @param fromGear 当前流的清晰度
         * @param toGear   切换后的流的清晰度
         */
        public void onVideoGearChange(ILivePlayer player, LiveInfo liveInfo, int fromGear, int toGear, VideoGearInfo oldGearInfo, List<YLKLineInfo> lines);

        /**
         * 切换清晰度<b>失败</b>的[回调]
         */
        public void onSwitchQualityFail();

        /**
         * 获取Cdn Player 的cdn ip
         */
        public void onCdnIpInfo(ILivePlayer fromPlayer, PlayerMessageObj.CdnIpInfo cdnIpInfo);

    }

    /**
     * 状态: 真正分配到一个playstream 之后的状态
     */
    public static interface StreamEventHandler {
        /**
         * Single entry point for stream events; the kind of event arrives as the int event code,
         * and this interface defines no values for it.
         */
        public void onStreamEvent(ILivePlayer player, LiveInfo liveInfo, StreamInfo streamInfo, int event);
    }

    /**
     * AbsLivePlayer stores viewer handlers only as AbsViewerEventHandler, so implementations are
     * registered through that abstract subclass.
     */
    @Deprecated
    public static interface ViewerEventHandler {
        public void onVideoViewerStatInfo(ILivePlayer player, PlayerMessageObj.VideoViewerStatInfo statObj);

        /**
         * SEI data carried inside the live stream, delivered with the LiveInfo it belongs to.
         */
        public void onLiveStreamSeiData(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.LiveStreamSeiData seiData);
    }

    /**
     * Abstract adapter that leaves the two ViewerEventHandler methods to subclasses and adds
     * onLiveLayoutSeiData with an empty body, so a subclass overrides it only when it needs layout
     * SEI data.
     */
    public static abstract class AbsViewerEventHandler implements ViewerEventHandler {
        public void onLiveLayoutSeiData(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.LiveLayoutSeiData seiData) {

        }
    }

    /**
     * Most methods take the player and its LiveInfo; onQosReport is the exception and receives
     * only a time value and a count.
     */
    public static interface QosEventHandler {
        public void onQosFlag(ILivePlayer player, LiveInfo liveInfo, boolean rightNow);

        public void onQosReport(long senseTime, int buzReportCount);

        // 视频解码宽高信息
        public void onVideoSizeInfo(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.VideoSizeInfo videoSizeInfo);

        // 视频帧率信息
        public void onFpsInfo(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.FpsInfo fpsInfo);

        // 视频码率信息
        public void onBitRateInfo(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.BitRateInfo bitRateInfo);

        // 视频解码器信息
        public void onVideoDecoderInfo(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.VideoDecoderInfo videoDecoderInfo);

        // 视频编码信息变化
        public void onVideoEncodeInfoChange2(ILivePlayer player, LiveInfo liveInfo, LiveKitMsg.VideoEncodeInfoChange encodeInfoChange);

        // 视频码率变化
        public void onVideoCodeRateChange(ILivePlayer player, LiveInfo liveInfo, LiveKitMsg.VideoCodeRateChange change);

        /**
         * Carries a LiveKitMsg.VideoCodeRateInfo snapshot, while onVideoCodeRateChange carries a
         * LiveKitMsg.VideoCodeRateChange.
         */
        public void onVideoCodeRateInfo(ILivePlayer player, LiveInfo liveInfo, LiveKitMsg.VideoCodeRateInfo videoCodeRateInfo);

        /**
         * 首帧回调，业务视角，<b>当前视频画面可见的时间</b>
         */
        public void onFirstFrameSeeInfo(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.FirstFrameSeeInfo firstFrameSeeInfo);
    }

    /**
     * 播放器的额外事件回调
     */
    public static abstract class PlayerExtraEventHandler {
        /**
         * [CDN播放器] 播放器信息
         *
         * @param info 包装类
         */
        public void onCdnPlayerExtraInfo(PlayerMessageObj.CdnPlayerExtraInfo info) {

        }

        /**
         * [CDN播放器] 播放器状态信息
         *
         * @param info 包装类
         */
        public void onCdnPlayerStatusInfo(PlayerMessageObj.CdnPlayerStatusInfo info) {

        }
    }

    public enum PlayOption {
        /**
         * 同步播放
         */
        ALL,
        /**
         * 仅播放音频
         */
        Audio,
        /**
         * 仅播放视频
         */
        Video;
    }
}
