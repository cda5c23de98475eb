// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

/**
 * Engine event callbacks under the engine's own one-letter names. By signature: a(String,String,int)
 * room joined; a(RoomStats) room left; a(int) auth result, b(int) connection status, c(int)/d(int)
 * first local audio/video frame sent, e(int)/f(int) audio/video capture status, g(int) network type,
 * h(int) warning, i(int) value changed, j(int) error; a()/b()/c() connection interrupted/lost/
 * recovered; a(String,String,boolean)/b(..) remote audio/video arrived.
 */
public abstract class ThunderEventHandler {
    /**
     * This stub engine only ever calls a(String,String,int) on join and a(RoomStats) on leave, so
     * none of the other callbacks here fire, unlike the SDK, which raises them.
     */
    public void a(AudioVolumeInfo[] infos, int totalVolume) {}
    public void a(boolean flag) {}
    public void b(boolean flag) {}
    public void c(boolean flag) {}
    public void a(boolean flag, int value) {}
    public void a(boolean flag, int first, int second) {}
    public void a(byte[] data) {}
    public void b(byte[] data) {}
    public void a(byte[] data, String text) {}
    public void a(DeviceStats stats) {}
    public void a() {}
    public void b() {}
    public void c() {}
    public void a(byte[] data, long first, long second, String text, long third) {}
    public void a(int value) {}
    public void b(int value) {}
    public void c(int value) {}
    public void d(int value) {}
    public void e(int value) {}
    public void f(int value) {}
    public void g(int value) {}
    public void h(int value) {}
    public void i(int value) {}
    public void j(int value) {}
    public void a(int first, int second) {}
    public void b(int first, int second) {}
    public void a(int value, String text) {}
    public void a(int first, int second, int third) {}
    public void a(LocalAudioStats stats) {}
    public void a(LocalVideoStats stats) {}
    public void a(String uid, RemoteAudioStats stats) {}
    public void a(String uid, RemoteVideoStats stats) {}
    public void a(RoomStats stats) {}
    public void a(ThunderNotification.RoomStats stats) {}
    public void a(String text, int first, int second, int third) {}
    public void b(String text, int first, int second, int third) {}
    public void c(String text, int first, int second, int third) {}
    public void d(String text, int first, int second, int third) {}
    public void a(String first, String second, boolean flag) {}
    public void b(String first, String second, boolean flag) {}
    public void a(String first, String second, int value) {}
    public void a(String text, int value) {}
    public void b(String text, int value) {}
    public void a(String text, int first, int second) {}
    public void a(String text, int value, short first, short second) {}

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
        public int pts;
    }

    public static class RoomStats {
        public int temp;
    }

    public static class LocalVideoStats {
        public int sentBitrate, sentFrameRate, renderOutputFrameRate, targetBitRate, targetFrameRate,
                qualityAdaptIndication, encoderOutputFrameRate, encodedBitrate, encodedFrameWidth,
                encodedFrameHeight, encodedFrameCount, encodedType, codecType, configBitRate,
                configFrameRate, configWidth, configHeight;
    }

    public static class LocalAudioStats {
        public int encodedBitrate, numChannels, sendSampleRate, sendBitrate;
        public boolean enableVad;
    }

    public static class RemoteVideoStats {
        public int delay, width, height, receivedBitrate, decoderOutputFrameRate, rendererOutputFrameRate,
                packetLossRate, rxStreamType, totalFrozenTime, frozenRate, codecType, decodedType;
    }

    public static class RemoteAudioStats {
        public int quality, networkTransportDelay, jitterBufferDelay, totalDelay, frameLossRate, numChannels,
                receivedSampleRate, receivedBitrate, totalFrozenTime, frozenRate;
    }

    public static class DeviceStats {
        public double cpuTotalUsage, cpuAppUsage, memoryAppUsage, memoryTotalUsage;
    }

    public static class MixAudioInfo {
        public String uid;
        public int volume;
    }

    public static class MixVideoInfo {
        public String uid;
        public int width, height, cropX, cropY, cropW, cropH, layoutX, layoutY, layoutW, layoutH, zOrder;
        public float alpha;
    }
}
