/*
 * Wraps a PopupNotification behind the INotificationController interface. The constructor builds
 * the popup from the given context, host view group and builder. show() and every setter pass
 * their arguments unchanged to that popup. Builder only subclasses PopupNotification.Builder and
 * adds nothing, so a builder of this type can be handed straight to the popup.
 */
package com.yy.mobile.ui.widget.instationnotification

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

class InStationNotification(
    context: Context,
    attachedView: ViewGroup,
    builder: Builder) : INotificationController {

    class Builder(context: Context) : PopupNotification.Builder(context)

    /**
     * Built once in the constructor, so the popup exists before any setter is called on this
     * wrapper.
     */
    private val delegate: INotificationController = PopupNotification(context, attachedView, builder)

    override fun show() = delegate.show()

    override fun setEventHandler(eventHandler: HandleNotificationEvent?) {
        delegate.setEventHandler(eventHandler)
    }

    override fun setPopupAnimation(anim: Int) {
        delegate.setPopupAnimation(anim)
    }

    override fun setCustomView(customView: View?) {
        delegate.setCustomView(customView)
    }

    override fun setVibratePattern(vararg vbPattern: Long) {
        // The spread operator passes the pattern on as the same vararg elements, not as one array
        // argument.
        delegate.setVibratePattern(*vbPattern)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        delegate.setOnClickListener(listener)
    }

    override fun setTitle(title: String?) {
        delegate.setTitle(title)
    }

    override fun setIconResource(icon: Int) {
        delegate.setIconResource(icon)
    }

    override fun setSubtitle(subtitle: String?) {
        delegate.setSubtitle(subtitle)
    }

    override fun setBackground(drawable: Drawable?) {
        delegate.setBackground(drawable)
    }

    override fun setDuration(duration: Long) {
        delegate.setDuration(duration)
    }
}
