/*
 * Inflates a loading layout into itself and, each time it is attached to a window, spins its
 * centre image using a rotation animation from resources.
 */
package com.yy.mobile.ui.revenueact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.yy.union.builtin.R

class RevenueActLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_revenue_act_loading, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val animation =
            AnimationUtils.loadAnimation(context, R.anim.rotate_view_revenue_act_loading)
        animation?.let {
            findViewById<ImageView>(R.id.center_image).apply {
                // Posting defers the start until the current attach pass has finished on the UI
                // thread.
                post {
                    this.startAnimation(animation)
                }
            }

        }
    }

}
