/*
 * Decides whether to show a login prompt to a viewer who is not logged in, and records how often
 * it has been shown. onInit binds bus events and, when the A/B check passes, fetches the config
 * over HTTP; on success it runs the join-channel path once. Joining a channel while not logged in
 * starts a timer of stayTimeInSec seconds. When it fires in portrait with no mobile live
 * connected, checkShowLimit checks and bumps the daily counters in CommonPref and, if allowed,
 * posts ShowLoginGuideEventArgs. Leaving the channel or logging in posts a hide event, and a login
 * finished through the guide stores today's date so no more prompts appear that day.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.main.kinds.Kinds
import com.mobile.yy.ABExpCuringUtil
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.livebizwrapper.guideview.loginguide.abtest.LoginGuideABTest
import com.yy.mobile.livebizwrapper.guideview.loginguide.bean.LoginGuideConfigData
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.ShowLoginGuideEventArgs
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

object LoginGuideManager : EmptyEventCompat() {
    const val TAG = "LoginGuideManager"

    /**
     * Day-level format; every per-day check below compares the formatted current date with strings
     * stored in CommonPref.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd")

    /**
     * Holds the formatted date of the last login finished from the guide; checkShowLimit refuses
     * to show again on that same date.
     */
    private const val loginGuideSuccessKey: String = "LOGIN_GUIDE_SUCCESS_FLAG"

    /**
     * 以逗号分割的日期字符串
     */
    private const val displayLimitAfterHitKey = "DISPLAY_LIMIT_AFTER_HIT_EXP_STR"

    /**
     * Count of prompts shown on the current day; checkShowLimit treats it as 0 when today's date
     * is not yet in the date record.
     */
    private const val displayLimitSingleDayKey = "DISPLAY_LIMIT_SINGLE_DAY_INT"

    /**
     * Sample response in the shape requestConfigWithAbTest parses into LoginGuideConfigData.
     */
    const val mockConfigJson = """
{
  "code": "0",
  "message": "假装成功",
  "data": {
    "state": "1",
    "stayTimeInSec": "5",
    "dayCountLimit": "2",
    "dayLimit": "3",
    "closeTime": "5",
    "giftImg": "http://cdn.example/png/ic_public_chat_from_hk.png?id=11161",
    "giftDesc": "礼物文案",
    "giftSendNum": "3",
    "floatText": "你已获得3个礼物",
    "buttonText": "查看"
  }
}
    """

    /**
     * Null until a config request succeeds, and set back to null on failure; while null, no timer
     * starts and checkShowLimit returns false.
     */
    var configData: LoginGuideConfigData? = null

    /**
     * Picked once, when the object is initialized, from the current environment setting.
     */
    var configUrl = if (EnvUriSetting.getUriSetting().isTestEnv) {
        "https://test.example/channelBaseOpt/loginGuideConfig"
    } else {
        "https://channel.example/channelBaseOpt/loginGuideConfig"
    }

    /**
     * Only one countdown exists at a time, because each start disposes the previous one.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * Holds the config request and the post-login checks so onUnInit can drop them.
     */
    private var disposables = CompositeDisposable()

    fun onInit() {
        onEventBind()
        // Clearing first drops any config request left from an earlier onInit before the new one
        // is added.
        disposables.clear()
        disposables.add(
            requestConfigWithAbTest()
                .subscribe({
                    // Replays the join path with a synthetic event so a user already in a channel
                    // when the config arrives still gets the countdown; onJoinChannelSuccess does
                    // not read the event's fields.
                    onJoinChannelSuccess(
                        IChannelLinkClient_onJoinChannelSuccess_EventArgs(
                            null,
                            false
                        )
                    )
                }, {
                    MLog.errorWithThrowableTag(TAG, "error at request config ->", it)
                    // Also reached for the not-hit-abtest error, so the guide stays off until the
                    // next onInit.
                    configData = null
                })
        )
        MLog.info(TAG, "onInit")
    }

    fun onUnInit() {
        onEventUnBind()
        disposables.clear()
        MLog.info(TAG, "onUnInit")
    }

    /**
     * Passed to the login flow; any result hides the union follow UI, and resultCode 0 subscribes
     * to the silent-login check, which on emission shows the success dialog and stores today's
     * date.
     */
    var loginResultListener: LoginResultListener = object : LoginResultListener {
        override fun onBtnClick(actionFrom: Int) {

        }

        override fun onResult(resultCode: Int) {
            UnionUiStoreWrapper.postUnionFollowAction(show = false)
            if (resultCode == 0) {

                /**
                 * 登录成功之后标记今天登录成功
                 */
                val core = ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)
                val config = core?.isSilentLoginAvailable(BasicConfig.getInstance().appContext)
                val configDisposable = config?.subscribe({
                    MLog.info(TAG, "login guide login success")

                    // If the current activity is not a FragmentActivity, neither the dialog nor
                    // the date flag is written, so the guide can still show again today.
                    val activity = YYActivityManager.INSTANCE.getCurrentActivity() as? FragmentActivity
                    activity?.apply {
                        LoginGuideToastDialogFragment().show(
                            this.supportFragmentManager,
                            TAG
                        )
                        val nowDate = dateFormat.format(Date(System.currentTimeMillis()))
                        CommonPref.getInstance().putString(loginGuideSuccessKey, nowDate)
                    }

                }, RxUtils.errorConsumer(TAG))

                // Tracked so onUnInit disposes the check if it is still pending.
                configDisposable?.let {
                    disposables.add(it)
                }
            }

        }

    }

    /**
     * Returns true only when every limit allows a prompt, and counts this showing as a side
     * effect. Example with dayCountLimit 2: on a day already in the record with a count of 2, it
     * refuses. On a new day the count is treated as 0, stored as 1, and the date is appended.
     */
    private fun checkShowLimit(): Boolean {
        if (configData == null) {
            return false
        }

        val channelCore = ICoreManagerBase.getChannelLinkCore()

        val currentTemplateId = channelCore.currentChannelInfo.templateid

        // Only channels whose template id equals this exact string get the guide.
        if (currentTemplateId != "16777217") {
            MLog.info(TAG, "current is not entertainment template")
            return false
        }

        val nowDate = dateFormat.format(Date(System.currentTimeMillis()))

        var displayCountSingleDay = CommonPref.getInstance().getInt(displayLimitSingleDayKey, 0)

        val displayLimitRecordStr = CommonPref.getInstance()
            .getString(displayLimitAfterHitKey , "")

        /**
         * 单次登录成功拦截
         */
        val lastLoginSuccessDate = CommonPref.getInstance()
            .getString(loginGuideSuccessKey , "")
        if (lastLoginSuccessDate.isNotEmpty() && lastLoginSuccessDate == nowDate) {
            MLog.info(TAG, "today has login by guide.. no need")
            return false
        }

        /**
         * 判断是否是新的一天，是的话置为0
         */
        if (!displayLimitRecordStr.contains(nowDate)) {
            displayCountSingleDay = 0
        }
        /**
         * 单日单人限制
         */
        if (displayCountSingleDay >= configData!!.data.dayCountLimit) {
            MLog.info(TAG, "today has show too many login guide")
            return false
        }

        // Each recorded day becomes one element; an empty record still yields one element, the
        // empty string.
        val daysList = displayLimitRecordStr.split(",")

        // On a day not yet recorded, this caps the number of days with a prompt. With dayLimit 3,
        // the record grows from "" to ", d1" (2 elements), ", d1, d2" (3) and ", d1, d2, d3" (4),
        // so a fourth new day sees 4 > 3 and is refused.
        if (!displayLimitRecordStr.contains(nowDate) && daysList.size > configData!!.data.dayLimit) {
            MLog.info(TAG, "day count has exceed max")
            return false
        }
        // Counters are written only after every check has passed, so a refused call leaves them
        // unchanged.
        CommonPref.getInstance().putInt(displayLimitSingleDayKey, displayCountSingleDay + 1)
        if (!displayLimitRecordStr.contains(nowDate)) {
            // Appends ", " plus today's date; rollbackDisplayCount removes exactly that suffix.
            CommonPref.getInstance().putString(displayLimitAfterHitKey , displayLimitRecordStr + ", " + nowDate)
        }
        return true
    }

    /**
     * Emits true after the config is parsed and stored. It errors without any request when neither
     * the live-hit check nor the experiment group applies. A failed request is resubscribed up to
     * 3 more times, and each resubscription issues a new query.
     */
    private fun requestConfigWithAbTest(): Single<Boolean> {
        val abTest = Kinds.of(LoginGuideABTest::class.java)
        MLog.info(TAG, "abtest -> $abTest")
        val isHitLive = ABExpCuringUtil.instance.isHitLive()
        return if (isHitLive || Kinds.of(LoginGuideABTest::class.java).isExperimentGroup) {
            Single.create<Boolean> { emitter ->
                RequestManager.getInstance().queryString(
                    configUrl,
                    CommonParamUtil.getRequestParams(),
                    object : ResponseListener<String> {
                        override fun onResponse(result: String?) {
                            configData =
                                BaseNetDataUtil.getGson()
                                    .fromJson(result, LoginGuideConfigData::class.java)
                            MLog.info(TAG, "config = $configData")
                            emitter.onSuccess(true)
                        }
                    },
                    object : ResponseErrorListener {
                        override fun onErrorResponse(error: RequestError?) {
                            MLog.errorWithThrowableTag(TAG, "request failed -> ", error)
                            emitter.onError(error)
                        }
                    }
                )
            }.retry(3)
        } else {
            Single.error(java.lang.RuntimeException("not hit abtest"))
        }
    }

    private fun isLandscape(): Boolean {
        return BasicConfig.getInstance().appContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        // Only an explicit false starts the timer; a logged-in host skips it, and so does a
        // missing API, because null is not equal to false.
        if (InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined() == false) {
            configData?.let { startCountDownTimer(it.data.stayTimeInSec.toLong()) }
        }
    }

    private fun startCountDownTimer(time: Long) {
        countDownDisposable?.dispose()
        // Waits on the computation scheduler and delivers on the main thread, where the
        // orientation, live-connection and limit checks run.
        countDownDisposable = Single.timer(time, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Landscape and an active live connection skip this showing without touching the
                // counters, and the timer is not restarted.
                if (isLandscape()) {
                    MLog.info(TAG, "startCountDownTimer -> current is landscape")
                    return@subscribe
                }

                val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
                if (mobileLiveCore != null) {
                    if (mobileLiveCore.isConnected) {
                        MLog.info(TAG, "startCountDownTimer -> current is starting live")
                        return@subscribe
                    }
                }
                if (checkShowLimit()) {
                    MLog.info(TAG, "show login guide")
                    RxBus.getDefault().post(ShowLoginGuideEventArgs())
                }
            }, {
                MLog.errorWithThrowableTag(TAG, "startCountDownTimer err ->", it)
            })
    }

    /**
     * Undoes one count taken by checkShowLimit and never goes below 0. When the count was exactly
     * 1 before, it also strips ", " plus today's date from the record, returning it to its state
     * before today's first showing.
     */
    fun rollbackDisplayCount() {
        val nowDate = dateFormat.format(Date(System.currentTimeMillis()))
        val displayCountSingleDay = CommonPref.getInstance().getInt(displayLimitSingleDayKey, 0)

        CommonPref.getInstance()
            .putInt(displayLimitSingleDayKey, if (displayCountSingleDay > 0) displayCountSingleDay - 1 else 0)

        val displayLimitRecordStr = CommonPref.getInstance()
            .getString(displayLimitAfterHitKey , "")
        if (displayCountSingleDay == 1) {
            //减到0,说明今天已经有计数记录了，直接把那个日期字符串译下即可
            CommonPref.getInstance().putString(displayLimitAfterHitKey ,
                                               displayLimitRecordStr.replace(", $nowDate",""))
        }

    }

    /**
     * Leaving a channel and logging in both post a hide event (false) for the guide view.
     */
    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveChannel")
        RxBus.getDefault().post(ShowLoginGuideEventArgs(false))
    }

    fun onLoginSucceed(event: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSuccess -> uid = ${event.uid}")
        RxBus.getDefault().post(ShowLoginGuideEventArgs(false))
    }

    // region sniper event bind
    private var eventBinder: EventBinder<LoginGuideManager>? = null

    /**
     * The binder is created once and reused across init cycles.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = LoginGuideManagerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
