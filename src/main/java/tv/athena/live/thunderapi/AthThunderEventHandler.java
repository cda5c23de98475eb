/*
 * Abstract base for RTC engine events: a handler subclasses it and overrides only the events it
 * cares about, since the class has no abstract methods. Many events come as a pair, a 2-suffixed
 * form and a plain form with the same parameters. Nested static classes are mutable carriers for
 * the statistics, volume and mix-layout data passed with events, and each has a toString for logs.
 */
package tv.athena.live.thunderapi;

import tv.athena.live.thunderapi.entity.AthThunderNotification;

/**
 * Events of the RTC engine. thunderimpl.AthThunderEventHandlerImpl feeds the engine-facing methods
 * (mostly the ...2 ones); AthLiveThunderEventCallback fans them out to the listener-facing ones.
 * Every method does nothing unless overridden.
 */
public abstract class AthThunderEventHandler {
    /**
     * The base forms of a pair do not call each other, so overriding only onSdkAuthResult receives
     * nothing from calls made to onSdkAuthResult2, and the reverse.
     */
    public void onSdkAuthResult2(int result) {
    }

    public void onSdkAuthResult(int result) {
    }

    /**
     * room and uid arrive as Strings and elapsed as an int, in the same order in both forms of the
     * pair.
     */
    public void onJoinRoomSuccess2(String room, String uid, int elapsed) {
    }

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
    }

    /**
     * onLeaveRoom2 is overloaded on two unrelated RoomStats types. The static type of the argument
     * picks the overload, and a bare null argument does not compile without a cast.
     */
    public void onLeaveRoom2(RoomStats stats) {
    }

    public void onLeaveRoom2(AthThunderNotification.RoomStats stats) {
    }

    /**
     * Takes this class's nested RoomStats, whose only field is temp, not the
     * AthThunderNotification type that onRoomStats uses.
     */
    public void onLeaveRoom(RoomStats stats) {
    }

    /**
     * Inside this class the simple name RoomStats means the nested class, so an override here must
     * spell out AthThunderNotification.RoomStats.
     */
    public void onRoomStats(AthThunderNotification.RoomStats stats) {
    }

    public void onConnectionStatus2(int status) {
    }

    public void onConnectionStatus(int status) {
    }

    public void onLocalAudioStatusChanged(int status, int errorReason) {
    }

    public void onParamsCallback(int opType, String param) {
    }

    public void onLocalAudioStateChanged(int state) {
    }

    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
    }

    /**
     * Both outcomes arrive through this one method, told apart by success, with code passed either
     * way.
     */
    public void onBizAuthResult2(boolean success, int code) {
    }

    public void onBizAuthResult(boolean success, int code) {
    }

    /**
     * Same shape as onBizAuthResult, plus an int streamType.
     */
    public void onBizAuthStreamResult2(boolean success, int code, int streamType) {
    }

    public void onBizAuthStreamResult(boolean success, int code, int streamType) {
    }

    public void onTokenWillExpire2(byte[] token) {
    }

    public void onTokenWillExpire(byte[] token) {
    }

    public void onFirstLocalAudioFrameSent2(int elapsed) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent2(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onStatusChanged(boolean state) {
    }

    /**
     * arrived being true or false both come through this method, so an override must branch on it.
     */
    public void onRemoteAudioArrived2(String roomId, String uid, boolean arrived) {
    }

    public void onRemoteAudioArrived(String roomId, String uid, boolean arrived) {
    }

    public void onRemoteVideoArrived2(String roomId, String uid, boolean arrived) {
    }

    public void onRemoteVideoArrived(String roomId, String uid, boolean arrived) {
    }

    /**
     * Each AudioVolumeInfo in speakers carries its own uid, volume and pts, next to the single
     * totalVolume.
     */
    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    /**
     * uid here is an int, while the other per-user events take a String uid, so a handler matching
     * users across events must convert between the two.
     */
    public void onRemoteAudioState(int uid, int state, int reason) {
    }

    public void onVideoSizeChanged2(String uid, int streamType, int width, int height) {
    }

    public void onVideoSizeChanged(String uid, int streamType, int width, int height) {
    }

    /**
     * Shares the (uid, streamType, width, height) shape of the onVideoSizeChanged pair, but the
     * base class ties none of them together, so a handler wanting both must override each.
     */
    public void onRemoteVideoPlay(String uid, int streamType, int width, int height) {
    }

    public void onNetworkQuality2(String uid, int txQuality, int rxQuality) {
    }

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    /**
     * delay and lost are shorts, so they hold -32768..32767; widening them to int keeps the sign.
     */
    public void onAudioQuality2(String uid, int quality, short delay, short lost) {
    }

    public void onAudioQuality(String uid, int quality, short delay, short lost) {
    }

    public void onAudioCaptureStatus2(int status) {
    }

    public void onAudioCaptureStatus(int status) {
    }

    public void onVideoCaptureStatus2(int status) {
    }

    public void onVideoCaptureStatus(int status) {
    }

    public void onNetworkTypeChanged2(int type) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onWarning(int warn) {
    }

    public void onValueChanged(int value) {
    }

    public void onError2(int error) {
    }

    public void onError(int error) {
    }

    public void onRtcStatus(int status) {
    }

    /**
     * onIntEvent carries an int key with an int value, while onEventMessage below carries an int
     * key with a String.
     */
    public void onIntEvent(int key, int value) {
    }

    /**
     * Interrupted and lost each have a paired form, while onConnectionRecovered has only the plain
     * form.
     */
    public void onConnectionInterrupted2() {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost2() {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovered() {
    }

    /**
     * onStartPreview has a 2-suffixed form; onStopPreview has only the plain one.
     */
    public void onStartPreview2() {
    }

    public void onStartPreview() {
    }

    public void onStopPreview() {
    }

    public void onInitThunderEngine() {
    }

    public void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
    }

    public void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onDeviceStats(DeviceStats stats) {
    }

    public void onEventMessage(int key, String msg) {
    }

    public void onPublishStreamToCDNStatus(String url, int state) {
    }

    /**
     * The three raw-data methods differ in what comes with the bytes: payload type, sequence, uid
     * and RTP timestamp here, only a uid in onRawDataFromUid, and nothing in onRawData.
     */
    public void onRawDataReceived(byte[] data, long payloadType, long sequence, String uid, long rtpTimestamp) {
    }

    public void onRawDataFromUid(byte[] data, String uid) {
    }

    public void onRawData(byte[] data) {
    }

    public void onNetLinkChanged(int netStatus) {
    }

    public void onVideoFrameRendered(String uid, int type, int width, int height) {
    }

    public void onFirstFrameReceived(String uid, int elapsed, int width, int height) {
    }

    public void onAudioStreamStatus(String uid, int status, int shareTime, int ustatus) {
    }

    public void onFrozenStateChanged(String uid, int delay, int discount) {
    }

    /**
     * streamId is an int, while the uids of the other events are Strings.
     */
    public void onAudienceAudioParams(int streamId, String params) {
    }

    /**
     * Engine events with no named counterpart here; forwarded under the engine's own names.
     */
    public void b(boolean flag) {
    }

    /**
     * c and d share the parameter list (String, int, int, int) only in their three-int variants. b
     * is overloaded on (boolean), (int, int) and (String, int), so the argument types at the call
     * site pick the b that runs.
     */
    public void c(boolean flag) {
    }

    public void b(int first, int second) {
    }

    public void b(String text, int value) {
    }

    public void c(String text, int first, int second, int third) {
    }

    public void d(String text, int first, int second, int third) {
    }

    /**
     * Public mutable fields default to null and 0. toString uses plain concatenation, so uid null,
     * volume 30 and pts 0 print as AudioVolumeInfo{uid=null, volume=30, pts=0}.
     */
    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
        public int pts;

        @Override
        public String toString() {
            return "AudioVolumeInfo{" + "uid=" + uid + ", " + "volume=" + volume + ", " + "pts=" + pts + "}";
        }
    }

    public static class RoomStats {
        /**
         * The only field; a fresh instance prints as RoomStats{temp=0}.
         */
        public int temp;

        @Override
        public String toString() {
            return "RoomStats{" + "temp=" + temp + "}";
        }
    }

    /**
     * Every field is an int defaulting to 0 and is filled in by whoever builds the event; nothing
     * here checks ranges.
     */
    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int renderOutputFrameRate;
        public int targetBitRate;
        public int targetFrameRate;
        public int qualityAdaptIndication;
        public int encoderOutputFrameRate;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encodedFrameCount;
        public int encodedType;
        public int codecType;
        public int configBitRate;
        public int configFrameRate;
        public int configWidth;
        public int configHeight;
        public int networkStatus;
        public int networkLevel;

        @Override
        public String toString() {
            return "LocalVideoStats{" + "sentBitrate=" + sentBitrate + ", " + "sentFrameRate=" + sentFrameRate + ", " + "renderOutputFrameRate=" + renderOutputFrameRate + ", " + "targetBitRate=" + targetBitRate + ", " + "targetFrameRate=" + targetFrameRate + ", " + "qualityAdaptIndication=" + qualityAdaptIndication + ", " + "encoderOutputFrameRate=" + encoderOutputFrameRate + ", " + "encodedBitrate=" + encodedBitrate + ", " + "encodedFrameWidth=" + encodedFrameWidth + ", " + "encodedFrameHeight=" + encodedFrameHeight + ", " + "encodedFrameCount=" + encodedFrameCount + ", " + "encodedType=" + encodedType + ", " + "codecType=" + codecType + ", " + "configBitRate=" + configBitRate + ", " + "configFrameRate=" + configFrameRate + ", " + "configWidth=" + configWidth + ", " + "configHeight=" + configHeight + "}";
        }
    }

    public static class LocalAudioStats {
        public int encodedBitrate;
        public int numChannels;
        public int sendSampleRate;
        public int sendBitrate;
        /**
         * The only boolean here; a fresh instance prints enableVad=false.
         */
        public boolean enableVad;

        @Override
        public String toString() {
            return "LocalAudioStats{" + "encodedBitrate=" + encodedBitrate + ", " + "numChannels=" + numChannels + ", " + "sendSampleRate=" + sendSampleRate + ", " + "sendBitrate=" + sendBitrate + ", " + "enableVad=" + enableVad + "}";
        }
    }

    public static class RemoteVideoStats {
        public int delay;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int packetLossRate;
        public int rxStreamType;
        public int totalFrozenTime;
        public int frozenRate;
        public int codecType;
        public int decodedType;

        @Override
        public String toString() {
            return "RemoteVideoStats{" + "delay=" + delay + ", " + "width=" + width + ", " + "height=" + height + ", " + "receivedBitrate=" + receivedBitrate + ", " + "decoderOutputFrameRate=" + decoderOutputFrameRate + ", " + "rendererOutputFrameRate=" + rendererOutputFrameRate + ", " + "packetLossRate=" + packetLossRate + ", " + "rxStreamType=" + rxStreamType + ", " + "totalFrozenTime=" + totalFrozenTime + ", " + "frozenRate=" + frozenRate + ", " + "codecType=" + codecType + ", " + "decodedType=" + decodedType + "}";
        }
    }

    public static class RemoteAudioStats {
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int totalDelay;
        public int frameLossRate;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
        public int totalFrozenTime;
        public int frozenRate;

        @Override
        public String toString() {
            return "RemoteAudioStats{" + "quality=" + quality + ", " + "networkTransportDelay=" + networkTransportDelay + ", " + "jitterBufferDelay=" + jitterBufferDelay + ", " + "totalDelay=" + totalDelay + ", " + "frameLossRate=" + frameLossRate + ", " + "numChannels=" + numChannels + ", " + "receivedSampleRate=" + receivedSampleRate + ", " + "receivedBitrate=" + receivedBitrate + ", " + "totalFrozenTime=" + totalFrozenTime + ", " + "frozenRate=" + frozenRate + "}";
        }
    }

    /**
     * The usage figures are doubles, so toString prints them in Java's double form, such as 12.5,
     * or 0.0 for a field left unset.
     */
    public static class DeviceStats {
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public double memoryAppUsage;
        public double memoryTotalUsage;

        @Override
        public String toString() {
            return "DeviceStats{" + "cpuTotalUsage=" + cpuTotalUsage + ", " + "cpuAppUsage=" + cpuAppUsage + ", " + "memoryAppUsage=" + memoryAppUsage + ", " + "memoryTotalUsage=" + memoryTotalUsage + "}";
        }
    }

    /**
     * Pairs a uid with a volume; onRecvMixAudioInfo in AthLiveMediaExtraCallback passes ArrayLists
     * of these.
     */
    public static class MixAudioInfo {
        public String uid;
        public int volume;

        @Override
        public String toString() {
            return "MixAudioInfo{" + "uid=" + uid + ", " + "volume=" + volume + "}";
        }
    }

    /**
     * Groups a uid with width and height, two rectangles (cropX, cropY, cropW, cropH and layoutX,
     * layoutY, layoutW, layoutH), a zOrder and a float alpha. ArrayLists of these reach
     * onRecvMixVideoInfo.
     */
    public static class MixVideoInfo {
        public String uid;
        public int width;
        public int height;
        public int cropX;
        public int cropY;
        public int cropW;
        public int cropH;
        public int layoutX;
        public int layoutY;
        public int layoutW;
        public int layoutH;
        public int zOrder;
        /**
         * The only float field; toString prints it in Java's float form, such as 1.0.
         */
        public float alpha;

        @Override
        public String toString() {
            return "MixVideoInfo{" + "uid=" + uid + ", " + "width=" + width + ", " + "height=" + height + ", " + "cropX=" + cropX + ", " + "cropY=" + cropY + ", " + "cropW=" + cropW + ", " + "cropH=" + cropH + ", " + "layoutX=" + layoutX + ", " + "layoutY=" + layoutY + ", " + "layoutW=" + layoutW + ", " + "layoutH=" + layoutH + ", " + "zOrder=" + zOrder + ", " + "alpha=" + alpha + "}";
        }
    }
}
