/*
 * A chat input popup that switches to a different layout and a single-line hot-word row when the
 * IChatInputDiversity core reports isTextOnly. Otherwise each overridden hook defers to
 * BaseChatInputPopComponent. The core is fetched once in init, and a null core counts as disabled.
 * The presenter comes from the DelegateBind annotation.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.view.View
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.livebasebiz.IChatInputDiversity
import com.yy.mobile.livebizwrapper.chatinput.view.LabelViewSingleLine
import com.yy.mobile.livebizwrapper.chatinput.view.MoreHotWordView
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

@DelegateBind(presenter = BaseChatInputPresenter::class)
open class DiversityChatInputPopComponent :BaseChatInputPopComponent(){
    var singleLineView: LabelViewSingleLine? = null
    var diversity: IChatInputDiversity? = null

    init {
        diversity = CoreFactory.getCore(IChatInputDiversity::class.java)
    }


    /**
     * The row starts hidden, and its reference is stored before the hot-word check, so
     * updateLabelVisibility and getInputPopHeight can still use it. The return inside run is a
     * non-local return from this method, since run is inline. When hot words are off, it skips
     * listeners and label loading entirely.
     */
    private fun setupSingleLabelView(view: View?) {
        view?.findViewById<LabelViewSingleLine>(R.id.hot_words_single_line)?.run {
            visibility = View.GONE
            singleLineView = this
            if (!isHotWordEnabled()) {
                return
            }
            // If interceptIfNotLoggedIn returns true, the send is not made now. It is kept as
            // closeCallback instead.
            setOnLabelClickListener { label, pos ->
                if (!interceptIfNotLoggedIn(2, label)) {
                    getPresenter().sendHotWord(label, pos)
                } else {
                    closeCallback = {
                        getPresenter().sendHotWord(label, pos)
                    }
                }
            }
            setTagFilterListener(tagFilterListener)
            val hotwords = getPresenter().loadLabels()
            // The row is shown only when there are hot words, but moreHotWordView is given the
            // list even when it is empty.
            if (hotwords.isNotEmpty()) {
                visibility = View.VISIBLE
                updateLabels(hotwords)
            }
            val moreview:MoreHotWordView? = moreHotWordView
            moreview?.updateHotWords(hotwords)
        }
    }

    private fun isDiversityEnabled(): Boolean{
    return diversity?.isTextOnly()?:false

    }


    override fun updateLabelVisibility(isLabelEnable: Boolean) {
        if (isDiversityEnabled()){
            updateViewVisibility(isLabelEnable,singleLineView)
        }else {
            super.updateLabelVisibility(isLabelEnable)
        }
    }

    /**
     * In diversity mode the height is the row's measuredHeight, which stays 0 until the row is
     * measured. It is also 0 when the row is missing or its adapter is empty.
     */
    override fun getInputPopHeight(): Int {
        if (isDiversityEnabled()){
            singleLineView?.run {
                if (!isAdapterEmpty()) return measuredHeight
            }
            return 0
        }
        return super.getInputPopHeight()
    }

    override fun getLayoutResId(): Int {
        return if (isDiversityEnabled()){
            R.layout.public_chat_input_popup_component_v800
        }else
            super.getLayoutResId()
    }

    override fun setupLabelView(view: View?) {
        if (isDiversityEnabled()){
            setupSingleLabelView(view)
        }else {
            super.setupLabelView(view)
        }
    }
}
