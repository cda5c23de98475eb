// Stand-in for the OrangeFilter beauty/effect engine (native), which is outside code.
package tv.athena.ofwrapper;

public class OrangeFilter {
    /**
     * One frame handed to the effect engine.
     */
    public static class OF_FrameData {
        /** Per-face data of the frame (one slot per detected face). */
        public OF_FaceFrameData[] g;
    }

    /**
     * One face of a frame: a holds the landmark points (x, y pairs, normalised), e a score.
     */
    public static class OF_FaceFrameData {
        public float[] a;
        public float e;
    }

    public static class OF_Texture {
    }

    public static class OF_Param {
    }

    public static class OF_Paramf {
    }

    public static class OF_EffectInfo {
        /** The effect's version as the engine reports it. */
        public int a;
    }

    public interface MessageCallbackListener {
        String onMessageCallback(int code, String message);
    }
}
