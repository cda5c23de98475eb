/*
 * Treats an ACTION_UP that lands on a clickable or long-clickable descendant as intercepted. The
 * check runs only for events on the view that are not yet intercepted; otherwise isIntercepted is
 * returned unchanged.
 */
package mobile.yy.com.toucheventbus;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class InterceptClickHandler extends AttachToViewTouchEventHandler<ViewGroup> {

    public static final String TAG = "TouchEventHandler";
    @Override
    public boolean onTouch(ViewGroup view, MotionEvent event, boolean isIntercepted, boolean isOnView) {
        if (!isIntercepted && isOnView && event.getAction() == MotionEvent.ACTION_UP) {
            isIntercepted = performClick(view, event);
        }
        return isIntercepted;
    }

    /**
     * Children are checked in index order. The method recurses only into non-clickable groups that
     * lie under the event, and the first clickable hit is logged and returns true. Example: an up
     * over a plain group holding a clickable Button returns true through the recursion.
     */
    public boolean performClick(ViewGroup viewGroup, MotionEvent event) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (TouchEventHandlerUtil.isOnView(event, v)) {
                if (v.isClickable() || v.isLongClickable()) {
                    Log.i(TAG, name() + " hit v = " + v);
                    return true;
                } else if (v instanceof ViewGroup) {
                    if (performClick(((ViewGroup) v), event)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
