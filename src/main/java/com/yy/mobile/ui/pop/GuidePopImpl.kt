/*
 * Decides whether to prompt the user to turn on push notifications in several trigger scenarios,
 * and shows the prompt dialog when the rules allow. showGuide is the entry point: it pulls the
 * PushAlertData config once, then handleNext stops if system notifications are already on, wipes
 * stored state after an app version change, loads the shared PopDesc and dispatches by trigger
 * type. Each scenario first applies its own throttle, stored as a string in CommonPref, and then
 * calls canShowPopup, which keeps one cap across scenarios. Dialogs are posted to the main thread
 * and shown on the current FragmentActivity.
 */
package com.yy.mobile.ui.pop

import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.example.configcenter.Publess
import com.google.gson.Gson
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.model.config.PushAlertData
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.AbstractBaseCore
import com.garvato.core.subscribe.OpenPushPermissionPopupDialog
import com.garvato.core.subscribe.OpenPushPermissionPopupDialogV2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Calendar

class GuidePopImpl : AbstractBaseCore(), IGuidePop {
    companion object {
        private val logTag = "GuidePopImpl"
        /**
         * Key of the JSON-encoded PopDesc shared by every scenario; canShowPopup keeps its show
         * count here.
         */
        private val enablePushKey = "POP_ENABLE_PUSH"
        private val startLiveKey = "POP_START_LIVE"
        private val imKey = "POP_IM"
        private val lastVersionKey = "lastVersion"
        private val followInfoKey = "POP_FOLLOW_INFO" //存前10天的關注信息
        private val starReservationKey = "STAR_RESERVATION"
        private val starTabKey = "STAR_TAB"
        /**
         * Serves both as the number of consecutive days that triggers the live prompt and as the
         * length the live history is trimmed to; the check loop in showLivePopup compares exactly
         * three entries.
         */
        private val maxContinuousCount = 3//连续天数

        /**
         * Single Gson instance used for every JSON read and write of the stored descriptors.
         */
        private val gson = Gson()
    }

    /**
     * Remote config cached after the first successful pull; its data list holds hdid suffixes read
     * by tryShowGuideDialog. While it is null, showGuide pulls again.
     */
    private var pushAlertData: PushAlertData? = null
    /**
     * Subscription of the pending config pull. showGuide disposes it on each call, so only the
     * latest request's pull goes on to handleNext.
     */
    private var disposable: Disposable? = null

    /**
     * 版本更新了，需要清空彈窗狀態
     */
    private fun checkVersionChanged(): Boolean {
        // Compares the installed version string with the one saved last time; an empty current
        // version returns false and changes nothing.
        val versionNow = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString
        val lastVersion = CommonPref.getInstance().getString(lastVersionKey)
        MLog.infoTagged(logTag, "versionNow: %s, lastVersion: %s", versionNow, lastVersion)
        if (TextUtils.isEmpty(versionNow)) {
            return false
        }
        // On a new version the stored version is updated and five scenario states are overwritten
        // with empty strings, which their readers treat as no history, so counts and daily
        // throttles start over. Returns true only in this case.
        return if (versionNow != lastVersion) {
            CommonPref.getInstance().putString(lastVersionKey, versionNow)
            CommonPref.getInstance().let {
                it.putString(enablePushKey.toPrefKey(), "")
                it.putString(startLiveKey.toPrefKey(), "")
                it.putString(imKey.toPrefKey(), "")
                it.putString(starReservationKey.toPrefKey(), "")
                it.putString(followInfoKey.toPrefKey(), "")
            }
            MLog.info(logTag, "清除數據")
            true
        } else {
            false
        }
    }

    private fun String.toPrefKey(): String {
        // Returns the key unchanged, so a key read with or without toPrefKey addresses the same
        // preference entry.
        return this
    }

    private fun showDefaultDialogV2() {
        // Runs on the main thread because it touches the activity and its fragment manager; if the
        // current activity is not a FragmentActivity, nothing is shown or logged.
        YYTaskExecutor.postToMainThread {
            val activity = YYActivityManager.INSTANCE.currentActivity
            if (activity != null && !activity.isFinishing) {
                if (activity is FragmentActivity) {
                    MLog.info(logTag, "activity:$activity")
                    val fragmentManager = (YYActivityManager.INSTANCE.currentActivity as FragmentActivity).supportFragmentManager
                    OpenPushPermissionPopupDialogV2
                            .newInstanceWithNicknameAndUid("", 1).apply {
                                // pushSource 2 is the value shared by the IM and live scenarios.
                                this.pushSource = 2
                                this.show(fragmentManager, logTag)
                            }
                }
            } else {
                MLog.error(logTag, "activity is null")
            }
        }
    }

    /**
     * Handles one prompt request after the global checks; showGuide calls it either directly or
     * from the config pull callback.
     */
    private fun handleNext(from: Int, subscribedUid: Long, nickName: String) {
        MLog.info(logTag, "next from:$from")

        //先判断系统通知是否開啟,如果開了则不需要再弹了
        var nm = NotificationManagerCompat.from(BasicConfig.getInstance().appContext)
        // When notifications are already enabled, nothing is read or written, so version and
        // scenario state stay untouched.
        val enable = nm.areNotificationsEnabled()
        if (enable) {
            MLog.info(logTag, "系统通知打开，不需要弹")
            return
        }

        // Called before enablePushKey is read, so state wiped for a new version reads back as
        // empty and is replaced by a fresh PopDesc; the result is not needed here.
        checkVersionChanged()
        //读出目前的状态
        var enablePopDesc = PopDesc()
        val enablePushValue = CommonPref.getInstance().getString(enablePushKey, "")
        if (!TextUtils.isEmpty(enablePushValue)) {
            // A value that fails to parse falls back to a new PopDesc.
            enablePopDesc = MiscUtils.fromJsonOrDefault(gson, enablePushValue, PopDesc::class.java, PopDesc())
        }

        // The same PopDesc goes to every scenario, so shows from any of them count toward one
        // shared cap.
        when (from) {
            IGuidePop.Type.im -> {
                showImPopup(enablePopDesc)
            }

            IGuidePop.Type.live -> {
                showLivePopup(enablePopDesc)
            }
            IGuidePop.Type.none -> {
                doNothing()
            }
            IGuidePop.Type.guide -> {
                tryShowGuideDialog(enablePopDesc, subscribedUid, nickName)
            }
            IGuidePop.Type.starReservation -> {
                showStarReservationPopup(enablePopDesc)
            }
            IGuidePop.Type.starTab -> {
                showStarTabPopup(enablePopDesc)
            }
        }
    }

    /**
     * 顯示預約場景的通知權限彈窗
     */
    private fun showStarReservationPopup(desc: PopDesc) {
        // Checks notifications again, using the current activity's application context when there
        // is one.
        val activity = YYActivityManager.INSTANCE.currentActivity
        val enable = NotificationManagerCompat.from(activity?.applicationContext ?: BasicConfig.getInstance().appContext).areNotificationsEnabled()
        if (enable) {
            MLog.info(logTag, "系统通知打开，不需要弹")
            return
        }
        // The value is the millisecond time of the last show. The digits check guards toLong, and
        // a non-numeric value counts as no previous show.
        val startReservationValue = CommonPref.getInstance().getString(starReservationKey.toPrefKey(), "")
        if (!TextUtils.isEmpty(startReservationValue)) {
            if (TextUtils.isDigitsOnly(startReservationValue)) {
                val latestShownDate = MiscUtils.getStartOfDaySeconds(startReservationValue.toLong())
                val todayDate = MiscUtils.getStartOfDaySeconds(System.currentTimeMillis())
                // Compares day-start values, so two shows within the same day match, while a show
                // on the previous day does not.
                if (latestShownDate == todayDate) return
            }
        }
        if (canShowPopup(desc)) {
            // The show time is stored before the dialog is posted, so the daily limit applies even
            // if no activity can display the dialog.
            CommonPref.getInstance().putString(starReservationKey.toPrefKey(), System.currentTimeMillis().toString())
            showPermissionDialogV2(7)
        }
    }

    /**
     * 顯示tab場景的通知權限彈窗
     */
    private fun showStarTabPopup(desc: PopDesc) {
        // Uses the same once-per-day logic as the reservation scenario, kept under starTabKey and
        // shown with pushSource 8.
        val activity = YYActivityManager.INSTANCE.currentActivity
        val enable = NotificationManagerCompat.from(activity?.applicationContext ?: BasicConfig.getInstance().appContext).areNotificationsEnabled()
        if (enable) {
            MLog.info(logTag, "系统通知打开，不需要弹")
            return
        }
        val starTabValue = CommonPref.getInstance().getString(starTabKey.toPrefKey(), "")
        if (!TextUtils.isEmpty(starTabValue)) {
            if (TextUtils.isDigitsOnly(starTabValue)) {
                val latestShownDate = MiscUtils.getStartOfDaySeconds(starTabValue.toLong())
                val todayDate = MiscUtils.getStartOfDaySeconds(System.currentTimeMillis())
                if (latestShownDate == todayDate) return
            }
        }
        if (canShowPopup(desc)) {
            CommonPref.getInstance().putString(starTabKey.toPrefKey(), System.currentTimeMillis().toString())
            showPermissionDialogV2(8)
        }
    }

    /**
     * Prompts after the user starts a live session on three consecutive calendar days. Each day is
     * recorded only once, because a call on a day already last in the list returns early.
     */
    private fun showLivePopup(desc: PopDesc) {
        MLog.info(logTag, "from live ,system enable:")

        //查询目前的连续状态
        val json = CommonPref.getInstance().getString(startLiveKey.toPrefKey(), "")
        val startLiveDesc = if (TextUtils.isEmpty(json)) {
            StartLiveDesc()
        } else {
            MiscUtils.fromJsonOrDefault(gson, json, StartLiveDesc::class.java, StartLiveDesc())
        }

        //连续时间加上本次
        val size = startLiveDesc.continuousList.size
        // An empty list uses 0L as the latest time.
        val latestMillis = if (size > 0) {
            startLiveDesc.continuousList.get(size - 1)
        } else {
            0L
        }

        if (MiscUtils.isToday(latestMillis)) {
            return
        }

        //保存连续天数
        startLiveDesc.continuousList.add(System.currentTimeMillis())

        //判断大于等于了指定天数
        val countOfContinuous = startLiveDesc.continuousList.size
        // With fewer than three recorded days, the grown list is stored and no prompt is shown.
        if (startLiveDesc.continuousList.size < maxContinuousCount) {
            saveStartLiveDesc(startLiveDesc)
            return
        }
        //保留近三次
        startLiveDesc.continuousList = ArrayList(startLiveDesc.continuousList.subList(countOfContinuous - maxContinuousCount, countOfContinuous))

        // After the list is trimmed to its last three entries, each adjacent pair must be exactly
        // one day apart. Example: days 10, 11 and 12 give two gaps of 86400 seconds, each divided
        // by 86400 gives 1, so the prompt may show; days 11, 12 and 14 fail on the second gap,
        // which gives 2.
        var isContinuous = true
        for (i in 0..1) {
            val oDay = MiscUtils.getStartOfDaySeconds(startLiveDesc.continuousList[i])
            val nDay = MiscUtils.getStartOfDaySeconds(startLiveDesc.continuousList[i + 1])

            if ((nDay - oDay) / (24 * 60 * 60) != 1L) {
                isContinuous = false
                break
            }
        }

        //是否需要弹窗
        if (isContinuous && canShowPopup(desc)) {
            showDefaultDialogV2()
        }
        // The trimmed list is saved whether or not the prompt shows, so a fourth consecutive day
        // qualifies again and only canShowPopup limits it.
        saveStartLiveDesc(startLiveDesc)
    }

    /**
     * Writes the whole descriptor back as JSON; canShowPopup calls this each time it allows a
     * show.
     */
    private fun savePopDesc(desc: PopDesc) {
        val json = gson.toJson(desc)
        CommonPref.getInstance().putString(enablePushKey.toPrefKey(), json)
    }

    /**
     * Appends the current follow to the stored history and prunes old entries, but does not save;
     * tryShowGuideDialog writes the result after its checks.
     */
    private fun recordFollow(subscribedUid: Long): FollowListDesc {
        val followInfoValue = CommonPref.getInstance().getString(followInfoKey)
        MLog.info(logTag, "before:$followInfoValue")
        val desc = if (TextUtils.isEmpty(followInfoValue)) {
            FollowListDesc()
        } else {
            MiscUtils.fromJsonOrDefault(gson, followInfoValue, FollowListDesc::class.java, FollowListDesc())
        }
        //添加本次，并记录
        val info = FollowInfo().apply {
            this.time = System.currentTimeMillis()
            this.subscribedUid = subscribedUid
        }

        desc.let {
            it.followList.add(info)
            //减去前10天
            val tenDaysMillis = MiscUtils.getDayStartMillisAgo(10)

            // Pruning always looks at the head of the list and drops entries at or before the day
            // start ten days back, relying on entries being appended in time order so the oldest
            // come first.
            for (i in 0..desc.followList.size) {
                val followInfo = desc.followList[0]
                if (followInfo.time <= tenDaysMillis) {
                    //小于前10天的丟掉
                    desc.followList.removeAt(0)
                }
            }
        }
        return desc
    }


    /**
     * The follow-guide scenario uses this older dialog variant, built with the followed user's
     * nickname and uid and with source 1; it makes the same main-thread and activity checks as
     * showDefaultDialogV2.
     */
    private fun showPushPermissionDialog(subscribedUid: Long, nickName: String) {
        YYTaskExecutor.postToMainThread {
            val activity = YYActivityManager.INSTANCE.currentActivity
            if (activity != null && !activity.isFinishing) {
                if (activity is FragmentActivity) {

                    val fragmentManager = (YYActivityManager.INSTANCE.currentActivity as FragmentActivity).supportFragmentManager
                    MLog.info(logTag, "activity:$activity")
                    OpenPushPermissionPopupDialog.
                        newInstanceWithUid(nickName, subscribedUid, true).apply {
                        this.source = 1
                        this.show(fragmentManager, logTag)
                    }
                }
            } else {
                MLog.error(logTag, "activity is null")
            }
        }
    }

    /**
     * Works like showDefaultDialogV2 but takes pushSource from the caller: 7 for reservation, 8
     * for tab.
     */
    private fun showPermissionDialogV2(pushSource: Int) {
        YYTaskExecutor.postToMainThread {
            val activity = YYActivityManager.INSTANCE.currentActivity
            if (activity != null && !activity.isFinishing) {
                if (activity is FragmentActivity) {
                    MLog.info(logTag, "activity:$activity")
                    val fragmentManager = (YYActivityManager.INSTANCE.currentActivity as FragmentActivity).supportFragmentManager
                    OpenPushPermissionPopupDialogV2
                            .newInstanceWithNicknameAndUid("", 1).apply {
                                this.pushSource = pushSource
                                this.show(fragmentManager, logTag)
                            }
                }
            } else {
                MLog.error(logTag, "activity is null")
            }
        }
    }


    override fun showGuide(from: Int, subscribedUid: Long, nickName: String) {
        MLog.info(logTag, "requestShowGuideDialog from:$from subscribedUid:$subscribedUid")
        // A missing login is only logged, and the request continues.
        if (LoginUtil.getCurrentUid()==0L){
            MLog.error(logTag, "没有登录？")
        }

        disposable?.dispose()
        //首次需要先拉取配置
        if (pushAlertData == null) {
            // The first call pulls config and continues in the callback on the main thread; later
            // calls run handleNext on the caller's thread. Because an earlier pending pull is
            // disposed above, the callback serves only the request that started this pull.
            disposable = Publess.of(PushAlertData::class.java).pull()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { data: PushAlertData ->
                        pushAlertData = data
                        handleNext(from, subscribedUid, nickName)
                        MLog.info(logTag, "配置$pushAlertData")
                    }
        } else {
            handleNext(from, subscribedUid, nickName)
        }
    }

    private fun saveStartLiveDesc(desc: StartLiveDesc) {
        CommonPref.getInstance().putString(startLiveKey.toPrefKey(), gson.toJson(desc))
    }

    /**
     * 彈出設置通知權限的窗口
     */
    private fun showImPopup(desc: PopDesc) {
        // The once-per-day IM prompt uses the same stored-timestamp check as the reservation
        // scenario, then the shared cap, then the pushSource 2 dialog.
        val activity = YYActivityManager.INSTANCE.currentActivity
        val enable = NotificationManagerCompat.from(activity?.applicationContext ?: BasicConfig.getInstance().appContext).areNotificationsEnabled()
        if (enable) {
            MLog.info(logTag, "系统通知打开，不需要弹")
            return
        }
        val imValue = CommonPref.getInstance().getString(imKey.toPrefKey(), "")
        if (!TextUtils.isEmpty(imValue)) {
            if (TextUtils.isDigitsOnly(imValue)) {
                val latestShownDate = MiscUtils.getStartOfDaySeconds(imValue.toLong())
                val todayDate = MiscUtils.getStartOfDaySeconds(System.currentTimeMillis())
                if (latestShownDate == todayDate) {
                    //今天已经弹过了
                    return
                }
            }
        }


        //是否需要彈
        if (canShowPopup(desc)) {
            CommonPref.getInstance().putString(imKey.toPrefKey(), System.currentTimeMillis().toString())
            showDefaultDialogV2()
        }
    }

    /**
     * Enforces the cap shared across scenarios, stored in PopDesc. If more than ten whole days
     * separate today from the first show's day, the window restarts with this show as the first,
     * at count 1; otherwise a show is allowed while the count is below 3. Example: with the first
     * show on day 0 and count 3, day 10 gives a gap of 10, which is not above 10, so false; day 11
     * gives 11, so the window resets and the result is true. Each true result is saved at once.
     */
    private fun canShowPopup(desc: PopDesc): Boolean {
        //判断是否能展示
        val firstShowDay = MiscUtils.getStartOfDaySeconds(desc.firstShowTime)
        val currentDay = MiscUtils.getStartOfDaySeconds(System.currentTimeMillis())
        //与[首次展示]相隔超十天
        if ((currentDay - firstShowDay) / (24 * 60 * 60) > 10) {
            desc.firstShowTime = System.currentTimeMillis()
            desc.lastShowTime = desc.firstShowTime + 1
            desc.showCnt = 1
            savePopDesc(desc)
            return true
        } else {
            //未超十天,累计超3次不再提醒
            if (desc.showCnt < 3) {
                desc.lastShowTime = System.currentTimeMillis()
                // A first show time of 0 means none is recorded, so it is set to now when counting
                // within the window.
                if (desc.firstShowTime == 0L) {
                    desc.firstShowTime = System.currentTimeMillis()
                }
                desc.showCnt += 1
                savePopDesc(desc)
                return true
            }
        }
        return false
    }

    /**
     * The follow-triggered prompt is skipped while the first-use flag is true, which is also the
     * flag's value when it is unset.
     */
    private fun tryShowGuideDialog(desc: PopDesc, subscribedUid: Long, nickName: String) {
        if (CommonPref.getInstance().getBoolean("PERF_FRIST_TIME_USE_APP", true)){
            MLog.info(logTag, "当前有新的弹框，先不显示")
            return
        }

        // The follow is recorded before the async hdid lookup; the callback captures this
        // descriptor and saves it at the end whether or not a dialog shows.
        val followDesc = recordFollow(subscribedUid)
        // 判断设备号的末尾是否匹配配置中的任一后缀
        HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext, object : HiidoSDK.HdidReceiver {
            override fun onHdidReceived(hdid: String) {
                // rule0 holds when the device hdid ends with any configured suffix. With no config
                // loaded, the list is empty and rule0 is false.
                val rule0 = (if (pushAlertData == null) arrayListOf<String>() else pushAlertData!!.data)
                        .any {
                            hdid.endsWith(it)
                        }
                //判断今天关注数不少于5个
                val todayStart = MiscUtils.getStartOfDaySeconds(System.currentTimeMillis()) * 1000L
                // rule1 counts today's follows; todayStart turns the day-start seconds into
                // milliseconds so it can be compared with the stored times.
                val rule1 = (0 until followDesc.followList.size).count {
                    followDesc.followList[it].time >= todayStart
                }

                //判断最近一周（不含今天）关注不少于2个
                val recent7daysStart = MiscUtils.getDayStartMillisAgo(7) / 1000L
                // rule2 needs at least two follows in the seven days before today. Example:
                // follows yesterday and three days ago pass, while follows made only today do not
                // count here.
                var rule2 = followDesc.followList.filter {
                    it.time < todayStart && it.time >= recent7daysStart * 1000L
                }.size >= 2

                //判断一天只显示一次
                var rule3 = (MiscUtils.getStartOfDaySeconds(System.currentTimeMillis()) != MiscUtils.getStartOfDaySeconds(followDesc.lastShowTime))
                MLog.info(logTag, "desc:${followDesc.toString()}\n,rule0:$rule0,rule1:$rule1,rule2:$rule2,rule3:$rule3")

                //上次弹出权限弹窗是一年中的第几天，-1表示未弹出过
                var notificationPermissionDialogStatus = CommonPref.getInstance().getInt("NotificationPermissionDialog", -1)

                // 获取当前的calendar
                val calendar = Calendar.getInstance()

                // 获取一年中的第几天，取值范围是 1 - 365 或 1 - 366
                val todayOfYear = calendar[Calendar.DAY_OF_YEAR];

                // Any one of the three follow rules is enough, but both daily checks must pass:
                // rule3 and the day-of-year stored under NotificationPermissionDialog.
                // canShowPopup comes last, so it runs, and raises the shared count, only when
                // everything else has passed.
                if ((rule0 || rule1 >= 5 || rule2) && rule3 && todayOfYear != notificationPermissionDialogStatus && canShowPopup(desc)) {
                    showPushPermissionDialog(subscribedUid, nickName)

                    //保存
                    followDesc.lastShowTime = System.currentTimeMillis()
                    //当日弹出弹层，记录今天是哪一天
                    CommonPref.getInstance().putInt("NotificationPermissionDialog", todayOfYear)
                }
                // Saved every time, so the recorded follow and any new lastShowTime persist.
                CommonPref.getInstance().putString(followInfoKey, gson.toJson(followDesc))
            }
        })
    }

    /**
     * Target of Type.none: the request goes through the global checks in handleNext and then shows
     * nothing.
     */
    private fun doNothing() {
        //doNothing
    }
}
