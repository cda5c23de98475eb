/*
 * Turns the settings held by AbsNotificationBuilder into a ready controller. build() asks the
 * subclass's createController for a new controller attached to the given view group. It then
 * copies each stored setting onto that controller before returning it.
 */
package com.yy.mobile.ui.widget.instationnotification

import android.content.Context
import android.view.ViewGroup

abstract class NotificationBuilder(context: Context) : AbsNotificationBuilder(context) {

    override fun build(attachedView: ViewGroup): INotificationController {
        return createController(attachedView).also {
            it.setCustomView(customView)
            it.setBackground(background)
            it.setPopupAnimation(animationStyle)
            it.setIconResource(gravity)
            it.setTitle(title)
            it.setSubtitle(subtitle)
            // The vibrate pattern is applied only when one was set; a null pattern skips the call.
            vibratePattern?.let { pattern ->
                it.setVibratePattern(*pattern)
            }
            it.setDuration(duration)
            it.setOnClickListener(clickListener)
            it.setEventHandler(eventHandler)
        }
    }

    abstract fun createController(attachedView: ViewGroup): INotificationController

}
