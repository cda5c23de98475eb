/*
 * Binds an ImBubbleInfo to one TextView showing a type icon and a capped count; a tap sends a
 * statistic event, dispatches UpdateImBubbleMsgAction through YYStore, opens the message page,
 * then calls onDismiss so the owner can remove the bubble.
 */
package com.yy.mobile.ui.home.bubble

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.request.UpdateImBubbleMsgAction
import com.garvato.core.statistic.IHiidoStatisticCore
import me.drakeet.multitype.ItemViewBinder
import org.jetbrains.anko.sdk19.coroutines.onClick

class ImBubbleVB(
    var onDismiss: () -> Unit
) : ItemViewBinder<ImBubbleInfo, ImBubbleVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_im_bubble_msg, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ImBubbleInfo) {
        // Reset on every bind, since a recycled holder may still be hidden from an earlier unknown
        // msgType.
        holder.textView.visibility = View.VISIBLE
        // The first type field equal to msgType picks the icon; no match hides the row and gives
        // null.
        val icon = when (item.msgType) {
            item.attentionType -> R.drawable.im_bubble_attention_ico
            item.pkType -> R.drawable.im_bubble_pk_ico
            item.commentType -> R.drawable.im_bubble_comment_ico
            item.likeType -> R.drawable.im_bubble_like_ico
            else -> {
                holder.textView.visibility = View.GONE
                null
            }
        }
        // A null icon maps to 0, which clears the start drawable.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(icon ?: 0, 0, 0, 0)

        // Counts above 99 collapse, so 150 shows 99+ while 99 shows 99.
        holder.textView.text = if (item.msgNums > 99) "99+" else "${item.msgNums}"
        holder.textView.onClick {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50022", "0002")
            YYStore.INSTANCE.requestAsync(UpdateImBubbleMsgAction())
            NavigationUtils.toMyMessage(holder.textView.context)
            onDismiss()
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView = view.findViewById<TextView>(R.id.item)
    }
}
