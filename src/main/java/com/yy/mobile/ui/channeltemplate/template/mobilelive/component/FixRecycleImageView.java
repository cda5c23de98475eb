/*
 * An image view that keeps its picture across window detachment. It grabs the current drawable,
 * lets RecycleImageView run its detach handling, then sets the same drawable back.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.mobile.image.RecycleImageView;

public class FixRecycleImageView extends RecycleImageView {
    public FixRecycleImageView(Context context) {
        super(context);
    }

    // 脱离窗口后恢复原有图片
    @Override
    public void onDetachedFromWindow() {
        // Read before super runs, because the base detach handling may change what the view holds.
        Drawable drawable = getDrawable();
        super.onDetachedFromWindow();
        setImageDrawable(drawable);
    }

    public FixRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
