package com.bd.middleware.publicchat.impl

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bd.middleware.publicchat.ChatWrapperFragment
import com.bd.middleware.publicchat.api.IBdPublicChat
import com.bd.middleware.publicchat.api.MessageStateListener
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.host.HostBehavior
import com.bd.middleware.publicchat.impl.data.PublicChatLoadStrategy
import com.bd.middleware.publicchat.impl.strategy.MessageLoadManager
import tv.athena.klog.api.KLog

class BdPublicChatImpl : IBdPublicChat {
    val loadManager = MessageLoadManager()
    private var chatFragment: ChatWrapperFragment? = null
    private var loadStrategy: PublicChatLoadStrategy? = null
    constructor() {}
    constructor(configJson: String) : this() {
        // MessageLoadManager.loadStrategy lives on the companion, so this config applies to every
        // instance; the instance field keeps its own copy.
        MessageLoadManager.loadStrategy = mGson.fromJson(configJson, PublicChatLoadStrategy::class.java).apply {
            loadStrategy = this
        }
    }

    /**
     * ctx is not read. Each instance builds one fragment on first call, and every later caller
     * gets that same fragment.
     */
    private fun obtainFragment(ctx: Context): Fragment {
        if (chatFragment == null) {
            // The fragment shares this instance's loadManager, so messages queued here reach it.
            chatFragment = ChatWrapperFragment().apply { messageLoadManager = loadManager }
        }
        return chatFragment!!
    }
    /**
     * Only one listener is held, and a new one replaces the previous.
     */
    override fun addStateListener(listener: MessageStateListener) {
        loadManager.listener = listener
    }

    override fun insertMsg(msg: IBaseMessage, timeStamp: Int) {}

    override fun insertMsgs(msgs: List<IBaseMessage>, type: Int) {
        loadManager.addList(msgs)
    }

    override fun unregisterStateListener(listener: MessageStateListener) {
        if (loadManager.listener != listener) {
            KLog.e("publicChatMW", "removeMessageLoadQueueListener, cur ${loadManager.listener}, but $listener")
        } else {
            loadManager.listener = null
        }

    }

    override fun stopWork(paramBoolean: Boolean, pushImmediately: Boolean) {
        loadManager.stopWork(paramBoolean, pushImmediately)
    }

    override fun clearMessages() {
        loadManager.stopWork()
    }

    override fun createFragment(context: Context): Fragment {
        return obtainFragment(context)
    }

    override fun reset() {
        // Rebinds every row so a changed font scale applies; nothing happens until the fragment
        // and its adapter exist.
        HostBehavior.fontScale?.let {
            chatFragment?.chatView?.adapter?.let { adapter ->
                KLog.i("FontScale", "[notifyDataSetChange] update chat view ")
                adapter.notifyDataSetChanged()
            }
        } ?: KLog.e("FontScale", "has not enable fontScaleHandle")
    }

    override fun createFragmentForList(view: RecyclerView): Fragment {
        return obtainFragment(view.context)
    }

    override fun setChannel(configJson: String) {
        // Gson returns null for empty input, such as the default "" from PublicChatMiddleware; the
        // let then keeps the current shared strategy.
        loadStrategy = mGson.fromJson(configJson, PublicChatLoadStrategy::class.java)
        loadStrategy?.let {
            MessageLoadManager.loadStrategy = it
        }
    }

    override fun startWork() {
        loadManager.startWork()
    }

    override fun registerStateListener(listener: MessageStateListener) {
        chatFragment?.stateListeners?.add(listener)
        chatFragment?.chatView?.stateListeners?.add(listener)
    }

    override fun destroy() {
        loadManager.destroyWork()
    }

    override fun removeStateListener(listener: MessageStateListener) {
        // Removes from both the fragment and its chat view; a no-op before the fragment is
        // created.
        chatFragment?.stateListeners?.remove(listener)
        chatFragment?.chatView?.stateListeners?.remove(listener)
    }
}
