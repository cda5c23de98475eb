/*
 * Listens for thread bug report events and, for each one, offers the user a confirm dialog that
 * submits a suggestion report when accepted. init binds the object through
 * YYThreadTracerEventBinder, which delivers events to handleBugReport. That call replaces any
 * earlier dialog manager with one for the current activity and shows an OK/Cancel dialog asking
 * whether to upload logs; its OK path calls uploadLog. uploadLog fills in a default warning time
 * and title, prefixes the title with a category tag and passes both to ISuggestCore.
 */
package com.yy.mobile.common

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.main.events.ThreadBugReportEvent
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.setting.ISuggestCore
import io.reactivex.disposables.Disposable

object YYThreadTracer : EmptyEventCompat() {

    private val logTag = "YYThreadTracer"
    private var pullDisposable: Disposable? = null
    private var dialogLinkManager: DialogLinkManager? = null
    /**
     * Created once on the first bind and kept across unbinds, so a later onEventBind reuses the
     * same binder instance.
     */
    private var eventBinder: EventBinder<YYThreadTracer>? = null


    private fun showThreadPullDialog(event: ThreadBugReportEvent) {
        // The manager from an earlier event is dismissed before a new one is created for whichever
        // activity is current now.
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity())
        MLog.info(logTag,"showThreadPullDialog")
        (dialogLinkManager?:return).apply {
            if (!isDialogShowing()) {
                showDialog(
                    OkCancelDialog("当前已产生线程预警，是否上传日志", "提交", "取消", false,object :
                        OkCancelDialogListener {
                        override fun onOk() {
                            uploadLog(event.title, event.threadWarnTime)
                        }

                        override fun onCancel() {

                        }
                    })
                )
            }
        }
    }


    fun handleBugReport(event: ThreadBugReportEvent) {
        showThreadPullDialog(event)
    }

    fun init() {
        MLog.info(logTag,"init")
        onEventBind()
    }


    fun uploadLog(title: String?, threadWarnTime: String?) {
        // Without a warning time, report the start of the current hour
        val realWarnTime: String = threadWarnTime
            ?: ("${TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day")} " +
                    "${TimeUtils.formatTime(System.currentTimeMillis(), "hour")}:00:00")

        var realTitle = title
        if (title == null){
            realTitle = "线程预警上报"
        }
        // Example: a null title yields "#其他问题#线程预警上报", while a title "X" yields "#其他问题#X".
        realTitle = "#其他问题#$realTitle"
        val suggestCore = CoreFactory.getCore(ISuggestCore::class.java)
        // The warning time goes in the first argument and the prefixed title in the third; every
        // other argument is an empty string or null.
        suggestCore.submitSuggestionText(realWarnTime,
            "", realTitle, null, "",
            ""
        )

        MLog.info(logTag,"pullLog")

        pullDisposable?.dispose()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = YYThreadTracerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }


    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()

    }
}
