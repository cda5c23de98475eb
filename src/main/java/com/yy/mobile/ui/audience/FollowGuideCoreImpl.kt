/*
 * Decides whether the exit follow guide may be shown, using a config fetched from the server and
 * show counts kept in shared preferences. The constructor starts the fetch. shouldShowGuide checks
 * the config, reloads the stored counts and, when it returns true, prepares the updated record in
 * showData, which showGuide then writes. Callers must call shouldShowGuide before showGuide, or a
 * stale record is saved. The stored record has the form month count|day count|last update time in
 * milliseconds.
 */
package com.yy.mobile.ui.audience

import android.content.Context
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.EnvUriSetting
import com.garvato.core.basechannel.ExitAttentionGuideConfig
import com.garvato.core.basechannel.IFollowNewGuideCore
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Calendar

class FollowGuideCoreImpl : AbstractBaseCore(), IFollowNewGuideCore {
    private var guideSubscription: Disposable? = null
    private var exitConfig: ExitAttentionGuideConfig? = null
    private var dayShowCount = 0
    private var monthShowCount = 0
    private var updateTime = 0L
    private val TAG = "FollowGuideCoreImpl"
    /**
     * Must stay declared above the init block, because resetGuide runs during construction and
     * reads it.
     */
    private val queryUrl =
        if (EnvUriSetting.getUriSetting().isTestEnv) {
            "https://test-interactive.example/interactive/exitAttentionGuidePopup"
        } else {
            "https://interactive.example/interactive/exitAttentionGuidePopup"
        }
    private var showData = ""

    private val prefName = "GUIDE_SHOW_MODULE_EXIT_FOLLOW"
    private val dataKey = "GUIDE_SHOW_DATA_EXIT_FOLLOW"

    /**
     * 初始化数据
     */
    init {
        //创建时查询一次服务器数据
        resetGuide()
    }

    /**
     * 从本地获取到月展示次数，日展示次数，最近更新时间
     */
    private fun loadShowCounts(){
        val sp = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, prefName, Context.MODE_PRIVATE)
        val showData:String = sp.getString(dataKey, "")?:""
        MLog.info(TAG, "setupExitFollowShowCount showData: $showData")
        // A record that does not split into exactly three parts is ignored, so the counts keep
        // their previous values. If parsing fails partway, fields parsed before the bad one keep
        // their new values.
        showData.split("|").takeIf { it.size == 3 }?.let { datas ->
            try {
                monthShowCount = datas[0].toInt()
                dayShowCount = datas[1].toInt()
                updateTime = datas[2].toLong()
            } catch (e: NumberFormatException) {
                MLog.error(TAG, "setupExitFollowShowCount NumberFormatException")
            }
        }
    }

    /**
     * 外部通过这个方法拿到回去的配置项
     */
    override fun getExitAttentionGuideConfig(): ExitAttentionGuideConfig {
        // Until a config has arrived, each call returns a new default config.
        return exitConfig ?: ExitAttentionGuideConfig()
    }

    /**
     * 执行这个方法计数
     */
    override fun showGuide() {
        MLog.info(TAG, "updateExitGuideShowData updateExitGuideShowData: $showData")
        val sp = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, prefName, Context.MODE_PRIVATE)
        sp.edit().putString(dataKey, showData).apply()
    }

    /**
     * 判断是否要展示
     */
    override fun shouldShowGuide(): Boolean {
        // Returns false when no config is loaded or when triggerTime is not positive.
        return exitConfig?.takeIf { it.triggerTime > 0 }?.let {checkShowExitFollow(it)} ?:false
    }

    /**
     * 查询退出关注引导配置
     */
    override fun resetGuide() {
        MLog.info(TAG, "queryExitFollowGuideConfig")
        val param = CommonParamUtil.getRequestParams()
        // Disposing the previous request first means only the latest query can set exitConfig.
        RxUtils.dispose(guideSubscription)
        guideSubscription = RequestManager.getInstance().getNetData(queryUrl, param, ExitAttentionGuideConfig::class.java)
            .observeOn(YYSchedulers.mainThreadScheduler)
            .map { response ->
                MLog.info(TAG, "queryExitFollowGuideConfig response = $response")
                // Only a non-null config reaches exitConfig, so an error or a non-zero code keeps
                // the previous config.
                if (response.code == 0 && response.data != null) { // 确保返回码表示成功
                    // 确保response的data字段不为null
                    return@map response.data
                }
                null
            }
            .subscribe(Consumer { exitAttentionGuideConfig ->
                if (exitAttentionGuideConfig != null) {
                    MLog.info(TAG, "queryExitFollowGuideConfig ExitAttentionGuideConfig: $exitAttentionGuideConfig")
                    exitConfig = exitAttentionGuideConfig
                }
            }, RxUtils.errorConsumer(TAG))
    }

    private fun checkShowExitFollow(queryExitAttentionGuideConfig: ExitAttentionGuideConfig): Boolean { return when {
        queryExitAttentionGuideConfig.status == 0 -> false
        // Both limits at -1 mean no limit: true is returned without touching the stored counts or
        // showData.
        queryExitAttentionGuideConfig.dayCountLimit == -1 && queryExitAttentionGuideConfig.monthDayLimit == -1 -> true
        else -> {
            loadShowCounts()
            val calendar = Calendar.getInstance()

            val today = calendar[Calendar.DAY_OF_YEAR]
            val month = calendar[Calendar.MONTH]
            val year = calendar[Calendar.YEAR]

            var updateDay = 0
            var updateMonth = 0
            var updateYear = year
            // With no stored time, update day and month are 0 and update year is the current year.
            // So the month check below passes from February on, and in January the code falls
            // through to the count checks.
            if (updateTime > 0) {
                calendar.timeInMillis = updateTime
                updateDay = calendar[Calendar.DAY_OF_YEAR]
                updateMonth = calendar[Calendar.MONTH]
                updateYear = calendar[Calendar.YEAR]
            }
            MLog.info(
                TAG, "checkShowExitFollow today: " + today + ", " +
                        "month: " + month + ", updateDay: " + updateDay + ", " +
                        "updateMonth: " + updateMonth + ", " +
                        "monthShowCountExitFollow: " + monthShowCount + ", " +
                        "dayShowCountExitFollow: " + dayShowCount + ", " +
                        "dayCountLimit: " + queryExitAttentionGuideConfig.dayCountLimit + ", " +
                        "monthDayLimit: " + queryExitAttentionGuideConfig.monthDayLimit + ", "
            )

            when {
                // A new month or year restarts both counts at 1.
                year > updateYear || month > updateMonth -> {
                    showData = "1|1|${System.currentTimeMillis()}"
                    return true
                }
                // Example: monthDayLimit 5, dayCountLimit 2, stored 3|1 from earlier today. 3 < 5,
                // same day, 1 < 2, so showData becomes 3|2|now and true is returned. On a later
                // day it would become 4|1|now.
                monthShowCount < queryExitAttentionGuideConfig.monthDayLimit -> {
                    when {
                        today > updateDay -> {
                            showData = "${monthShowCount + 1}|${1}|${System.currentTimeMillis()}"
                            return true
                        }
                        else -> when {
                            dayShowCount < queryExitAttentionGuideConfig.dayCountLimit -> {
                                showData = "$monthShowCount|${dayShowCount + 1}|${System.currentTimeMillis()}"
                                return true
                            }
                        }
                    }
                }
                else -> {
                    // Once the month count reaches its limit, a further show is allowed only on
                    // the day of the last update, still bounded by dayCountLimit.
                    when {
                        today == updateDay -> when {
                            dayShowCount < queryExitAttentionGuideConfig.dayCountLimit -> {
                                showData = "$monthShowCount|${dayShowCount + 1}|${System.currentTimeMillis()}"
                                return true
                            }
                        }
                    }
                }
            }
            // Reached when no branch allowed a show; showData keeps its previous value.
            return false
        }
    }
}
}
