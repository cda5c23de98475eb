/*
 * Declares a user-level view that shows a level for a uid and gift and toggles a given ImageView
 * with level text and an optional url.
 */
package com.yy.mobile.ui.gift.gifttab.view

import android.widget.ImageView
import com.garvato.core.gift.GiftConfigItemBase

interface IUserLevelView {
    fun showUserLevel(uid: Long, item: GiftConfigItemBase)

    fun setBtnViewVisible(
        view: ImageView,
        visible: Boolean,
        level: String,
        url: String? = null,
        divineUid: String? = null
    )

    fun destroy()

    fun setPanelVisible(visible: Boolean)
}
