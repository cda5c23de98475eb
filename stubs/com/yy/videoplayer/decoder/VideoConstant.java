// Stand-in for the video player library (com.yy.videoplayer), which is outside code.
package com.yy.videoplayer.decoder;

public class VideoConstant {
    public enum ViewType {
        GL_VIEW, SURFACE_VIEW, TEXTURE_VIEW
    }
}
