/*
 * Glide target for the goto button's link icon. Once the drawable loads, it makes the button
 * visible, hides the controller's default text and shows the image, so the text and icon swap only
 * on a successful load.
 */
package com.yy.live.module.userlevel

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garvato.core.level.UserLevelUpdateNotify

class UserLevelUpdateNotifyImageTarget(
    private val imageView: ImageView,
    private val controller: UserLevelUpdateWindowController,
    private val notify: UserLevelUpdateNotify,
) : SimpleTarget<Drawable>() {

    override fun onResourceReady(
        resource: Drawable, transition: Transition<in Drawable>?
    ) {
        imageView.visibility = View.VISIBLE
        controller.defaultTextView?.visibility = View.GONE
        imageView.setImageDrawable(resource)
    }
}
