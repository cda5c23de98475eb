package tv.athena.live.thunderapi.yyvideolib;

/**
 * Video constants of the video library; converted to the engine's by ordinal.
 */
public class AthVideoConstant {
    public enum ViewType {
        GL_VIEW, SURFACE_VIEW, TEXTURE_VIEW
    }

    public enum ScaleMode {
        FillParent, AspectFit, ClipToBounds
    }

    public enum CameraType {
        FACING_FRONT, FACING_BACK
    }

    public enum RotationAngle {
        ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270
    }

    public enum WaterMarkOrigin {
        LeftTop, RightTop, LeftBottom, RightBottom
    }
}
