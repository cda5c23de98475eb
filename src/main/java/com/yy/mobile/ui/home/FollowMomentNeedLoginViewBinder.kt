/*
 * Binds the login card row for a MultiTypeAdapter. The click action comes in through the
 * constructor, so the host decides what a login tap does. The item carries no data, so binding has
 * nothing to set.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.widget.extend.safelyClicks
import com.yy.union.builtin.R
import me.drakeet.multitype.ItemViewBinder

class FollowMomentNeedLoginViewBinder(mClickListener: (View) -> Unit) : ItemViewBinder<FollowMomentNeedLoginItem, FollowMomentNeedLoginViewBinder.ViewHolder>() {

    private val clickListener = mClickListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_follow_moment_need_login, parent, false)).apply {
            // The listener is attached once, when the holder is created, so recycled holders keep
            // it and onBindViewHolder needs no work.
            itemView.findViewById<View>(R.id.bt_login)?.safelyClicks {
                clickListener(it)
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, item: FollowMomentNeedLoginItem) {

    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
