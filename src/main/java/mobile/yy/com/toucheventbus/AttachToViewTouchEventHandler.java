/*
 * Adds an on-view flag to the touch callback. The superclass handles the event first and
 * reviseToView is applied to it. The four-argument onTouch then runs when the event is on the
 * view, or off it when forceMonitor() is true; otherwise the superclass result stands.
 */
package mobile.yy.com.toucheventbus;

import android.view.MotionEvent;
import android.view.View;

public abstract class AttachToViewTouchEventHandler<VIEW extends View> extends AbstractTouchEventHandler<VIEW> {

    @Override
    public boolean onTouch(VIEW view, MotionEvent event, boolean isIntercepted) {
        boolean res = super.onTouch(view, event, isIntercepted);
        TouchEventHandlerUtil.reviseToView(view, event);

        if (TouchEventHandlerUtil.isOnView(event, view)) {
            return onTouch(view, event, isIntercepted, true);
        } else if (forceMonitor()) {
            return onTouch(view, event, isIntercepted, false);
        }
        return res;
    }

    public abstract boolean onTouch(VIEW view, MotionEvent event, boolean isIntercepted, boolean isOnView);
}
