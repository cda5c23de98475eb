/*
 * Requests the official-activity message status once the user is logged in. It turns a successful
 * response into a QuickEntryYYAtyEntity and dispatches it to HomePageStore. It also reports
 * messages as visited whenever an OfficialAtyMsgReadedEventArgs arrives on RxBus. All
 * subscriptions go into one shared CompositeDisposable. An AtomicBoolean lets only one status
 * request start, whether through the logged-in path or the login-event path.
 */
package com.yy.mobile.ui.officialactivity

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.homeapi.store.HomePageStore
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_QuickEntryOfficialMsgAction
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.OfficialAtyMsgReadedEventArgs
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.IOfficiaActivityCore
import com.garvato.core.official_activity_msg.QuickEntryYYAtyEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

object OfficialActivityMsgManager {
    const val TAG = "OfficialActivityMsgManager"
    /**
     * Collects every subscription this object makes: the login and read listeners and each core
     * request.
     */
    private val disposables = CompositeDisposable()
    /**
     * Flipped from false to true by compareAndSet on both paths and never set back, so
     * requestOfficialAtyMsgIfLoginSuccess runs at most once.
     */
    private val isRequesting = AtomicBoolean(false)

    fun requestOfficialAtyMsg() {
        MLog.info(TAG, "requestOfficialAtyMsg start")
        if (LoginUtil.isLogined()) {
            MLog.info(TAG, "requestOfficialAtyMsg logged isRequest = ${isRequesting .get()}")
            if (isRequesting.compareAndSet(false, true)) {
                requestOfficialAtyMsgIfLoginSuccess()
            }
        } else {
            // When not logged in yet, the manager waits for a login-succeeded event. The
            // subscription stays active after it fires, so later login events are also checked,
            // but the flag blocks any repeat request.
            val dispLogined = RxBus.getDefault().toObservable(IAuthClient_onLoginSucceed_EventArgs::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                val initLogin = LoginProtocol.Factory.get().isTryAutoLogin
                                MLog.info(TAG, "requestOfficialAtyMsg isTryLogin = $initLogin isRequest = ${isRequesting .get()}")
                                // The request is made only if isTryAutoLogin is true when the
                                // event arrives; otherwise this login event starts nothing.
                                if (initLogin && isRequesting.compareAndSet(false, true)) {
                                    requestOfficialAtyMsgIfLoginSuccess()
                                }
                            }, RxUtils.errorConsumer(TAG)
                    )
            disposables.add(dispLogined)
        }

        // The read listener is registered whether or not the user is logged in. With no observeOn,
        // markMsgHasRead runs on whichever thread posts the event.
        val dispRead =
            RxBus.getDefault().toObservable(OfficialAtyMsgReadedEventArgs::class.java)
                .subscribe(
                    {
                        markMsgHasRead()
                    }, RxUtils.errorConsumer(TAG)
                )
        disposables.add(dispRead)
    }

    private fun markMsgHasRead() {
        // The response is only logged; no store state changes when messages are marked visited.
        val dispMsgVisited = ICoreManagerBase.getCore(IOfficiaActivityCore::class.java).requestMsgVisited()
            .subscribe(
                {
                    MLog.info(TAG, "requestOfficialAtyMsg msgVisited response = $it")
                },
                RxUtils.errorConsumer(TAG)
            )
        disposables.add(dispMsgVisited)
    }

    private fun requestOfficialAtyMsgIfLoginSuccess() {
        val disposable = ICoreManagerBase.getCore(IOfficiaActivityCore::class.java)
                .requestMsgStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "requestOfficialAtyMsgIfLoginSuccess response = $it")
                    // A non-zero resultCode, or a null client below, ends the handler without
                    // dispatching anything.
                    if (it.resultCode != 0) return@subscribe
                    it.client?.let { client ->
                        val msgDateStr = client.publishTime;
                        // SimpleDateFormat reads the string in the device's default time zone and
                        // locale.
                        val parseTimeMillis = parseTimeMillis(msgDateStr, "yyyy-MM-dd HH:mm:ss")
                        val atyId = client.clientType
                        val atyLocateId = client.token
                        val msgTitle = it.message
                        val msgLink = it.detail
                        val unreadMsgCnt = it.count
                        // The client's clientType becomes the activity id and its token the locate
                        // id. The response's message, detail and count become the title, link and
                        // unread count.
                        val atyMsgEntity = QuickEntryYYAtyEntity(atyId, atyLocateId, parseTimeMillis, msgTitle, msgLink, unreadMsgCnt)
                        HomePageStore.dispatch(
                                HomePageState_QuickEntryOfficialMsgAction(atyMsgEntity)
                        )
                    }
                }, RxUtils.errorConsumer(TAG))
        disposables.add(disposable)
    }

    // falls back to the current time when the string can't be parsed
    private fun parseTimeMillis(dateStr: String, dateFormat: String): Long {
        // A new formatter is made on each call, since SimpleDateFormat instances are not safe to
        // share across threads.
        val sdf = SimpleDateFormat(dateFormat)
        var date = Date()
        try {
            date = sdf.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }

}
