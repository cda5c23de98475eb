/*
 * Connects EnterChannelShowMessage items to EnterChannelShowViewHolder in a multitype adapter.
 * Creation goes through the holder's create factory, and binding hands each message to
 * holder.bind.
 */
package com.yy.mobile.livebizwrapper.chatscreen.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelShowMessage

import me.drakeet.multitype.ItemViewBinder

class EnterChannelShowViewBinder : ItemViewBinder<EnterChannelShowMessage, EnterChannelShowViewHolder>() {

    override fun onBindViewHolder(
            holder: EnterChannelShowViewHolder,
            msg: EnterChannelShowMessage
    ) {
        holder.bind(msg)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EnterChannelShowViewHolder {
        return EnterChannelShowViewHolder.create(inflater, parent)
    }

}
