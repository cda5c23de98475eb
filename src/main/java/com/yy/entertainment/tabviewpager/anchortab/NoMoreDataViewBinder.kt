/*
 * Draws the static footer row for a NoMoreInfo entry. Binding is empty because the item carries
 * nothing to show.
 */
package com.yy.entertainment.tabviewpager.anchortab

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.mobile.ui.profile.user.NoMoreInfo
import com.yy.union.builtin.R
import me.drakeet.multitype.ItemViewBinder

class NoMoreDataViewBinder : ItemViewBinder<NoMoreInfo, NoMoreItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoMoreItemViewHolder {
        val view = inflater.inflate(R.layout.item_no_more_data, null)
        return NoMoreItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: NoMoreItemViewHolder, item: NoMoreInfo) {

    }
}
