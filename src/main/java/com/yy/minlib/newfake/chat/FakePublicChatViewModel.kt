/*
 * Drives a placeholder public-chat panel. It builds a chat middleware, mounts that middleware's
 * fragment into a host container, and feeds it notice messages and chat messages from fake data
 * sources. Chat messages wait in a cache until two flags are both set. noticeReady is set once the
 * tip list arrives and its notices are inserted. msgReady is set once the anchor's notice message
 * is loaded, or once it is found to have no uid. LiveData observers on NewTPFakeDataManager drive
 * this loading, and a join response for a new channel restarts polling. reset and detach clear the
 * flags so the next attach starts over.
 */
package com.yy.minlib.newfake.chat

import android.content.res.Resources
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bd.middleware.publicchat.api.IBdPublicChat
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.impl.PublicChatMiddleware
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.fake.FakeDataManager
import com.yy.minlib.fake.publicchat.FakePubChatDataManager
import com.yy.minlib.fake.publicchat.IFakePublicChatService
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.newfake.BaseFakeViewModel
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.newfake.NewTPFakeDataManager
import com.yy.minlib.newfake.chat.msg.MiniChatMsg
import com.yy.minlib.newfake.chat.msg.MiniNoticeMsg
import com.yy.minlib.newtp.SandwichDotLevel1
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.SandwichManager
import com.yy.minlib.newtp.ShowState
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FakePublicChatViewModel : BaseFakeViewModel() {

    /**
     * Appending hashCode separates the log lines of different instances.
     */
    val logTag = "FakePublicChatViewModel" + hashCode()

    /**
     * Only the sandwich show listeners post to this, and they only post true.
     */
    val visibleLiveData = MutableLiveData<Boolean>()

    private var containerView: ViewGroup? = null

    private val chatDataManager = FakePubChatDataManager()

    /**
     * The middleware is also published through NewTplFakeChatWrapper.middleware. detach nulls this
     * field, and initWithAttach rebuilds and republishes it.
     */
    private var chatMiddleware: PublicChatMiddleware? = PublicChatMiddleware(PublicChatBehaviorWrap()).also {
        NewTplFakeChatWrapper.middleware = it
    }
    /**
     * Read fresh on every access, so once chatMiddleware is null, insertMsgs and createFragment
     * calls through it are skipped.
     */
    private val chat: IBdPublicChat?
        get() = chatMiddleware?.getChat()

    private val chatService = DartsApi.getDartsNullable(IFakePublicChatService::class.java)
    /**
     * Uses the same conversion and gating as the chatDataManager callback in initWithAttach, but
     * for messages pushed by the service. It is registered in init and removed in onCleared.
     */
    private val receiveMsgListener = object : IFakePublicChatService.MessageListener {
        override fun onMessages(datas: List<MiniLibPublicChatMsg>) {
            MLog.info(logTag, "onReceiveChatMsg -> datas = \n${datas.joinToString(separator = "\n")}")
            val messages = ArrayList<IBaseMessage>(datas.size)
            for (item in datas) {
                messages.add(MiniChatMsg(item.uid, item.msg_detail))
            }
            // Both flags must be set. Otherwise messages wait in cachedMessages until
            // showCacheChatMessages flushes them.
            if(noticeReady.get() && msgReady.get()) {
                sendMessages(messages)
            }
            else {
                cachedMessages.addAll(messages)
            }
        }
    }

    private var noticeReady = AtomicBoolean(false)
    private var msgReady = AtomicBoolean(false)
    /**
     * Holds chat messages that arrive before both flags are set. addMessage puts the anchor notice
     * at index 0 so it is flushed first.
     */
    private val cachedMessages = mutableListOf<IBaseMessage>()

    private val initialized = AtomicBoolean(false)

    /**
     * init already runs initWithAttach, so the later call from attach only does work after reset
     * has cleared initialized.
     */
    init {
        initWithAttach()

        NewTPFakeDataManager.bizData.observe(lifecycleRegistry, Observer {
            val uid = it?.anchorInfo?.uid
            // With a uid, the notice is loaded on IO and handed to addMessage on Main. Without
            // one, addMessage() runs at once with no message and still sets msgReady.
            val job = if(uid != null) viewModelScope.launch(Dispatchers.IO) {
                val message = NewTplFakeChatWrapper.noticeMsgManager.loadNoticeMessage(uid)
                withContext(Dispatchers.Main) {
                    addMessage(message)
                }
            } else null
            if(job == null) {
                addMessage()
            }
        })
        NewTPFakeDataManager.tipList.observe(lifecycleRegistry, Observer {
            // A null tip list is ignored, so noticeReady stays false and chat stays cached.
            if(it != null) {
                SandwichManager.show(SandwichDotLevel1.PublicChat_Pre, true)
                SandwichManager.show(SandwichDotLevel2.PublicChat, true)

                sendMessages(it.map { msg -> MiniNoticeMsg(msg) })
                // 通知
                noticeReady.compareAndSet(false, true)
                if(msgReady.get()) {
                    showCacheChatMessages()
                }
            }
        })
        NewTPFakeDataManager.joinResponse.observe(lifecycleRegistry, Observer {
            MLog.info(logTag, "join channel $it")
            if(it == null || !it.isSuccess()) {
                return@Observer
            }
            // A response whose ids match the stored ones counts as the current channel, so polling
            // is not restarted.
            if(FakeDataManager.topSid == it.topSid && FakeDataManager.subSid == it.subSid) {
                MLog.info(logTag, "I think we already in channel")
                return@Observer
            }

            // Storing the ids first makes a repeated response for this channel hit the check
            // above.
            FakeDataManager.topSid = it.topSid
            FakeDataManager.subSid = it.subSid
            initChatData()
            containerView?.let {
                adjustHeight(it)
            }
        })

        // When the wrapper reports ready, reset detaches the data manager and clears the flags and
        // the cache.
        NewTplFakeChatWrapper.onReady = {
            MLog.info(logTag, "now is complete")
            reset()
        }
        chatService.addMsgListener(receiveMsgListener)
    }

    override fun onCleared() {
        MLog.info(logTag, "onCleared")
        super.onCleared()
        // Clears the shared wrapper hooks below so no later holder receives this instance's
        // middleware or ready callback. compareAndSet(true, false) leaves a false flag as it is,
        // so every flag ends false.
        NewTplFakeChatWrapper.noticeMsgManager.clear()

        chatDataManager.reset()
        noticeReady.compareAndSet(true, false)
        msgReady.compareAndSet(true, false)
        initialized.compareAndSet(true, false)
        cachedMessages.clear()
        containerView = null
        NewTplFakeChatWrapper.onReady = null
        NewTplFakeChatWrapper.middleware = null
        chatService.removeMsgListener(receiveMsgListener)
    }

    /**
     * Marks the manager attached, releases earlier data, and restarts polling with an immediate
     * first query that does not request more.
     */
    private fun initChatData() {
        chatDataManager.setDetached(false)
        chatDataManager.release()
        chatDataManager.loopQueryMessage(immediate = true, needRequestMore = false)
    }

    private fun showCacheChatMessages() {
        viewModelScope.launch(Dispatchers.Main) {
            MLog.info(logTag, "cache msg = ${cachedMessages.joinToString("\n")}")
            // toList copies the cache before clear empties it.
            sendMessages(cachedMessages.toList()) // copy
            cachedMessages.clear()
        }
    }

    /**
     * Leaves chatMiddleware and containerView in place. Clearing initialized lets initWithAttach
     * run again on the next attach.
     */
    private fun reset() {
        chatDataManager.detach()

        cachedMessages.clear()
        noticeReady.compareAndSet(true, false)
        msgReady.compareAndSet(true, false)
        initialized.compareAndSet(true, false)
    }

    // 初始化
    private fun initWithAttach() {
        if(initialized.get()) {
            MLog.info(logTag, "already init")
            return
        }

        MLog.info(logTag, "initWithAttach")

        // Only reached after detach has nulled the middleware. A fresh one is built and
        // republished through the wrapper.
        if(chatMiddleware == null) {
            MLog.info(logTag, "initWithAttach chatMiddleware == null")
            chatMiddleware = PublicChatMiddleware(PublicChatBehaviorWrap())
            NewTplFakeChatWrapper.middleware = chatMiddleware
        }

        // 看是否要显示
        SandwichManager.showWithListener(SandwichDotLevel1.PublicChat_Pre, { showState ->
            MLog.info(logTag, "SandwichDotLevel1.PublicChat_Pre -> showState = $showState")
            // Only the MINI state makes the panel visible.
            if (showState == ShowState.MINI) {
                visibleLiveData.postValue(true)
            }
        }, true)
        SandwichManager.showWithListener(SandwichDotLevel2.PublicChat, { showState ->
            MLog.info(logTag, "SandwichDotLevel2.PublicChat -> showState = $showState")
            if (showState == ShowState.MINI) {
                visibleLiveData.postValue(true)
            }
        }, true)

        viewModelScope.launch(Dispatchers.IO) {
            MLog.info(logTag, "dot3")
            NewTPFakeDataManager.stop()
        }

        // Each initialization sets a new callback on the manager, with the same gating as
        // receiveMsgListener.
        chatDataManager.setCallback(object : FakePubChatDataManager.PubChatDataCallback {
            override fun onMessages(data: List<MiniLibPublicChatMsg>) {
                MLog.info(logTag, "onReceiveChatMsg -> data = \n${data.joinToString(separator = "\n")}")
                val messages = ArrayList<IBaseMessage>(data.size)
                for (item in data) {
                    messages.add(MiniChatMsg(item.uid, item.msg_detail))
                }
                if(noticeReady.get() && msgReady.get()) {
                    sendMessages(messages)
                }
                else {
                    cachedMessages.addAll(messages)
                }
            }
        })

        // Set last, so if an earlier step throws, the flag stays false and the next call retries.
        initialized.compareAndSet(false, true)
    }

    private fun sendMessages(messages: List<IBaseMessage>) {
        MLog.info(logTag, "onReceivePubChatMsg size: ${messages.size}")
        // Empty lists skip insertion, though their size is still logged.
        if(messages.isNotEmpty()) {
            chat?.insertMsgs(messages)
        }
    }

    /**
     * Sets msgReady even when message is null. If notices are already in, the message is inserted
     * and then the cache is flushed. Otherwise the message is prepended so it leads once the cache
     * is flushed.
     */
    private fun addMessage(message: IBaseMessage? = null) {
        msgReady.compareAndSet(false, true)
        if(noticeReady.get()) {
            if(message != null) {
                sendMessages(listOf(message))
            }
            showCacheChatMessages()
        }
        else if(message != null) {
            cachedMessages.add(0, message)
        }
    }

    /**
     * Stores the context and container, sizes the container, and reinitializes if reset ran. Then,
     * on Main, it gets the chat fragment. If that fragment is already added or its view has a
     * parent, it is first removed synchronously from its own manager.
     */
    suspend fun attach(fm: FragmentManager, containerId: Int, parent: ViewGroup) {
        this.context = parent.context ?: return
        this.containerView = parent
        adjustHeight(parent)

        initWithAttach()

        val context = context ?: return
        withContext(Dispatchers.Main) {
            val chatFragment = chat?.createFragment(context)
            if(chatFragment != null) {
                MLog.info(logTag, "parent ${parent.hashCode()}, attach happening, chatFrag = ${chatFragment.hashCode()}, fm = ${fm.hashCode()}, parent fm = ${chatFragment.fragmentManager}, view = ${chatFragment.view}")
                if(chatFragment.isAdded || chatFragment.view?.parent != null) {
                    MLog.info(logTag, "fragment has been added, remove first")
                    chatFragment.fragmentManager
                        ?.beginTransaction()
                        ?.remove(chatFragment)
                        ?.commitNowAllowingStateLoss()
                }
                // The replace is queued as a separate Main coroutine and is committed allowing
                // state loss.
                viewModelScope.launch(Dispatchers.Main) {
                    fm.beginTransaction()
                        .replace(containerId, chatFragment, chatFragment.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The height is 276dp for template "33554533", 202dp when more than one stream plays, and
     * 162dp otherwise. For example, density 3.0 with two streams gives 606 px. The container must
     * carry ConstraintLayout.LayoutParams or the cast throws.
     */
    private fun adjustHeight(container: ViewGroup) {

        // chat area height in dp depends on the template and the number of playing streams
        val density = if(FakeDataManagerProxy.tpl == "33554533") {
            ( 276f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density)
        } else if(VideoStreamCompat.getTmpPlayingUids().size > 1) {
            ( 202f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density)
        } else {
            ( 162f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density)
        }
        // toInt truncates, so 162 × 2.75 = 445.5 becomes 445 px.
        val h = density.toInt()

        (container.layoutParams as ConstraintLayout.LayoutParams).run {
            height = h
            container.layoutParams = this
        }
    }

    /**
     * Removes the chat fragment through whichever manager holds it, then nulls the middleware. If
     * context or the fragment is null, it returns early and the middleware is kept.
     */
    fun detach(fm: FragmentManager) {
        MLog.info(logTag,"detach")
        reset()

        val ctx = context ?: return
        val chatFrag = chat?.createFragment(ctx) ?: return
        // A fragment held by another manager is removed through that manager. If it is held by no
        // manager, nothing is removed.
        if(chatFrag.fragmentManager != fm) {
            MLog.error(logTag, "fragment manager is different")
            chatFrag.fragmentManager
                ?.beginTransaction()
                ?.remove(chatFrag)
                ?.commitAllowingStateLoss()
        }
        else {
            fm.beginTransaction().remove(chatFrag).commitAllowingStateLoss()
        }

        chatMiddleware = null
    }
}
