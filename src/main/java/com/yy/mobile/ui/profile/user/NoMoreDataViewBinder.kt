/*
 * Renders the end-of-list marker row for NoMoreInfo items in a multitype list.
 */
package com.yy.mobile.ui.profile.user

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.union.builtin.R

import me.drakeet.multitype.ItemViewBinder

class NoMoreDataViewBinder : ItemViewBinder<NoMoreInfo, NoMoreItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoMoreItemViewHolder {
        return NoMoreItemViewHolder(inflater.inflate(R.layout.item_no_more_data, null))
    }

    /**
     * Binding reads nothing from NoMoreInfo, so the row stays as it was inflated.
     */
    override fun onBindViewHolder(holder: NoMoreItemViewHolder, item: NoMoreInfo) {
    }
}
