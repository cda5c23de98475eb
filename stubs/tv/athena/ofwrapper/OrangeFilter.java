// Stand-in for the OrangeFilter beauty/effect engine (native), which is outside code.
package tv.athena.ofwrapper;

public class OrangeFilter {
    /**
     * One frame handed to the effect engine.
     */
    public static class OF_FrameData {
        /** Frame width and height in pixels. */
        public int b;
        public int c;
        /** Per-face data of the frame (one slot per detected face). */
        public OF_FaceFrameData[] g;
        /** Segmentation (portrait mask) data of the frame, if any. */
        public OF_SegmentFrameData j;
    }

    /**
     * Segmentation data of a frame: a holds the mask texture.
     */
    public static class OF_SegmentFrameData {
        public OF_Texture a;
    }

    /**
     * One face of a frame: a holds the landmark points (x, y pairs, normalised), e a score.
     */
    public static class OF_FaceFrameData {
        public float[] a;
        public float e;
    }

    /**
     * A GL texture handed to the engine: a texture id, b target, c format, d width, e height.
     */
    public static class OF_Texture {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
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
