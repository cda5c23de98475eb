/*
 * Inflates the subclass's layout and sets it as the content view. It then places and sizes the
 * window from the constructor's gravity, width and height, and finally passes the inflated root to
 * init for binding.
 */
package com.baidu.xirang.swanapp.impl.share.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of one layout, placed by gravity with the given width and height; subclasses bind its
 * views in init.
 */
public abstract class AbsDialog extends Dialog {

    protected final Context mContext;
    private final int mGravity;
    private final int mWidth;
    private final int mHeight;

    public AbsDialog(Context context, int theme, int gravity, int width, int height) {
        super(context, theme);
        mContext = context;
        mGravity = gravity;
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root element's layout params, so the window
        // attributes set below decide the size.
        View contentView = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
        setContentView(contentView);
        Window window = getWindow();
        // getWindow may return null. In that case the size and gravity are skipped, but init still
        // runs.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = mGravity;
            lp.width = mWidth;
            lp.height = mHeight;
            window.setAttributes(lp);
        }
        init(contentView);
    }

    protected abstract void init(View contentView);

    protected abstract int getLayoutRes();
}
