/*
 * Gives each callback it overrides from the engine's event handler an empty body, so a subclass
 * overrides only the events it needs; ThunderManager does this with an anonymous subclass that
 * handles join success. It also adds three plain hook methods that are not overrides and do
 * nothing by default.
 */
package tv.athena.live.streambase.thunder;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.entity.AthThunderNotification;

/**
 * Declared abstract though it has no abstract methods, so it can only be used through a subclass,
 * even an empty anonymous one.
 */
public abstract class AbscThunderEventListener extends AthThunderEventHandler {
    @Override
    public void onBizAuthResult2(boolean result, int errCode) {

    }

    @Override
    public void onBizAuthStreamResult2(boolean result, int errCode, int uDefault) {

    }

    @Override
    public void onRawData(byte[] rawData) {
    }


    @Override
    public void onRawDataReceived(byte[] rawData, long userAppId, long thunderUid, String statisticInfo, long timeStamp) {

    }

    @Override
    public void onRawDataFromUid(byte[] rawData, String uid) {

    }

    @Override
    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onConnectionLost2() {
    }

    @Override
    public void onWarning(int warn) {
    }

    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
    }

    @Override
    public void onRemoteVideoArrived2(String subId, String pub_id, boolean isWebStream) {
    }


    @Override
    public void onTokenWillExpire2(byte[] token) {

    }

    @Override
    public void onConnectionRecovered() {

    }

    @Override
    public void onConnectionStatus2(int connStatus) {
    }

    @Override
    public void onStatusChanged(boolean bMute) {

    }

    @Override
    public void onAudioCaptureStatus2(int status) {
    }

    @Override
    public void onIntEvent(int key, int value) {

    }

    @Override
    public void onRemoteAudioState(int gid, int status, int reason) {

    }

    @Override
    public void onEventMessage(int code, String msg) {
    }

    @Override
    public void onPublishStreamToCDNStatus(String streamid, int i) {

    }

    @Override
    public void onNetworkQuality2(String uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onAudioQuality2(String gid, int quality, short delay, short lost) {
    }

    @Override
    public void onJoinRoomSuccess2(String sAudioId, String sMicId, int elapsed) {
    }

    @Override
    public void onRemoteAudioArrived2(String subId, String pub_id, boolean isWebStream) {
    }

    @Override
    public void onRemoteAudioStats(String sid, RemoteAudioStats stat) {
    }

    @Override
    public void onRemoteVideoStats(String subId, RemoteVideoStats stat) {
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stat) {
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stat) {
    }

    /**
     * Two separate, empty onLeaveRoom2 overloads exist, one taking the handler's RoomStats type
     * and one taking AthThunderNotification.RoomStats; overriding one leaves the other a no-op,
     * and ThunderManager's listener overrides the AthThunderEventHandler.RoomStats form.
     */
    @Override
    public void onLeaveRoom2(RoomStats statis) {
    }

    @Override
    public void onLeaveRoom2(AthThunderNotification.RoomStats statis) {

    }

    @Override
    public void onError2(int error) {
    }

    @Override
    public void onVideoSizeChanged2(String subId, int width, int height, int rotation) {
    }


    @Override
    public void onVideoCaptureStatus2(int reason) {
    }

    @Override
    public void onFirstLocalAudioFrameSent2(int elapsed) {

    }

    @Override
    public void onStartPreview2() {

    }

    @Override
    public void onFirstLocalVideoFrameSent2(int elapsed) {

    }

    @Override
    public void onNetworkTypeChanged2(int type) {

    }

    @Override
    public void onSdkAuthResult2(int errCode) {

    }

    @Override
    public void onRtcStatus(int status) {

    }

    /**
     * notifyInitThunderEngine and notifyLeaveRoomByDestroyEngine share names with calls
     * ThunderManager makes on its event callback right after createEngine and right before
     * destroyEngine; all three hooks here are no-op defaults for subclasses to override.
     */
    public void notifyInitThunderEngine() {
    }

    public void notifyLeaveRoomByDestroyEngine() {
    }

    public void notifyEngineEvent() {
    }
}
