/*
 * Collects drawables for view states into a StateListDrawable. A default drawable is added last
 * when the result is set as a view background.
 */
package com.yy.mobile.ui.widget.iconfont.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

/**
 * 用于对不同状态下的Drawable进行配置
 *
 */
public class ShapeListBuilder {

    public Drawable defaultDrawable;
    public StateListDrawable stateList;

    public ShapeListBuilder(Drawable drawable) {
        this.defaultDrawable = drawable;
        this.stateList = new StateListDrawable();
    }

    public static ShapeListBuilder create(Drawable drawable) {
        return new ShapeListBuilder(drawable);
    }

    /**
     * States are matched in the order they were added, so the earlier entry wins when several
     * match. A negative state id means that state must be absent.
     */
    public ShapeListBuilder addState(Drawable drawable, int... stateSet) {
        this.stateList.addState(stateSet, drawable);
        return this;
    }

    public void applyTo(View view) {
        // An empty state set matches every state, so adding it last makes the default the
        // fallback. Each applyTo() call appends another such entry.
        addState(defaultDrawable, new int[]{});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(this.stateList);
        } else {
            view.setBackgroundDrawable(this.stateList);
        }
    }

}
