/*
 * Receives quality-of-service messages from a live player; most are logged and forwarded, with
 * their player and live info, to the video debug info manager. Video size changes also go to the
 * audience video size handler. First-frame notices become a FirstFrameRenderNotifyEvent on the
 * flow bus, stamped with the local time of arrival. Delay reports become
 * VideoPlayDelayInfoEventArgs on the default RxBus. The QoS flag is only logged.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.sdkwrapper.valrelin.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.LiveKitMsg;

public class QosEventHandler implements ILivePlayer.QosEventHandler {

    public static final String TAG = "QosEventHandler";

    /**
     * The return type is the SDK interface rather than this class, so callers that use it see only
     * the interface methods.
     */
    public static ILivePlayer.QosEventHandler getInstance() {
        return Holder.getInstance();
    }

    private QosEventHandler() {
    }

    private static class Holder {
        public static final QosEventHandler INSTANCE = new QosEventHandler();

        public static QosEventHandler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The parameter named ILivePlayer has the same name as its type. Inside these methods that
     * name refers to the player instance, not the type.
     */
    @Override
    public void onBitRateInfo(ILivePlayer ILivePlayer, LiveInfo liveInfo, PlayerMessageObj.BitRateInfo bitRate) {
        MLog.infoTagged(TAG, "onUpdateVideoBitrate: %s", bitRate);
        VideoDebugInfoManagerImpl.getInstance().onUpdateVideoBitrate(ILivePlayer, liveInfo, bitRate);
    }

    @Override
    public void onFpsInfo(ILivePlayer ILivePlayer, LiveInfo liveInfo, PlayerMessageObj.FpsInfo fps) {
        MLog.info(TAG, "onUpdateVideoFps called with: fps = [" + fps + "]");
        VideoDebugInfoManagerImpl.getInstance().onUpdateVideoFps(ILivePlayer, liveInfo, fps);
    }

    @Override
    public void onVideoDecoderInfo(ILivePlayer ILivePlayer, LiveInfo liveInfo, PlayerMessageObj.VideoDecoderInfo videoDecoderInfo) {
        MLog.infoTagged(TAG, "onVideoDecoderNotify, type: %s", videoDecoderInfo);
        VideoDebugInfoManagerImpl.getInstance().onVideoDecoderNotify(ILivePlayer, liveInfo, videoDecoderInfo);
    }

    @Override
    public void onVideoCodeRateChange(ILivePlayer ILivePlayer, LiveInfo liveInfo, LiveKitMsg.VideoCodeRateChange videoCodeRate) {
        MLog.info(TAG, "onVideoCodeRateChangeNotify called with: codeRateInfo = [" + videoCodeRate + "], liveInfo = [" + liveInfo + "]");
        VideoDebugInfoManagerImpl.getInstance().onVideoSelectedCodeRateChange(ILivePlayer, liveInfo, videoCodeRate);
    }

    @Override
    public void onVideoCodeRateInfo(ILivePlayer ILivePlayer, LiveInfo liveInfo, LiveKitMsg.VideoCodeRateInfo videoCodeRate) {
        MLog.info(TAG, "onVideoCodeRateNotify called with: , codeRateInfo = [" + videoCodeRate + "], player = [" + ILivePlayer + "], liveInfo = [" + liveInfo + "]");
        VideoDebugInfoManagerImpl.getInstance().onVideoCodeRateListChange(ILivePlayer, liveInfo, videoCodeRate);
    }

    @Override
    public void onFirstFrameSeeInfo(ILivePlayer ILivePlayer, LiveInfo liveInfo, PlayerMessageObj.FirstFrameSeeInfo firstFrame) {
        MLog.info(TAG, "onFirstFrameSeeNotify called with: player = [" + ILivePlayer + "], liveInfo = [" + liveInfo + "], firstFrame = [" + firstFrame + "]");
        // The event's timestamp is taken when this callback runs, not from firstFrame, whose
        // contents are only logged.
        FlowRxBus.getRxBus().post(new FirstFrameRenderNotifyEvent(System.currentTimeMillis()));
    }

    @Override
    public void onVideoSizeInfo(ILivePlayer ILivePlayer, LiveInfo liveInfo, PlayerMessageObj.VideoSizeInfo videoSize) {
        MLog.info(TAG, "onVideoSizeChanged called with: , sizeInfo = [" + videoSize + "], player = [" + ILivePlayer + "], liveInfo = [" + liveInfo + "]");
        // The debug info is updated before the layout handler learns of the new decode size. Both
        // receive the same player, live info and size objects.
        VideoDebugInfoManagerImpl.getInstance().onVideoSizeChanged(ILivePlayer, liveInfo, videoSize);
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoDecodeSizeChanged(ILivePlayer, liveInfo, videoSize);
    }

    @Override
    public void onVideoEncodeInfoChange2(ILivePlayer ILivePlayer, LiveInfo liveInfo, LiveKitMsg.VideoEncodeInfoChange videoEncodeInfoChange) {
        MLog.info(TAG, "onVideoEncodeInfoChange called with: player = [" + ILivePlayer + "], liveInfo = [" + liveInfo + "], videoEncodeInfoChange = [" + videoEncodeInfoChange + "]");
        VideoDebugInfoManagerImpl.getInstance().onVideoEncodeInfoChange(ILivePlayer, liveInfo, videoEncodeInfoChange);
    }

    @Override
    public void onQosFlag(ILivePlayer ILivePlayer, LiveInfo liveInfo, boolean hasVideo) {
        // hasVideo is only logged; no other component is notified.
        MLog.info(TAG, "onVideoStatusChange called with: player = [" + ILivePlayer + "], liveInfo = [" + liveInfo + "], hasVideo = [" + hasVideo + "]");
    }

    /**
     * Counts delay reports in order to thin out their logging. It is shared by all callers and is
     * never reset.
     */
    public static int sequence = 0;
    //用于上报音视频延时
    @Override
    public void onQosReport(long liveId, int delay) {
        // The test uses the value before the increment, so the 1st, 21st, 41st and later reports
        // are logged. The printed seq is already incremented, so the first logged line shows seq:1
        // and the next shows seq:21.
        if (sequence++ % 20 == 0)
            MLog.info(TAG, "onVideoPlayDelayInfoEvent() called with: uid = [" + liveId + "], playDelay = [" + delay + "], seq:" + sequence);

        // Every report is posted, whether or not it was logged.
        VideoPlayDelayInfoEventArgs playDelayInfo = new VideoPlayDelayInfoEventArgs(liveId, delay);
        RxBus.getDefault().post(playDelayInfo);
    }
}
