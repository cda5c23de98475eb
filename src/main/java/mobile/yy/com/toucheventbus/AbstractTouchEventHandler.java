package mobile.yy.com.toucheventbus;

import android.view.MotionEvent;

import java.util.Collections;
import java.util.List;

/**
 * Base of the touch handlers: holds the views it is attached to, passes the intercept state on
 * unchanged and has no next handlers.
 */
public abstract class AbstractTouchEventHandler<VIEW> implements TouchEventHandler<VIEW, TouchViewHolder<VIEW>> {

    private final TouchViewHolder<VIEW> holder = new TouchViewHolder<>();

    @Override
    public boolean onTouch(VIEW view, MotionEvent event, boolean isIntercepted) {
        return isIntercepted;
    }

    @Override
    public boolean forceMonitor() {
        return false;
    }

    @Override
    public List<Class<? extends TouchEventHandler<?, ? extends TouchViewHolder<?>>>> nextHandler() {
        return Collections.emptyList();
    }

    @Override
    public TouchViewHolder<VIEW> getViewHolder() {
        return holder;
    }

    public String name() {
        return getClass().getSimpleName();
    }
}
