/*
 * A routable fragment that shows the free chat emotions. onCreateView inflates the layout and
 * builds an EmoticonsView attached to the input view's EditText, so setInputView has to be called
 * before the view is created. The selection callback only logs the chosen text.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.widget.emoticons.EmoticonsView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

@RouteDoc(
    desc = "直播间免费表情",
    eg = "garvato://emotion/free",
    minVer = "7.16"
)
class FreeEmotionFragment: Component<MvpPresenter<MvpView>, MvpView>() {

    private var emoticonsView: EmoticonsView? = null
    private var inputView: IPublicScreenInputView? = null

    fun setInputView(publicScreenInputView: IPublicScreenInputView) {
        inputView = publicScreenInputView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.free_emotion_layout, container, false)
        initEmotionView(view)
        return view
    }

    // 初始化表情
    private fun initEmotionView(view: View) {
        // When checkActivityValid returns false, emoticonsView stays null and the inflated layout
        // is returned with no emotion view.
        if (!checkActivityValid()) {
            return
        }

        // If setInputView was not called, a null EditText is passed here.
        emoticonsView = EmoticonsView(activity, view, { text ->
            MLog.debug("FreeEmotionFragment", "select item $text")
        }, inputView?.getEditText())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
