/*
 * Loads the hot-topic list into the topics page and sends the anchor's chosen topic to the server.
 * queryTopics subscribes to the hot-chat core's topic stream and hands the page every list it
 * emits. setTopic sends one operate request of type OPT_TYPE_8 at a time, tracked by its own
 * disposable. onDestroy disposes both the topic stream and any pending topic request.
 */
package com.yy.mobile.ui.hotchat.presenter.setting

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.hotchat.view.setting.HotChatTopicsPage
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.IHotChatCore
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PAnchorOperateReq
import com.garvato.core.hotchat.PAnchorOperateRsp
import com.garvato.core.hotchat.StHotTopicInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Topics page presenter: loads the hot topics from the core and sets the anchor's topic.
 */
class HotChatTopicsPresenter : MvpPresenter<HotChatTopicsPage>() {

    companion object {
        const val TAG = "HotChatTopicsPresenter"
    }

    private val disposables = CompositeDisposable()
    /**
     * Kept outside the composite so setTopic can check whether a request is still outstanding.
     */
    private var setTopicDisposable: Disposable? = null

    fun queryTopics() {
        MLog.info(TAG, "queryTopics")
        // Without a hot-chat core nothing is loaded, and the page keeps what it shows.
        val core = CoreFactory.getCore(IHotChatCore::class.java) ?: return
        // The core may answer twice: its cached list first, then the fresh one.
        disposables.add(core.observeHotTopics()
            .subscribe({ topics ->
                MLog.info(TAG, "queryTopics size:${topics.size}")
                // Each emission reaches the page as a new mutable list, so the page can change it
                // without touching the list the core emitted.
                view?.updateTopics(topics.toMutableList())
            }, RxUtils.errorConsumer(TAG, "queryTopics error")))
    }

    /**
     * Sends the chosen topic; onSuccess runs only when the server answers result 0.
     */
    fun setTopic(topic: StHotTopicInfo?, onSuccess: () -> Unit) {
        // A null topic sends nothing, and onSuccess is not called.
        if (topic == null) {
            return
        }
        // A request that has not yet finished or been disposed blocks a new one, so a repeated tap
        // in the meantime is dropped.
        if (setTopicDisposable?.isDisposed == false) {
            MLog.info(TAG, "setTopic req has send")
            return
        }
        val req = PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_8.type)
            // A topic without an id sends an empty string as topicId.
            extendInfo["topicId"] = topic.topicId?.toString() ?: ""
        }
        MLog.info(TAG, "setTopic $req")
        setTopicDisposable = CoreFactory.getEntCore().send(PAnchorOperateRsp::class.java, req)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "setTopic complete ${it.result}")
                // A null result falls into the failure branch and its toast.
                if (it.result?.toInt() == 0) {
                    onSuccess()
                } else {
                    SingleToastUtil.showToast(it.getErrMsgOrDefault("话题设置失败，请稍后重试"))
                }
            }, {
                MLog.errorWithThrowableTag(TAG, "setTopic error", it)
                SingleToastUtil.showToast("话题设置失败，请稍后重试")
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        setTopicDisposable?.dispose()
        disposables.dispose()
    }
}
