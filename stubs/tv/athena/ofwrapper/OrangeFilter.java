// Stand-in for the OrangeFilter beauty/effect engine (native), which is outside code.
package tv.athena.ofwrapper;

public class OrangeFilter {
    /**
     * One frame handed to the effect engine.
     */
    public static class OF_FrameData {
    }

    public static class OF_Texture {
    }

    public static class OF_Param {
    }

    public static class OF_Paramf {
    }

    public static class OF_EffectInfo {
    }

    public interface MessageCallbackListener {
        String onMessageCallback(int code, String message);
    }
}
