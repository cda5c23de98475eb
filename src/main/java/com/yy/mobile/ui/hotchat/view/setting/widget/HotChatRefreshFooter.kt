package com.yy.mobile.ui.hotchat.view.setting.widget

import android.content.Context
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * Blank load-more footer for the apply list: the page shows its own footer text, so this view
 * only takes the footer slot.
 */
class HotChatRefreshFooter(context: Context) : View(context), RefreshFooter {

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }
}
