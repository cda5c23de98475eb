// Stand-in for the OrangeFilter beauty/effect engine (native), which is outside code.
package tv.athena.ofwrapper;

public class OrangeFilter {
    /**
     * One frame handed to the effect engine.
     */
    public static class OF_FrameData {
    }
}
