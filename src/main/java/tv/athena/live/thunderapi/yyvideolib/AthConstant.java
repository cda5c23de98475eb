package tv.athena.live.thunderapi.yyvideolib;

/**
 * Constants of the video library; converted to the engine's by ordinal.
 */
public class AthConstant {
    public enum MultiLianmaiMode {
        NormalMode, TwoPersonMode, FourPersonMode
    }
}
