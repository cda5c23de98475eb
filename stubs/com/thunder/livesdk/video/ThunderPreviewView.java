// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ThunderPreviewView extends FrameLayout {
    private final SurfaceView surface;

    public ThunderPreviewView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface);
    }

    public SurfaceView getSurfaceView() {
        return surface;
    }
}
