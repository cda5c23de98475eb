/*
 * Tracks the free-data subscription status and decides when to show subscription guides, error
 * notices and toasts. Every status read goes through OldWspxStatusMgr. Server settings arrive
 * through handleConfigUpdate into a Config object, which start() restores before polling once a
 * minute. Guides and error notices are posted as RxBus events rather than shown here; only the
 * enabled toast is shown directly. showFreeDataNotice waits for markConfigRead when settings have
 * not arrived yet, and eligibility depends on isMobileNetwork, whose connectivity snapshot changes
 * only through setConnectivityState.
 */
package com.garvato.core.wspx

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.EnvUriSetting
import com.garvato.core.forebackground.IAppForeBackground
import com.garvato.core.utils.IConnectivityCore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.Calendar
import java.util.concurrent.TimeUnit

object NewFreeDataServiceMgr : EmptyEventCompat() {
    private const val configKey = "wspx_key_config"
    /**
     * Stores "month:count" of restore ticks seen while unsubscribed, where month runs from 1 to
     * 12.
     */
    private const val totalKey = "wspx_video_service_total"
    /**
     * Stores the zero-based month index of the month in which the last first-of-month guide was
     * shown.
     */
    private const val firstKey = "wspx_video_service_first"
    val freeDataOpNotifyUrl =
        if (EnvUriSetting.getUriSetting().isTestEnv) "https://wtest.app.example/unicom/freeDataOpNotify" else "https://wap.app.example/mobileweb/unicom/freeDataOpNotify"
    val queryAuthInfoUrl =
        if (EnvUriSetting.getUriSetting().isTestEnv) "https://wtest.app.example/unicom/queryAuthInfo" else "https://wap.app.example/mobileweb/unicom/queryAuthInfo"
    private const val STATUS_HEALTHY = 0
    private const val STATUS_PENDING = 1
    private const val STATUS_ERROR_4 = 4
    private const val STATUS_ERROR_5 = 5
    private const val STATUS_ERROR_6 = 6
    private const val STATUS_ERROR_7 = 7
    private const val STATUS_ERROR_8 = 8
    private const val STATUS_ERROR_9 = 9

    /**
     * Set once by markConfigRead; showFreeDataNotice holds back tips until it is true.
     */
    private var configRead: Boolean = false
    /**
     * Once any guide is posted, the every-launch audience guide is not offered again in this
     * process.
     */
    private var guideShown: Boolean = false
    private var configSubscription: Disposable? = null


    private val context: Context
    private val config: Config
    /**
     * Holds -1 until the first status read, then the last value returned by getCurWspxStatus.
     */
    private var lastWspxStatus: Int
    private var telephonyManager: TelephonyManager?

    //网络状态
    private var connectivityState: IConnectivityCore.ConnectivityState

    /**
     * Connectivity is sampled once here from the active network, and no active network maps to
     * NetworkUnavailable; later changes arrive only through setConnectivityState.
     */
    init {
        context = BasicConfig.getInstance().appContext
        config = Config()
        lastWspxStatus = -1
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        //获取网络连接的信息
        val networkInfo = connectivityManager.activeNetworkInfo
        connectivityState = if (networkInfo != null) {
            when (networkInfo.type) {
                ConnectivityManager.TYPE_MOBILE -> IConnectivityCore.ConnectivityState.ConnectedViaMobile
                ConnectivityManager.TYPE_WIFI -> IConnectivityCore.ConnectivityState.ConnectedViaWifi
                else -> IConnectivityCore.ConnectivityState.ConnectedViaOther
            }
        } else {
            IConnectivityCore.ConnectivityState.NetworkUnavailable
        }
    }

    /**
     * Reads the status fresh from OldWspxStatusMgr on every call and keeps a copy in
     * lastWspxStatus; 0 means subscribed.
     */
    private fun getCurWspxStatus(): Int {
        val wspxStatus: Int = OldWspxStatusMgr.getWspxStatus()
        MLog.info(TAG, "getCurWspxStatus oldStatus = $wspxStatus")
        lastWspxStatus = wspxStatus
        return lastWspxStatus
    }

    /**
     * Runs on each one-minute tick from start. While unsubscribed, in the foreground and on a
     * matching mobile network, it bumps the monthly counter. For example, a stored "3:4" in March
     * becomes "3:5", while a stored month other than the current one restarts at "month:1". The
     * threshold guide is posted only on the tick where the count equals config.threshold, so it
     * fires at most once per stored month unless the threshold changes.
     */
    private fun handleRestore() {
        val curStatus: Int = getCurWspxStatus() //获取免流的订购状态
        val isAppOnBackground = IAppForeBackground.getInstance().appOnBackground//非APP前台
        val isMNetwork = isMobileNetwork()
        MLog.info(
            TAG,
            "handleRestore wspxStatus = $curStatus, isAppOnBackground = $isAppOnBackground,"
                    + " isMobileNetwork = $isMNetwork, threshold = ${config.threshold}")

        if (curStatus != STATUS_HEALTHY && !isAppOnBackground && isMNetwork) {
            val total = CommonPref.getInstance().getString(totalKey)
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            var count: Int
            val ms = total?.split(":")
            count = if (ms != null && ms.size == 2 && month == ms[0].toInt()) {
                ms[1].toInt() + 1
            } else {
                1
            }
            CommonPref.getInstance().putString(totalKey, String.format("%d:%d", month, count))
            if (count == config.threshold) {
                RxBus.getDefault().post(
                    IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs(
                        1, config.tipsWithAd, config.tipsThreshold,
                        config.guideConfirmTitle, context.getString(R.string.wspx_btn_cancel)
                    )
                )
            }
        }
    }

    /**
     * Compares the stored month index with the current one. If nothing is stored or the months
     * differ, it writes the current month and returns true, so only the first call per month on a
     * matching mobile network succeeds.
     */
    private fun isFirstGuideOfMonth(): Boolean {
        if (isMobileNetwork()) {
            val dateStr = CommonPref.getInstance().getString(firstKey)
            val month = Calendar.getInstance().get(Calendar.MONTH).toString()
            if (dateStr == null || dateStr != month) {
                CommonPref.getInstance().putString(firstKey, month)
                return true
            }
        }
        return false
    }

    private fun showServiceEnabledTips() {
        Toast.makeText(context, R.string.wspx_service_enabled_tips, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows nothing off a matching mobile network or while the config is disabled. Status 0 shows
     * the enabled toast, and statuses 4 to 9 post an error notice with their matching text.
     */
    private fun showTipsAfterConfig() {
        val isMNetwork = isMobileNetwork()
        MLog.info(TAG, "showTipsAfterConfig isMNetwork = $isMNetwork")
        if (isMNetwork) {
            val curStatus = getCurWspxStatus()
            MLog.info(TAG, "showTipsAfterConfig curWspxStatus = $curStatus")
            if (isEnable()) {
                var errorTips = ""
                // Pending and any unlisted status leave errorTips empty, so no notice is posted
                // for them.
                when (curStatus) {
                    STATUS_HEALTHY -> showServiceEnabledTips()
                    STATUS_ERROR_4, STATUS_ERROR_5 -> errorTips = context.getString(R.string.wspx_service_error_4_5)
                    STATUS_ERROR_6 -> errorTips = context.getString(R.string.wspx_service_error_6)
                    STATUS_ERROR_7 -> errorTips = context.getString(R.string.wspx_service_error_7)
                    STATUS_ERROR_8 -> errorTips = context.getString(R.string.wspx_service_error_8)
                    STATUS_ERROR_9 -> errorTips = context.getString(R.string.wspx_service_error_9)
                }
                MLog.info(TAG, "showTipsAfterConfig errorTips = $errorTips")
                if (errorTips.isNotEmpty()) {
                    RxBus.getDefault().post(IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs(errorTips))
                }
            }

        }
    }

    /**
     * True only when the snapshot is mobile and the SIM operator code is one of the three listed.
     * With no TelephonyManager the first listed code is assumed, so the connection type alone
     * decides.
     */
    fun isMobileNetwork(): Boolean {
        val isMNetwork =
            IConnectivityCore.ConnectivityState.ConnectedViaMobile == connectivityState
        val curOperators = telephonyManager?.simOperator ?: "46001"
        val isUnicom =
            curOperators == "46001" || curOperators == "46006" || curOperators == "46009" // 46001:联通 46006:联通 46009:联通
        MLog.info(
            TAG,
            "isMobileNetwork isMNetwork = $isMNetwork, curOperators = $curOperators, isUnicom = $isUnicom"
        )
        return isMNetwork && isUnicom
    }

    /**
     * The status is read when the Single is subscribed, not when this method is called.
     */
    fun isSubscription(): Single<Boolean> =
        Single.just("").map { getCurWspxStatus() == STATUS_HEALTHY }

    /**
     * The synchronized check makes the WspxInnerEventArgs post happen once even with concurrent
     * callers; that post releases any listener waiting in showFreeDataNotice.
     */
    fun markConfigRead() {
        synchronized(this) {
            if (!configRead) {
                configRead = true
                RxBus.getDefault().post(WspxInnerEventArgs())
            }
        }
    }

    //显示免流的通知
    fun showFreeDataNotice() {
        MLog.info(TAG, "showFreeDataNotice mIsConfigRead = $configRead")
        // When the config is already read, tips show right away. Otherwise the lock is taken and
        // the flag is checked again, because markConfigRead may have run in between.
        if (!configRead) {
            //线程同步
            synchronized(this) {
                if (configRead) {
                    showTipsAfterConfig()
                } else if (configSubscription == null) {
                    configSubscription =
                        RxBus.getDefault().register(WspxInnerEventArgs::class.java)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                MLog.error(TAG, "showFreeDataNotice getConfig")
                                configSubscription?.dispose()
                                showTipsAfterConfig()
                            }, {
                                MLog.error(
                                    TAG,
                                    "showFreeDataNotice register event error $it"
                                )
                                configSubscription?.dispose()
                            })
                }
            }
        } else {
            MLog.info(TAG, "showFreeDataNotice else")
            showTipsAfterConfig()
        }
    }

    /**
     * Returns true when a guide is scheduled. The first call of a month uses the configured
     * first-month text and ad flag; after that, a non-host caller gets the fixed every-launch text
     * once per process. Nothing is offered when subscribed, disabled or off a matching mobile
     * network.
     */
    fun checkFreeDataGuidePolicy(isHost: Boolean): Boolean {
        val isMNetwork = isMobileNetwork()
        val curWspxStatus = getCurWspxStatus()

        MLog.info(
            TAG,
            "checkFreeDataGuidePolicy isHost = $isHost, isMNetwork = $isMNetwork, curWspxStatus = $curWspxStatus"
        )
        //联通网络、未订购才显示免流的引导页
        if (isMNetwork && isEnable() && curWspxStatus != STATUS_HEALTHY) {
            var msg: String? = null // 引导信息
            var isTipsWithAd = false // 是否带广告
            var confirmTitle = "" // 订购按钮文案
            var cancelTitle = "" // 取消按钮文案
            if (isFirstGuideOfMonth()) { //本月的第一次
                isTipsWithAd = config.tipsWithAd
                msg = config.tipsFirst
                confirmTitle = config.guideConfirmTitle
                cancelTitle = context.getString(R.string.wspx_btn_cancel)
            } else if (!guideShown && !isHost) {
                //第一次点击 && 观众点击
                isTipsWithAd = false
                msg = Html.fromHtml(context.getString(R.string.wspx_guide_tips_every_launch))
                    .toString()
                confirmTitle = context.getString(R.string.wspx_btn_confirm)
                cancelTitle = context.getString(R.string.wspx_btn_cancel_2)
            }

            MLog.info(
                TAG,
                "checkFreeDataGuidePolicy withAd = $isTipsWithAd, msg = $msg, confirmTitle = $confirmTitle, cancelTitle = $cancelTitle"
            )
            if (msg != null) {
                guideShown = true
                // The event is posted to RxBus on the main thread after 200 ms, and any error is
                // ignored.
                Single.just(
                    IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs(
                        0, isTipsWithAd, msg, confirmTitle, cancelTitle
                    )
                ).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        RxBus.getDefault().post(it)
                    }, Functions.emptyConsumer())

                return true
            }
        }

        return false
    }

    /**
     * Forwards the status to OldWspxStatusMgr, which is where getCurWspxStatus reads it from.
     */
    fun setWspxStatus(status: Int) {
        OldWspxStatusMgr.syncServiceFreeDataStatus(status)
    }

    fun isEnable(): Boolean {
        MLog.info(TAG, "isEnable = ${config.enabled}")
        return config.enabled
    }

    /**
     * 是否已订购
     */
    fun isHealth(): Boolean {
        val curStatus = getCurWspxStatus()
        MLog.info(TAG, "isHealth curStatus = $curStatus")
        return curStatus == STATUS_HEALTHY
    }

    /**
     * The context argument is only logged. Config restoring is scheduled on the main thread, and
     * each emitted config for which isEnable holds starts a 60-second interval that runs
     * handleRestore on every tick.
     */
    fun start(context: Context) {
        MLog.info(TAG, "start context = $context")

        YYSchedulers.mainThreadScheduler.scheduleDirect {
            config.restore().filter {
                isEnable()
            }.flatMap {
                Flowable.interval(60000, TimeUnit.MILLISECONDS)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleRestore()
            }, {
                MLog.info(TAG, "start error msg $it")
            })
        }
    }

    /**
     * Parses the JSON into FreeDataAuthRes and lets OldWspxStatusMgr update the stored status from
     * it; only the length is logged.
     */
    fun saveSign(decodeSign: String) {

        MLog.info(TAG, "saveSign decodeSign length = ${decodeSign.length}")
        val res = Gson().fromJson(decodeSign, FreeDataAuthRes::class.java)

        OldWspxStatusMgr.updateWspxStatus(res)
    }

    /**
     * Missing strings become empty, and tipsWithAd is left untouched. Fields are set and saved
     * before markConfigRead, so a waiting showFreeDataNotice reads the new enabled flag.
     */
    fun handleConfigUpdate(bundle: Bundle) {
        config.enabled = bundle.getBoolean("mUnicomWspxEnabled")
        config.threshold = bundle.getInt("mUnicomWspxThreshold")
        config.guideConfirmTitle = bundle.getString("mJumpButtonTitle") ?: ""
        config.tipsFirst = bundle.getString("mUnicomWspxTipsFirst") ?: ""
        config.tipsThreshold = bundle.getString("mUnicomWspxTipsThreshold") ?: ""
        config.save()
        MLog.info(
            TAG,
            "handleConfigUpdate enable = ${config.enabled}, threshold = ${config.threshold}"
                    + ", confirmTitle = ${config.guideConfirmTitle}, tipsFirst = ${config.tipsFirst}"
                    + ", tipsThreshold = ${config.tipsThreshold}, withAd = ${config.tipsWithAd}"
        )
        markConfigRead()
    }

    fun setConnectivityState(state: IConnectivityCore.ConnectivityState) {
        this.connectivityState = state
    }

    /**
     * With stored state info, the query carries the phone number and package id besides the device
     * identity; without it, only the identity is sent.
     */
    fun buildReqUrl(url: String, hdid: String): String {
        val setting = OldWspxStatusMgr.getWspxStateInfo()
        val reqUrl: String
        if (setting != null) {
            reqUrl =
                "$url?spid=YOUR_SPID&appid=YOUR_APP_ID&phoneNumber=${setting.wspxPhoneNumber}&identityID=$hdid&pid=${setting.packageId}"
        } else {
            reqUrl = "$url?spid=YOUR_SPID&appid=YOUR_APP_ID&identityID=$hdid"
        }
        MLog.info(TAG, "buildReqUrl url = $reqUrl")
        return reqUrl
    }

}
