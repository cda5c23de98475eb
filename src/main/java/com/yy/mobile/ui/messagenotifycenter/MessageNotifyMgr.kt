package com.yy.mobile.ui.messagenotifycenter

import com.garvato.core.CoreFactory
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage
import com.yy.mobile.util.log.MLog
import io.reactivex.Single

/**
 * The message page's entry to the message centre core: paged business messages, read marks and
 * the unread count behind the red dot.
 */
object MessageNotifyMgr {
    private const val TAG = "MessageNotifyMgr"

    /** The "all" entry of the message page's classify list. */
    const val ALL_CLASSIFY = -1

    private fun core(): IMessageNotifyCenterCore? = CoreFactory.getCore(IMessageNotifyCenterCore::class.java)

    /** Starts the core (it loads the message types) and syncs the messages. */
    @JvmStatic
    fun init() {
        val core = core()
        MLog.info(TAG, "init core = $core")
        core?.syncMessages()
    }

    /**
     * One page of messages: every classify for [ALL_CLASSIFY], else those of [classifyId].
     * Null when there is no message centre core.
     */
    @JvmStatic
    fun getBusinessMessages(classifyId: Int, startIndex: Int, count: Int, tag: String): Single<List<BaseTemplateMessage>>? {
        val core = core() ?: return null
        return if (classifyId == ALL_CLASSIFY) {
            core.queryMessages(startIndex, count, tag)
        } else {
            core.queryMessagesPage(classifyId, startIndex, count, tag)
        }
    }

    /** Marks the messages of [classifyId] read up to [readIndex]. */
    @JvmStatic
    fun updateAllBusinessMsgRead(classifyId: Int, readIndex: Int) {
        core()?.markMessagesRead(classifyId, readIndex)
    }

    /** Marks every message of [classifyId] read. */
    @JvmStatic
    fun updateAllMsgReadByClassifyId(classifyId: Int) {
        core()?.setClassifyRead(classifyId)
    }

    /** The unread count shown on the red dot; 0 without a message centre core. */
    @JvmStatic
    fun getRedDotNum(): Single<Int> {
        return core()?.queryUnreadCount() ?: Single.just(0)
    }
}
