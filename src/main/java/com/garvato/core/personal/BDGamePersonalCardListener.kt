package com.garvato.core.personal

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

/**
 * Every callback has an empty default, so a subclass overrides only the events it needs.
 */
abstract class BDGamePersonalCardListener {

    /**
     * 当名片显示时调用
     *
     * @param aesUid 卡片所属用户辅助UID
     * @param personalCard 卡片Dialog
     * @param centerLayout 个人卡片中部的布局控件，可在此布局中添加自定义子布局
     * @param bottomLayout 个人卡片底部的布局控件，可在此布局添加自定义子布局
     */
    open fun onCardShow(aesUid: Long, personalCard: DialogFragment,
                   centerLayout: ViewGroup, bottomLayout: LinearLayout) {

    }

    /**
     * 当名片内的某个View被点击时调用
     *
     * @param aesUid 卡片所属用户辅助UID
     * @param view 被点击的view
     * @return 到交给子类处理
     */
    open fun onCardClick(aesUid: Long, view: View): Boolean {
        // By default the click is left unhandled here.
        return false
    }
}
