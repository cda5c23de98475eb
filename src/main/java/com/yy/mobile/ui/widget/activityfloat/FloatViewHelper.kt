/*
 * Builder collects the layout, tag, gravity, offsets, animator and callbacks, and show() inflates
 * the layout into the activity's android.R.id.content. Each shown view is mapped to its builder in
 * a weak map. Later, dismiss() finds the view by tag and uses that entry to run the hide animation
 * and the dismiss callbacks. A Builder needs setLayout before show(), or show() reports failure
 * and adds nothing.
 */
package com.yy.mobile.ui.widget.activityfloat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.WeakHashMap
import com.yy.mobile.ui.widget.activityfloat.anim.AnimatorManager
import com.yy.mobile.ui.widget.activityfloat.anim.DefaultAnimator
import com.yy.mobile.ui.widget.activityfloat.interfaces.OnFloatAnimator
import com.yy.mobile.ui.widget.activityfloat.interfaces.OnFloatCallbacks
import com.yy.mobile.ui.widget.activityfloat.interfaces.OnInvokeView

/**
 * Floating views inside one activity: each is added over the activity's content under a tag, and
 * found, asked or dismissed again by activity and tag.
 */
object FloatViewHelper {

    @JvmStatic
    fun builder(activity: Activity) = Builder(activity)

    /**
     * Keys are weak, and entries are also dropped on detach and on dismiss, so a builder and its
     * activity are not held after the view is gone.
     */
    private val builders = WeakHashMap<View, Builder>()

    private fun content(activity: Activity): ViewGroup? = activity.findViewById(android.R.id.content)

    @JvmStatic
    fun getFloatView(activity: Activity, tag: String?): View? = content(activity)?.findViewWithTag(tag)

    /**
     * Null when no view has the tag; otherwise whether the found view is visible.
     */
    @JvmStatic
    fun isShow(activity: Activity, tag: String?): Boolean? = getFloatView(activity, tag)?.let { it.visibility == View.VISIBLE }

    @JvmStatic
    fun dismiss(activity: Activity, tag: String?) {
        val view = getFloatView(activity, tag) ?: return
        // Null for a view not added by show() or already forgotten; the removal then runs without
        // callbacks.
        val builder = builders.remove(view)
        val parent = view.parent as? ViewGroup
        // Removal and both dismiss callbacks run together, so during a hide animation the view
        // stays in its parent until the end.
        val remove = {
            parent?.removeView(view)
            builder?.callbacks?.onDismiss(view)
            builder?.callbacks?.dismiss()
        }
        val animator = AnimatorManager(builder?.animator, view, parent).createHideAnimator()
        // When no hide animator is made, the view goes at once.
        if (animator == null) {
            remove()
        } else {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    remove()
                }
            })
            animator.start()
        }
    }

    class Builder(private val activity: Activity) {
        var animator: OnFloatAnimator? = DefaultAnimator()
        var callbacks: OnFloatCallbacks? = null
        /**
         * Without setGravity the view sits at the top-start corner of the content.
         */
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0
        private var tag: String? = null
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null

        fun setAnimator(animator: OnFloatAnimator?) = apply { this.animator = animator }

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun setTag(tag: String?) = apply { this.tag = tag }

        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun registerCallbacks(callbacks: OnFloatCallbacks) = apply { this.callbacks = callbacks }

        /** Adds the view unless one with the same tag is there; callbacks hear whether it was. */
        fun show() {
            val parent = content(activity)
            // Nothing is added without a content view, without a layout, or when the tag is
            // already on screen; onEvent(false) reports it, with "" for a null tag.
            if (parent == null || layoutId == 0 || getFloatView(activity, tag) != null) {
                callbacks?.onEvent(false, tag ?: "", null)
                return
            }
            // Inflating against the parent without attaching lets the XML layout attributes
            // resolve; addView below attaches it with its own params.
            val view = LayoutInflater.from(activity).inflate(layoutId, parent, false)
            view.tag = tag
            if (view.id == View.NO_ID) {
                view.id = View.generateViewId()
            }
            builders[view] = this
            // The builder holds the activity, so it is forgotten once the view leaves the window.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    builders.remove(v)
                }
            })
            // The view is handed over before it is added, so it can be filled in before its first
            // layout.
            invokeView?.onInvoke(view)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
            // Offsets are translations from the gravity position, not margins: with Gravity.END
            // and offsetX -20 the view is drawn 20px left of the end edge.
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            parent.addView(view, params)
            callbacks?.onEvent(true, tag ?: "", view)
            callbacks?.onShow(view)
            // The show animation starts only after the view is in its parent and both callbacks
            // have run.
            AnimatorManager(animator, view, parent).createShowAnimator()?.start()
        }
    }
}
