/*
 * Abstract panel view that KeyboardSelectLayout hosts and calls onShow and onHide on as the soft
 * keyboard appears or disappears.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseKeyboardView extends RelativeLayout {

    public BaseKeyboardView(Context context) {
        super(context);
    }

    public abstract void onHide();

    public abstract void onShow(View v);

    public abstract void onReset();
}
