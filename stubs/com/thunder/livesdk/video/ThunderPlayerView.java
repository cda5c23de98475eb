// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class ThunderPlayerView extends FrameLayout {
    private final SurfaceView surface;

    public ThunderPlayerView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface);
    }

    public View getView() {
        return surface;
    }
}
