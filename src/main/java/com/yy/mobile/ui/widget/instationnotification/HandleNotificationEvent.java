/*
 * Callbacks a notification raises when it closes or is swiped away.
 */
package com.yy.mobile.ui.widget.instationnotification;

public interface HandleNotificationEvent {

    void onDismiss();

    void onSwipeAway();

}
