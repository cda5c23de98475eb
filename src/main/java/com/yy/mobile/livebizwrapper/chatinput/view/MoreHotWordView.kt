/*
 * Shows hot words in a multi-row LabelView, with a loading view that stays visible until the first
 * non-empty list arrives. onFinishInflate finds both views, and initLabelView clears the tags and
 * sets a row limit for the current orientation. updateHotWords applies the optional filter and
 * passes the result to the IHotWordDiversity core when one is available. It then calls
 * initLabelView again so the new tags replace the old ones instead of being appended. The listener
 * and filter setters only store references; the click setter needs the LabelView found during
 * inflation.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View

import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.ui.widget.labelView.LabelView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

/**
 * Declared at top level, so it is visible across this package; a class with its own TAG, such as
 * LabelViewSingleLine, uses its own.
 */
const val TAG ="MoreHotWordView"
class MoreHotWordView : YYRelativeLayout {
    private var tagFilterListener: ITagFilterListener? = null

    private var labelView: LabelView? = null
    private var loadingView: View? = null

    private var viewCache: HashMap<Int, View?>? = null


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initLabelView()
        loadingView = findViewById(R.id.hot_words_label_loading)
    }

    private fun initLabelView() {
        labelView = findViewById(R.id.labelview_chat_hot_words)
        labelView?.clearTags()
        // Portrait allows 4 rows; any other orientation value gets 3.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            labelView?.setLimitRows(4)
        } else {
            labelView?.setLimitRows(3)
        }
    }


    fun updateHotWords(originWords: List<Label>) {
        val filterWords = tagFilterListener?.filterLabels(originWords) ?: originWords
        MLog.info(TAG, "updateHotWord called, originWords = $originWords, filterWords = $filterWords")

        // An empty result hides the labels but leaves the loading view as it was.
        if (!filterWords.isNullOrEmpty()) {
            // When getCore returns null, registration is skipped and the labels are still shown.
            ICoreManagerBase.getCore(IHotWordDiversity::class.java)?.bindLabels("1", filterWords)

            // Clears the old tags first, so addTags does not append to them.
            initLabelView()
            labelView?.addTags(filterWords)
            labelView?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
        } else {
            labelView?.visibility = View.GONE
        }
    }

    /**
     * If this runs before onFinishInflate, labelView is still null and the listener is dropped
     * without notice.
     */
    fun setHotWordClickListener(listener: (label: Label, position: Int) -> Unit) {
        labelView?.setOnLabelClickListener(
            LabelView.OnLabelClickListener { label, position ->
                listener(label, position)
            }
        )
    }

    fun setTagFilterListener(tagFilterListener: ITagFilterListener?) {
        this.tagFilterListener = tagFilterListener
    }

    /**
     * Runs initLabelView again, so the row limit follows the orientation at the time of the call.
     */
    fun refreshLabels() {
        initLabelView()
        val labels = labelView?.tags
        labelView?.addTags(labels)
    }

    /**
     * Creates the map on first use; stored nulls count as misses, so missing ids are searched
     * again.
     */
    fun getCachedView(id: Int): View? {
        viewCache ?: apply { viewCache = hashMapOf() }
        var cacheView = viewCache?.get(id)
        if (cacheView == null) {
            cacheView = findViewById(id)
            viewCache?.put(id, cacheView)
        }
        return cacheView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
