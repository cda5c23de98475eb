package tv.athena.live.thunderimpl;

import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderNotification;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderimpl.converter.AthConverter;

/**
 * Adapts SDK events to an AthThunderEventHandler. Each override calls the proxy method with the
 * same name and arguments, and SDK-owned types go through AthConverter first.
 */
public class AthThunderEventHandlerImpl extends ThunderEventHandler {

    /**
     * Public and mutable, and no override null-checks it. It must be set before events arrive, or
     * every callback throws NullPointerException.
     */
    public AthThunderEventHandler proxy;

    public AthThunderEventHandlerImpl(AthThunderEventHandler proxy) {
        this.proxy = proxy;
    }

    @Override
    public void a(AudioVolumeInfo[] infos, int value) {
        // A null array stays null for the proxy rather than becoming an empty array.
        if(infos == null) {
            // The cast selects the array overload. A bare null could also match other two-argument
            // a overloads, such as one taking a String.
            proxy.a((AthThunderEventHandler.AudioVolumeInfo[]) null, value);
        }else {
            // The output has the same length and order as the input: element i is the converted
            // infos[i].
            AthThunderEventHandler.AudioVolumeInfo[] temp = new AthThunderEventHandler.AudioVolumeInfo[infos.length];
            for(int i= 0;i<infos.length;++i) {
                temp[i] = AthConverter.Companion.convert(infos[i]);
            }
            proxy.a(temp, value);
        }
    }

    @Override
    public void a(boolean flag) {
        proxy.a(flag);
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
        proxy.a(flag, value);
    }

    @Override
    public void a(boolean flag, int first, int second) {
        proxy.a(flag, first, second);
    }

    @Override
    public void a(byte[] data) {
        proxy.a(data);
    }

    @Override
    public void b(byte[] data){
        proxy.b(data);
    }

    @Override
    public void a(byte[] data, String text) {
        proxy.a(data, text);
    }

    /**
     * Stats are converted before forwarding, so the proxy only receives its own types.
     */
    @Override
    public void a(ThunderEventHandler.DeviceStats stats) {
        proxy.a(AthConverter.Companion.convert(stats));
    }

    @Override
    public void a() {
        proxy.a();
    }

    @Override
    public void b() {
        proxy.b();
    }

    @Override
    public void c() {
        proxy.c();
    }

    @Override
    public void a(byte[] data, long first, long second, String text, long third){
        proxy.a(data, first, second, text, third);
    }

    @Override
    public void a(int value) {
        proxy.a(value);
    }

    @Override
    public void b(int value) {
        proxy.b(value);
    }

    @Override
    public void c(int value) {
        proxy.c(value);
    }

    @Override
    public void d(int value) {
        proxy.d(value);
    }

    @Override
    public void e(int value) {
        proxy.e(value);
    }

    @Override
    public void f(int value) {
        proxy.f(value);
    }

    @Override
    public void g(int value) {
        proxy.g(value);
    }

    @Override
    public void h(int value) {
        proxy.h(value);
    }

    @Override
    public void i(int value) {
        proxy.i(value);
    }

    @Override
    public void a(int first, int second) {
        proxy.a(first, second);
    }

    @Override
    public void b(int first, int second) {
        proxy.b(first, second);
    }

    @Override
    public void j(int value) {
        proxy.j(value);
    }

    @Override
    public void a(int value, String text) {
        proxy.a(value, text);
    }

    @Override
    public void a(int first, int second, int third) {
        proxy.a(first, second, third);
    }

    @Override
    public void a(ThunderEventHandler.LocalAudioStats stats) {
        proxy.a(AthConverter.Companion.convert(stats));
    }

    @Override
    public void a(ThunderEventHandler.LocalVideoStats stats) {
        proxy.a(AthConverter.Companion.convert(stats));
    }

    @Override
    public void a(String text, ThunderEventHandler.RemoteAudioStats stats) {
        proxy.a(text, AthConverter.Companion.convert(stats));
    }

    @Override
    public void a(String text, ThunderEventHandler.RemoteVideoStats stats) {
        proxy.a(text, AthConverter.Companion.convert(stats));
    }

    @Override
    public void a(ThunderEventHandler.RoomStats stats) {
        proxy.a(AthConverter.Companion.convert(stats));
    }

    /**
     * This takes the ThunderNotification RoomStats, not the ThunderEventHandler one above. Both
     * overloads must stay.
     */
    @Override
    public void a(ThunderNotification.RoomStats stats) {
        proxy.a(AthConverter.Companion.convert(stats));
    }

    @Override
    public void d(String text, int first, int second, int third) {
        proxy.d(text, first, second, third);
    }

    /**
     * a and b share this (String, String, boolean) signature. Keep each forwarding to the proxy
     * method of the same name.
     */
    @Override
    public void b(String first, String second, boolean flag) {
        proxy.b(first, second, flag);
    }

    @Override
    public void a(String first, String second, int value) {
        proxy.a(first, second, value);
    }

    @Override
    public void a(String text, int value) {
        proxy.a(text, value);
    }

    @Override
    public void a(String text, int first, int second) {
        proxy.a(text, first, second);
    }

    @Override
    public void b(String text, int value) {
        proxy.b(text, value);
    }

    @Override
    public void a(String text, int first, int second, int third) {
        proxy.a(text, first, second, third);
    }

    @Override
    public void b(String text, int first, int second, int third) {
        proxy.b(text, first, second, third);
    }

    @Override
    public void c(String text, int first, int second, int third) {
        proxy.c(text, first, second, third);
    }
    @Override
    public void a(String text, int value, short first, short second) {
        proxy.a(text, value, first, second);
    }

    @Override
    public void a(String first, String second, boolean flag) {
        proxy.a(first, second, flag);
    }
}
