/*
 * Loads paged message-center lists for one classify id and exposes them through LiveData.
 * requestMessages and reloadMessages restart at index 0 and publish to messageListLiveData, while
 * loadMore continues from startIndex and publishes to moreListLiveData. All three fetch PAGE_SIZE
 * messages on the io scheduler, keep only those whose msgClassify matches messageType, and record
 * a display name in classifyNames for each new classify id. startIndex counts raw fetched
 * messages, not kept ones. Subscriptions stay in disposables until onCleared.
 */
package com.yy.mobile.ui.messagenotifycenter.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.yy.mobile.ui.messagenotifycenter.MessageNotifyMgr
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * @Description 消息通知viewModel
 */
class MessageNotifyViewModel : ViewModel() {
    companion object {
        const val TAG = "MessageNotifyViewModel"
        /**
         * Page length passed to every getBusinessMessages call.
         */
        const val PAGE_SIZE = 30
        const val REQUEST_TAG = "MessageNotifyViewModel"
    }

    private val logger = { msg: String -> MLog.info(TAG, msg) }
    /**
     * Holds every request subscription so that onCleared can dispose of the ones still pending.
     */
    private val disposables = CompositeDisposable()
    private val messageListData = MutableLiveData<List<BaseTemplateMessage>>()
    val messageListLiveData: MutableLiveData<List<BaseTemplateMessage>>
        get() = messageListData
    private val moreListData = MutableLiveData<List<BaseTemplateMessage>>()
    val moreListLiveData: MutableLiveData<List<BaseTemplateMessage>>
        get() = moreListData
    /**
     * Only ever set to false in this class, when a request keeps no messages.
     */
    private val loadingStateData = MutableLiveData<Boolean>()
    val loadingStateLiveData: MutableLiveData<Boolean>
        get() = loadingStateData

    /**
     * Compared as a string with each message's msgClassify, so 3 keeps only "3". It is read when a
     * result arrives, so set it before requesting.
     */
    private var messageType = 0
    /**
     * Offset of the next page in the unfiltered result sequence, passed straight to
     * getBusinessMessages.
     */
    private var startIndex = 0
    /**
     * Sorted by classify id. Key -1 is preset to match the default classifyId, and entries are
     * only added, never replaced or removed.
     */
    val classifyNames = TreeMap<Int, String>().apply { put(-1, "全部") }
    private var classifyId = -1

    fun getClassifyIdValue() = classifyId

    fun setMessageType(type: Int) {
        messageType = type
    }

    /**
     * Only stores the id; the next requestMessages or loadMore call uses it, and nothing is
     * reloaded here.
     */
    fun setClassifyId(id: Int) {
        classifyId = id
    }

    /**
     * Fetches the page after those already loaded and publishes it to moreListLiveData. Call it
     * after requestMessages or reloadMessages so that startIndex is already past the first page.
     */
    fun loadMore() {
        logger("requestMoreList mCurSelectType = $classifyId, mCurStartIndex = $startIndex")
        // Written in map and read in subscribe. Both run on the main thread after observeOn, with
        // map running first.
        var fetchedCount = 0
        // If the manager returns null, nothing is subscribed and nothing is added to disposables.
        val requestMoreCallback = MessageNotifyMgr.getBusinessMessages(classifyId, startIndex, PAGE_SIZE, REQUEST_TAG)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map {
                    val filterList = mutableListOf<BaseTemplateMessage>()
                    it.forEach { bean ->
                        if (bean.msgClassify == messageType.toString()) {
                            filterList.add(bean)
                        }
                    }
                    filterList.forEach { message ->
                        if (!classifyNames.containsKey(message.classifyId.toInt())) {
                            val templateText = message.messageName?.takeIf { it.isNotEmpty() }
                                    ?: CoreFactory.getCore(IMessageNotifyCenterCore::class.java).getTemplateText(message.classifyId.toInt(), true)
                            classifyNames[message.classifyId.toInt()] = templateText

                        }
                    }
                    fetchedCount = it.size
                    logger("requestMoreList filter retList size = ${filterList.size}")

                    filterList
                }
                ?.subscribe({ res ->
                    startIndex += fetchedCount
                    logger("requestMoreList response size = ${res?.size}")
                    if (res.isNullOrEmpty()) {
                        loadingStateData.value = false
                        logger("requestMoreList list is null")
                        return@subscribe
                    }
                    moreListData.value = res.sortedWith(RequestMoreListComparator)
                }, RxUtils.errorConsumer(REQUEST_TAG))
        requestMoreCallback?.let { disposables.add(it) }
    }

    /**
     * Restarts paging at 0 for the current classifyId and replaces messageListLiveData with the
     * first page.
     */
    fun requestMessages() {
        logger("requestMessageList classifyId = $classifyId")
        // Reset before the call because startIndex is passed as the request offset.
        startIndex = 0
        var fetchedCount = 0
        val requestMessageCallback = MessageNotifyMgr.getBusinessMessages(classifyId, startIndex, PAGE_SIZE, REQUEST_TAG)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map {
                    val filterList = mutableListOf<BaseTemplateMessage>()
                    it.forEach { bean ->
                        if (bean.msgClassify == messageType.toString()) {
                            filterList.add(bean)
                        }
                    }
                    filterList.forEach { message ->
                        if (!classifyNames.containsKey(message.classifyId.toInt())) {
                            val templateText = message.messageName?.takeIf { it.isNotEmpty() }
                                    ?: CoreFactory.getCore(IMessageNotifyCenterCore::class.java).getTemplateText(message.classifyId.toInt(), true)
                            classifyNames[message.classifyId.toInt()] = templateText

                        }
                    }
                    fetchedCount = it.size
                    logger("requestMessageList filter retList size = ${filterList.size}")

                    filterList
                }?.subscribe({ res ->
                    logger("requestMessageList response size = ${res?.size}")
                    // startIndex becomes the number of messages fetched, before filtering. For
                    // example, if 12 of 30 messages are kept, startIndex is 30.
                    startIndex = fetchedCount
                    // On an empty result, messageListLiveData keeps its previous list and only the
                    // loading state is cleared.
                    if (res.isNullOrEmpty()) {
                        loadingStateData.value = false
                        logger("requestMessageList list is null")
                        return@subscribe
                    }
                    messageListData.value = res.sortedWith(RequestMessageListComparator)
                }, RxUtils.errorConsumer(REQUEST_TAG))
        requestMessageCallback?.let { disposables.add(it) }
    }

    /**
     * Switches classifyId and then loads from index 0. startIndex is set to the number of
     * messages fetched.
     */
    fun reloadMessages(id: Int) {
        logger("reLoadMessageList classifyId = $id")
        // Stored before fetching, so later loadMore and markAllMessagesRead calls use this id.
        classifyId = id
        startIndex = 0
        var fetchedCount = 0
        val reloadMessageCallback = MessageNotifyMgr.getBusinessMessages(classifyId, startIndex, PAGE_SIZE, REQUEST_TAG)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map {
                    val filterList = mutableListOf<BaseTemplateMessage>()
                    it.forEach { bean ->
                        if (bean.msgClassify == messageType.toString()) {
                            filterList.add(bean)
                        }
                    }
                    filterList.forEach { message ->
                        if (!classifyNames.containsKey(message.classifyId.toInt())) {
                            val templateText = message.messageName?.takeIf { it.isNotEmpty() }
                                    ?: CoreFactory.getCore(IMessageNotifyCenterCore::class.java).getTemplateText(message.classifyId.toInt(), true)
                            classifyNames[message.classifyId.toInt()] = templateText

                        }
                    }
                    fetchedCount = it.size
                    logger("reLoadMessageList filter retList size = ${filterList.size}")

                    filterList
                }
                ?.subscribe({ res ->
                    logger("reLoadMessageList response size = ${res?.size}")
                    startIndex = fetchedCount
                    if (res.isNullOrEmpty()) {
                        loadingStateData.value = false
                        logger("reLoadMessageList list is null")
                        return@subscribe
                    }
                    messageListData.value = res.sortedWith(ReLoadMessageListComparator)
                }, RxUtils.errorConsumer(REQUEST_TAG))
        reloadMessageCallback?.let { disposables.add(it) }

    }

    /**
     * Applies to the stored classifyId, which is the one last set by setClassifyId or
     * reloadMessages; readIndex is passed on unchanged.
     */
    fun markAllMessagesRead(readIndex: Int) {
        logger("updateAllMessageRead start")
        MessageNotifyMgr.updateAllBusinessMsgRead(classifyId, readIndex)
    }

    /**
     * Uses the classify passed in rather than the stored classifyId.
     */
    fun removeMessages(classify: Int) {
        MessageNotifyMgr.updateAllMsgReadByClassifyId(classify)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes of all pending requests so that no LiveData is written after clearing; the
        // container itself stays usable.
        disposables.clear()
    }
}
