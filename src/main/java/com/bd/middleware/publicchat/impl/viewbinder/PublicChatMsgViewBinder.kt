/*
 * Binds chat messages to text rows by computing each message's text on a background dispatcher and
 * applying it on the main thread. Each bind tags the TextView with its message and cancels the
 * holder's earlier job, so a reused row shows only its latest message. The thread-safe jobs list
 * pairs each holder with its running coroutine and is pruned when a job finishes, the holder is
 * rebound, or the view is recycled.
 */
package com.bd.middleware.publicchat.impl.viewbinder

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.host.HostBehavior
import com.yy.union.builtin.R
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.multitype.ItemViewBinder
import tv.athena.klog.api.KLog

internal class PublicChatMsgViewBinder: ItemViewBinder<IBaseMessage, PublicChatMsgViewHolder>() {

    val logTag = "PublicChatMsgViewBinder, ${this.hashCode()}"

    private val jobs = CopyOnWriteArrayList<Pair<PublicChatMsgViewHolder, Job>>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PublicChatMsgViewHolder {
        return PublicChatMsgViewHolder(inflater.inflate(R.layout.bd_public_chat_base_item, parent, false))
    }

    override fun onBindViewHolder(holder: PublicChatMsgViewHolder, message: IBaseMessage) {
        KLog.i(logTag, "onBindViewHolder, ${holder.hashCode()}")
        // The tag marks which message this row currently shows; the coroutine checks it before
        // writing text.
        holder.textView.tag = message
        cancelJob(holder)
        jobs.add(holder to GlobalScope.launch(Dispatchers.Default) {
            val text = message.getText()
            withContext(Dispatchers.Main) {
                // If the job was cancelled while getText ran, this throws and skips the UI update.
                ensureActive()
                if (holder.textView.tag != message) {
                    KLog.i(logTag, "tag is different")
                    return@withContext
                }
                applyFontScale(holder.textView)
                holder.textView.text = text
                holder.textView.movementMethod = LinkMovementMethod.getInstance()
            }
            // Removes only this exact job by identity, so a newer job for the same holder stays
            // listed.
            jobs.removeAll { it.first == holder && it.second === coroutineContext[Job] }
        })
    }

    override fun onViewRecycled(holder: PublicChatMsgViewHolder) {
        super.onViewRecycled(holder)
        cancelJob(holder)
    }

    private fun cancelJob(holder: PublicChatMsgViewHolder) {
        // Binding always cancels before adding, so each holder normally has one entry here.
        jobs.find { it.first == holder }?.let {
            jobs.remove(it)
            it.second.cancel()
        }
        KLog.i(logTag, "job list remain ${jobs.size}")
    }

    private fun applyFontScale(view: TextView) {
        val scale = HostBehavior.fontScale ?: return
        // The TextView.textSize setter interprets the scale's value in sp units.
        view.textSize = scale.getScale()
    }
}
