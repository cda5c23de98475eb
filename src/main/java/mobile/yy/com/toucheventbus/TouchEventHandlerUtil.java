package mobile.yy.com.toucheventbus;

import android.view.MotionEvent;
import android.view.View;

/**
 * Geometry of touch events against views, on screen coordinates (raw x/y).
 */
public class TouchEventHandlerUtil {

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static boolean isOnView(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /** Moves the event's location into the view's own coordinates. */
    public static void reviseToView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        event.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
    }
}
