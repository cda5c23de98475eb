/*
 * Operations to change a built notification's text, timing, vibration, icon, look and callbacks,
 * and to put it on screen with show(); PopupNotification implements it as a popup window.
 */
package com.yy.mobile.ui.widget.instationnotification;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface INotificationController {

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setDuration(long duration);

    /**
     * Finite impulse. set array like as [200, 200, 300, 500]
     */
    void setVibratePattern(long... pattern);

    void setIconResource(int iconResource);

    void setOnClickListener(View.OnClickListener listener);

    void setBackground(Drawable background);

    void setPopupAnimation(int animationStyle);

    void setCustomView(View customView);

    void setEventHandler(HandleNotificationEvent eventHandler);

    void show();
}
