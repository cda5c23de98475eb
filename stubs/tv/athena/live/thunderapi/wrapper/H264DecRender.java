// Stand-in for the RTC engine's native H.264 decode-and-render library (outside code): the library
// is not shipped, so no decoder is available and there is no decoder info.
package tv.athena.live.thunderapi.wrapper;

public class H264DecRender {
    /** The decoder info: empty, as no decoder is loaded. */
    public static String a() {
        return "";
    }

    /** Whether the decoder is available: never. */
    public static boolean b() {
        return false;
    }
}
