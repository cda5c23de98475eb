/*
 * Holds one chat row and exposes the message TextView that the binder tags and fills.
 */
package com.bd.middleware.publicchat.impl.viewbinder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.union.builtin.R

internal class PublicChatMsgViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val textView = item.findViewById<TextView>(R.id.tv_chat_message)
}
