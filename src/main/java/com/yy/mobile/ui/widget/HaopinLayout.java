package com.yy.mobile.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Layout of the "rate us" (好评) prompt. The delayed start builds one a second after the main
 * activity starts and keeps it only through a weak reference; it shows nothing until content is
 * added to it.
 */
public class HaopinLayout extends FrameLayout {

    public HaopinLayout(Context context) {
        super(context);
    }
}
