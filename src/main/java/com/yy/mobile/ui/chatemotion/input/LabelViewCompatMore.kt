/*
 * Row of hot-word labels plus a "more" button, inflated from a layout in onFinishInflate. Views
 * are nullable until then, so most setters silently do nothing if called earlier. Labels pass
 * through an optional filter before being added, and each child gets the hot-word background. A
 * headline mode hides the more button and caps the label width from the screen size.
 */
package com.yy.mobile.ui.chatemotion.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.yy.mobile.livebizwrapper.chatinput.view.ITagFilterListener
import com.yy.mobile.memoryrecycle.views.YYLinearLayout
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.ui.widget.labelView.LabelView
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.common.ScreenUtils

class LabelViewCompatMore : YYLinearLayout {
    companion object {
        const val TAG = "LabelViewCompatMore"
    }

    private var hotWordsView: LabelView? = null

    private var moreButton: View? = null

    private var tagFilterListener: ITagFilterListener? = null

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * Without a filter listener, the original words are used unchanged.
     */
    fun updateHotWords(originWords: List<Label>) {
        val filterWords: List<Label> = tagFilterListener?.filterLabels(originWords) ?: originWords
        MLog.info(TAG, "updateHotWord called, originWords = $originWords, filterWords = $filterWords")
        hotWordsView?.addTags(filterWords)
        val len = hotWordsView?.childCount ?: 0
        // The range includes len; the safe call skips any index with no child.
        for (i in 0..len) {
            hotWordsView?.getChildAt(i)?.setBackgroundResource(R.drawable.bg_hot_words_label)
        }
    }

    /**
     * In headline mode the width is the screen width minus 20dp, or in landscape the screen height
     * minus 120dp.
     */
    fun setLimitRows(i: Int, isLiveMobileHeadLine: Boolean = false) {
        hotWordsView?.limitRows = i
        if (isLiveMobileHeadLine) {
            moreButton?.visibility = View.GONE
            var maxWidth = ResolutionUtils.getScreenWidth(context) - 20.dpToPx(context)
            if (ScreenUtils.isLandscape()) {
                maxWidth = ResolutionUtils.getScreenHeight(context) - 120.dpToPx(context)
            }
            hotWordsView?.layoutWidth = maxWidth
        }
    }

    /**
     * Estimates 42dp per limited row, e.g. limitRows 3 gives 126dp in pixels; a view that is not
     * VISIBLE reports 0.
     */
    fun getAllHeight(): Int {
        return if (visibility == View.VISIBLE) {
            (hotWordsView?.limitRows ?: 0) * SizeUtils.dipToPx(42)
        } else {
            0
        }
    }

    /**
     * Child views exist only after this runs; the listener setters below need it to have happened
     * first.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.labelview_more_item_layout, this)
        hotWordsView = findViewById(R.id.hot_words_summary)
        moreButton = findViewById(R.id.btn_more)
    }

    fun setMoreItemClickListener(listener: () -> Unit) {
        moreButton?.setOnClickListener { listener.invoke() }
    }

    fun setOnLabelClickListener(clickListener: (Label, Int) -> Unit) {
        hotWordsView?.setOnLabelClickListener { label: Label, i: Int -> clickListener.invoke(label, i) }
    }

    fun setTagFilterListener(listener: ITagFilterListener?) {
        tagFilterListener = listener
    }

    /**
     * Needs inflation and a non-null tags list, otherwise the !! throws.
     */
    fun hasNoTags(): Boolean {
        return hotWordsView?.tags?.size!! == 0
    }
}
