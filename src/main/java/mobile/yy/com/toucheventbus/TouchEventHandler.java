/*
 * Contract for a touch handler: onTouch gets each event and an upper-level intercept flag,
 * nextHandler returns handler classes, and getViewHolder returns the holder.
 */
package mobile.yy.com.toucheventbus;

import android.view.MotionEvent;

import java.util.List;

public interface TouchEventHandler<VIEW, HOLDER extends TouchViewHolder<VIEW>> {

    /**
     * @param isIntercepted 是否已经被上级拦截
     */
    boolean onTouch(VIEW view, MotionEvent event, boolean isIntercepted);

    boolean forceMonitor();

    List<Class<? extends TouchEventHandler<?, ? extends TouchViewHolder<?>>>> nextHandler();

    HOLDER getViewHolder();
}
