/*
 * Receives Thunder SDK engine callbacks by subclassing ThunderEventHandler and relays each one to
 * the single AthThunderEventHandler held in proxy. Every event is forwarded synchronously on the
 * thread the SDK calls from; nothing is queued or switched. Primitives, strings and byte arrays
 * keep their order and values. proxy is never null-checked, so it must be non-null whenever the
 * SDK can deliver an event, or that event throws NullPointerException.
 */
package tv.athena.live.thunderimpl;

import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderNotification;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderimpl.converter.AthConverter;

/**
 * Adapts SDK events to an AthThunderEventHandler. Each override calls the proxy method for that
 * event with the same arguments, and SDK-owned types go through AthConverter first.
 */
public class AthThunderEventHandlerImpl extends ThunderEventHandler {

    /**
     * Public and mutable, so it can be replaced after construction; each override reads it at call
     * time.
     */
    public AthThunderEventHandler proxy;

    public AthThunderEventHandlerImpl(AthThunderEventHandler proxy) {
        this.proxy = proxy;
    }

    @Override
    public void a(AudioVolumeInfo[] infos, int value) {
        // A null SDK array is forwarded as null rather than as an empty array, so the proxy has to
        // accept null; the cast gives the null literal the thunderapi array type.
        if(infos == null) {
            proxy.onPlayVolumeIndication((AthThunderEventHandler.AudioVolumeInfo[]) null, value);
        }else {
            // Builds an array of the same length and converts by index, keeping order: three SDK
            // entries become three converted entries at indexes 0 to 2. Null elements go to
            // convertAudioVolumeInfo unchanged.
            AthThunderEventHandler.AudioVolumeInfo[] temp = new AthThunderEventHandler.AudioVolumeInfo[infos.length];
            for(int i= 0;i<infos.length;++i) {
                temp[i] = AthConverter.Companion.convertAudioVolumeInfo(infos[i]);
            }
            proxy.onPlayVolumeIndication(temp, value);
        }
    }

    @Override
    public void a(boolean flag) {
        proxy.onStatusChanged(flag);
    }

    @Override
    public void b(boolean flag) {
        proxy.b(flag);
    }

    @Override
    public void c(boolean flag) {
        proxy.c(flag);
    }

    @Override
    public void a(boolean flag, int value) {
        proxy.onBizAuthResult2(flag, value);
    }

    @Override
    public void a(boolean flag, int first, int second) {
        proxy.onBizAuthStreamResult2(flag, first, second);
    }

    @Override
    public void a(byte[] data) {
        proxy.onTokenWillExpire2(data);
    }

    @Override
    public void b(byte[] data){
        proxy.onRawData(data);
    }

    @Override
    public void a(byte[] data, String text) {
        proxy.onRawDataFromUid(data, text);
    }

    @Override
    public void a(ThunderEventHandler.DeviceStats stats) {
        // Each stats override hands the SDK object to its matching AthConverter method and
        // forwards only the converted result.
        proxy.onDeviceStats(AthConverter.Companion.convertDeviceStats(stats));
    }

    /**
     * The no-argument a, b and c map to onConnectionInterrupted2, onConnectionLost2 and
     * onConnectionRecovered.
     */
    @Override
    public void a() {
        proxy.onConnectionInterrupted2();
    }

    @Override
    public void b() {
        proxy.onConnectionLost2();
    }

    @Override
    public void c() {
        proxy.onConnectionRecovered();
    }

    @Override
    public void a(byte[] data, long first, long second, String text, long third){
        proxy.onRawDataReceived(data, first, second, text, third);
    }

    /**
     * The one-int overrides a through j share a signature and differ only by name, so the letter
     * alone decides which proxy method receives the value; renaming one reroutes that event.
     */
    @Override
    public void a(int value) {
        proxy.onSdkAuthResult2(value);
    }

    @Override
    public void b(int value) {
        proxy.onConnectionStatus2(value);
    }

    @Override
    public void c(int value) {
        proxy.onFirstLocalAudioFrameSent2(value);
    }

    @Override
    public void d(int value) {
        proxy.onFirstLocalVideoFrameSent2(value);
    }

    @Override
    public void e(int value) {
        proxy.onAudioCaptureStatus2(value);
    }

    @Override
    public void f(int value) {
        proxy.onVideoCaptureStatus2(value);
    }

    @Override
    public void g(int value) {
        proxy.onNetworkTypeChanged2(value);
    }

    @Override
    public void h(int value) {
        proxy.onWarning(value);
    }

    @Override
    public void i(int value) {
        proxy.onValueChanged(value);
    }

    @Override
    public void a(int first, int second) {
        proxy.onIntEvent(first, second);
    }

    @Override
    public void b(int first, int second) {
        proxy.b(first, second);
    }

    @Override
    public void j(int value) {
        proxy.onError2(value);
    }

    @Override
    public void a(int value, String text) {
        proxy.onEventMessage(value, text);
    }

    @Override
    public void a(int first, int second, int third) {
        proxy.onRemoteAudioState(first, second, third);
    }

    @Override
    public void a(ThunderEventHandler.LocalAudioStats stats) {
        proxy.onLocalAudioStats(AthConverter.Companion.convertLocalAudioStats(stats));
    }

    @Override
    public void a(ThunderEventHandler.LocalVideoStats stats) {
        proxy.onLocalVideoStats(AthConverter.Companion.convertLocalVideoStats(stats));
    }

    @Override
    public void a(String text, ThunderEventHandler.RemoteAudioStats stats) {
        proxy.onRemoteAudioStats(text, AthConverter.Companion.convertRemoteAudioStats(stats));
    }

    @Override
    public void a(String text, ThunderEventHandler.RemoteVideoStats stats) {
        proxy.onRemoteVideoStats(text, AthConverter.Companion.convertRemoteVideoStats(stats));
    }

    @Override
    public void a(ThunderEventHandler.RoomStats stats) {
        // The two a(RoomStats) overloads differ only in the parameter's enclosing class. The
        // ThunderEventHandler one goes to onLeaveRoom2 via convertRoomStats, and the
        // ThunderNotification one goes to onRoomStats via convertNotificationRoomStats. Swapping
        // the types or the converters would send each event to the other proxy method.
        proxy.onLeaveRoom2(AthConverter.Companion.convertRoomStats(stats));
    }

    @Override
    public void a(ThunderNotification.RoomStats stats) {
        proxy.onRoomStats(AthConverter.Companion.convertNotificationRoomStats(stats));
    }

    @Override
    public void d(String text, int first, int second, int third) {
        proxy.d(text, first, second, third);
    }

    /**
     * a and b share this (String, String, boolean) signature: a is the remote audio, b the remote
     * video arriving.
     */
    @Override
    public void b(String first, String second, boolean flag) {
        proxy.onRemoteVideoArrived2(first, second, flag);
    }

    @Override
    public void a(String first, String second, int value) {
        proxy.onJoinRoomSuccess2(first, second, value);
    }

    /**
     * a(String, int) and b(String, int) are told apart only by name: a reaches
     * onPublishStreamToCDNStatus and b reaches the proxy's b.
     */
    @Override
    public void a(String text, int value) {
        proxy.onPublishStreamToCDNStatus(text, value);
    }

    @Override
    public void a(String text, int first, int second) {
        proxy.onNetworkQuality2(text, first, second);
    }

    @Override
    public void b(String text, int value) {
        proxy.b(text, value);
    }

    /**
     * a, b, c and d all take (String, int, int, int), so the name alone picks the target:
     * onVideoSizeChanged2, onRemoteVideoPlay, and the proxy's c and d.
     */
    @Override
    public void a(String text, int first, int second, int third) {
        proxy.onVideoSizeChanged2(text, first, second, third);
    }

    @Override
    public void b(String text, int first, int second, int third) {
        proxy.onRemoteVideoPlay(text, first, second, third);
    }

    @Override
    public void c(String text, int first, int second, int third) {
        proxy.c(text, first, second, third);
    }
    @Override
    public void a(String text, int value, short first, short second) {
        proxy.onAudioQuality2(text, value, first, second);
    }

    @Override
    public void a(String first, String second, boolean flag) {
        proxy.onRemoteAudioArrived2(first, second, flag);
    }
}
