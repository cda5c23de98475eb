/*
 * Title bar that builds its children in code: a back icon at the start, a centered title and image
 * description view, and a done button at the end. Each setter configures one child and returns
 * this, so calls chain from a single TitleView reference. The title and done button stay hidden
 * until setTitle or one of the apply style methods makes them visible. The done button text reads
 * the selected count and the selectable maximum only when a style method runs, so it must be
 * called again to refresh after the selection changes.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.union.builtin.R

/**
 * 标题栏
 */
class TitleView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {

    companion object {
        const val TAG = "TitleView"
    }

    /**
     * Sizes are dp values converted to float pixels and truncated with toInt where the layout
     * params use them.
     */
    private val startMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f,
        resources.displayMetrics
    )

    private val endMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        resources.displayMetrics
    )

    private val itemHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        30f,
        resources.displayMetrics
    )

    private val textPaddingStart = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f,
        resources.displayMetrics
    )

    private val textPaddingEnd = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f,
        resources.displayMetrics
    )

    private val iconSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        resources.displayMetrics
    )

    private val backIcon = ImageView(context).apply {
        id = R.id.back_img_of_title_view
    }

    private val titleText = TextView(context).apply {
        visibility = View.GONE
        textSize = 16f
        setTextColor(Color.parseColor("#ffffff"))
    }

    /**
     * Hidden until updateDoneButton runs from an apply style method; its side padding comes from
     * the 12dp text paddings.
     */
    private val rightTitleText = TextView(context).apply {
        textSize = 16f
        gravity = Gravity.CENTER
        visibility = View.GONE
        setTextColor(Color.parseColor("#666666"))
        setPadding(textPaddingStart.toInt(), 0, textPaddingEnd.toInt(), 0)
    }

    /**
     * Built with this view's context, so it observes the picker view model only when that context
     * is a FragmentActivity.
     */
    private val descView = ImageDescShowView(context)

    private val backIconParams = LayoutParams(iconSize.toInt(), iconSize.toInt()).apply {
        addRule(RelativeLayout.CENTER_VERTICAL)
        addRule(RelativeLayout.ALIGN_PARENT_START)
        leftMargin = startMargin.toInt()
    }

    /**
     * Centered like the title, so the two overlap unless hideDesc removes the description.
     */
    private val descParams = LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight.toInt()).apply {
        leftMargin = startMargin.toInt()
        addRule(RelativeLayout.CENTER_IN_PARENT)
    }

    private val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        addRule(RelativeLayout.CENTER_IN_PARENT)
    }

    private val rightTitleParams = LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight.toInt()).apply {
        addRule(RelativeLayout.CENTER_VERTICAL)
        addRule(RelativeLayout.ALIGN_PARENT_END)
        rightMargin = endMargin.toInt()
    }

    /**
     * Children added later draw on top, so the description view sits above the title where they
     * overlap.
     */
    init {
        addView(backIcon, backIconParams)
        addView(titleText, titleParams)
        addView(rightTitleText, rightTitleParams)
        addView(descView, descParams)
    }

    /**
     * For example, 3 selected with a maximum of 9 gives 完成(3/9) and marks the button selected; 0
     * gives plain 完成 and clears the selected state.
     */
    private fun updateDoneButton() {
        rightTitleText.visibility = View.VISIBLE
        val selected = SelectedItemCollector.getCount()
        val total = SelectorSpec.getInstance().maxSelectable
        if (selected == 0) {
            rightTitleText.isSelected = false
            rightTitleText.text = "完成"
            rightTitleText.setTextColor(resources.getColor(R.color.social_color_4))
        } else {
            rightTitleText.isSelected = true
            rightTitleText.setTextColor(resources.getColor(R.color.color_t1_1))
            rightTitleText.text = "完成($selected/$total)"
        }
    }

    /**
     * The two style methods differ only in the background drawable.
     */
    fun applyPhotoDoneStyle(): TitleView {
        rightTitleText.background = context.getDrawable(R.drawable.photo_selected_button_bg)
        updateDoneButton()
        return this
    }

    fun applyPreviewDoneStyle(): TitleView {
        rightTitleText.background = context.getDrawable(R.drawable.preview_selected_button_bg)
        updateDoneButton()
        return this
    }

    /**
     * The listener is installed even when onClick is null, in which case a click does nothing.
     */
    fun setBackIcon(iconRes: Int, onClick: ((View) -> Unit)? = null): TitleView {
        backIcon.setImageResource(iconRes)
        backIcon.setOnClickListener {
            onClick?.invoke(it)
        }
        return this
    }

    fun setTitle(title: String = ""): TitleView {
        titleText.visibility = View.VISIBLE
        titleText.text = title
        return this
    }

    fun hideDesc(): TitleView {
        descView.visibility = View.GONE
        return this
    }

    fun setDescText(title: String = ""): TitleView {
        descView.setTextDesc(title)
        return this
    }

    fun setDescWithClick(desc: String = "", onClick: ((View) -> Unit)? = null): TitleView {
        descView.setTextDescWithClick(desc, onClick)
        return this
    }

    fun setRightTitleClickListener(onClick: ((View) -> Unit)? = null): TitleView {
        rightTitleText.setOnClickListener {
            onClick?.invoke(it)
        }
        return this
    }

}
