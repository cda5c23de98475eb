/*
 * Shows an image description text beside an arrow icon that rotates when the shared picker view
 * model's checked flag changes. The layout is inflated into this LinearLayout at construction, and
 * its two children are looked up lazily on first use. With a FragmentActivity context, the view
 * gets YImageMainViewModel from that activity's view model store and observes checked for the
 * activity's lifecycle. It collapses the arrow on true and expands it otherwise. Callers set the
 * text, and optionally one click callback shared by both children.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.yy.mobile.newphotopick.internal.vm.YImageMainViewModel
import com.yy.union.builtin.R

class ImageDescShowView(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {

    companion object {
        const val TAG = "ImageDescShowView"
    }

    /**
     * 12dp converted to pixels for the left and right padding set in init; at density 3.0 this is
     * 36px.
     */
    private val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics
    ).toInt()

    private val rootView = LayoutInflater.from(context).inflate(R.layout.image_desc_show_view, this, true)

    private val txtImageDescLazy = lazy {
        rootView.findViewById<TextView>(R.id.txt_image_desc_show)
    }

    private val txtImageDesc by txtImageDescLazy

    private val circleDownUpViewLazy = lazy {
        rootView.findViewById<ImageView>(R.id.circleDownUpView)
    }

    private val circleDownUpView by circleDownUpViewLazy

    private var viewModel: YImageMainViewModel? = null

    init {
        setPadding(padding, 0, padding, 0)
        // With any other context the view model stays null and the arrow never rotates.
        if (context is FragmentActivity) {
            viewModel = YImageMainViewModel.obtain(context.viewModelStore)
            // A null value counts as not checked and expands the arrow.
            viewModel?.checked?.observe(context, Observer { isCheck ->
                if (isCheck == true) {
                    animateCircleCollapse()
                } else {
                    animateCircleExpand()
                }
            })
        }
    }

    fun setTextDesc(textDesc: String = "") {
        txtImageDesc.text = textDesc
    }

    fun setTextDescWithClick(textDesc: String = "", onClick: ((View) -> Unit)? = null) {
        txtImageDesc.text = textDesc
        txtImageDesc.setOnClickListener {
            onClick?.invoke(it)
        }
        circleDownUpView.setOnClickListener {
            onClick?.invoke(it)
        }
    }

    private fun animateCircleCollapse() {
        // Each animation starts from a fixed angle, so the arrow jumps to 180 or 0 before turning.
        val animator = ObjectAnimator.ofFloat(circleDownUpView, "rotation", 180f, 360f)
        animator.duration = 200
        animator.start()
    }

    private fun animateCircleExpand() {
        val animator = ObjectAnimator.ofFloat(circleDownUpView, "rotation", 0f, 180f)
        animator.duration = 200
        animator.start()
    }
}
