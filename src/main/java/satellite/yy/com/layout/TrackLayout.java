package satellite.yy.com.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A root layout that hands every touch to the registered listener before the views see it. */
public class TrackLayout extends FrameLayout {
    public static TrackListener trackListener;

    public interface TrackListener {
        void onMotionEvent(MotionEvent event);
    }

    public TrackLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TrackListener listener = trackListener;
        if (listener != null) {
            listener.onMotionEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
