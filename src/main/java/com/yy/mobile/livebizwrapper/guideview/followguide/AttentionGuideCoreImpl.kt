/*
 * Decides whether the attention guide bar may be shown, using a remote bar config plus show counts
 * kept in SharedPreferences. Construction starts an asynchronous config request: success caches
 * the raw JSON in CommonPref, and failure falls back to that cache, with barConfig set in either
 * case only when the parsed code is 0. isGuideShowing checks the config status and then the day
 * and month limits, and when it allows a show it prepares an updated count record in showData
 * without saving it. dismissGuide saves that record, so counts advance only through a record
 * prepared by an earlier isGuideShowing call.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import android.content.Context
import com.google.gson.Gson
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.EnvUriSetting
import com.garvato.core.utils.CommonParamUtil
import tv.athena.util.FP
import java.util.Calendar

class AttentionGuideCoreImpl : AbstractBaseCore(), IAttentionGuideCore {

    @Volatile
    private var barConfig: AttentionGuideBarConfig? = null
    private var monthShowCount = 0
    private var dayShowCount = 0
    private var lastUpdateTime = 0L
    private val logTag = "AttentionGuideCoreImpl"
    private val prefsModuleName = "GUIDE_SHOW_MODULE_ATTENTION" // SharedPreference具体
    private val prefsDataKey = "GUIDE_SHOW_DATA_ATTENTION" // SharedPreference 二级key
    /**
     * Pending 'month|day|time' record that checkShowLimit builds when it allows a show and that
     * only dismissGuide persists.
     */
    private var showData = ""
    /**
     * Must stay declared above the init block, because initializers run in textual order and
     * queryConfig reads this URL during construction.
     */
    private val configUrl = if (EnvUriSetting.getUriSetting().isTestEnv) {
        "https://wtest-ch-iu.yy.com/interactive/attentionGuideBarConfig"
    } else {
        "https://w-channel-interactive-up.yy.com/interactive/attentionGuideBarConfig"
    }

    init {
        queryConfig()
    }

    private fun queryConfig() {
        MLog.info(logTag, "queryNewUserFollowGuideConfig")

        RequestManager.getInstance().queryString(configUrl, CommonParamUtil.getRequestParams(),
            ResponseListener<String> { response ->
                MLog.info(logTag, "queryNewUserFollowGuideConfig response = $response")
                val result = Gson().fromJson(response, AttentionGuideBarConfigData::class.java)
                MLog.info(logTag, "requestConfig response=$result")
                // Other codes leave the previous config and cache untouched.
                if (result.code == 0) {
                    barConfig = result.data

                    CommonPref.getInstance().putString("queryNewUserFollowGuideConfig", response)
                }
            }, ResponseErrorListener { error ->
                // Fall back to the last cached config when the request fails
                val value = CommonPref.getInstance().getString("queryNewUserFollowGuideConfig")
                if (!FP.empty(value)) {
                    val result = Gson().fromJson(value, AttentionGuideBarConfigData::class.java)
                    if (result.code == 0) {
                        barConfig = result.data
                    }
                }
                MLog.errorWithThrowableTag(logTag, "requestConfig onErrorResponse error", error)
            }
        )
    }

    /**
     * False when no config is loaded or status is 0 or below; otherwise the result of
     * checkShowLimit, which may also prepare showData.
     */
    private fun isGuideShow(): Boolean {
        var isShow = true
        barConfig?.let {
            if (it.status <= 0) {
                isShow = false
            } else {
                isShow = isShow && checkShowLimit(it)
            }
        } ?: let {
            isShow = false
        }
        return isShow
    }

    override fun getBarConfig(): AttentionGuideBarConfig {
        // Before any config loads, this gives a default-constructed instance instead of null.
        return barConfig ?: AttentionGuideBarConfig()
    }

    override fun isGuideShowing(): Boolean {
        return isGuideShow()
    }

    private fun setupAttentionGuideShowCount() {
        val basicConfig = BasicConfig.getInstance()
        val mPrefs = SharedPreferencesUtils.getSharedPreferences(basicConfig.appContext, prefsModuleName, Context.MODE_PRIVATE)

        // Stored format: monthShowCount|dayShowCount|lastUpdateTime
        val storedData = mPrefs.getString(prefsDataKey, "") ?: ""
        MLog.info(logTag, "setupAttentionGuideShowCount showData: $storedData")
        // Only a record with exactly three fields is parsed; a NumberFormatException stops at the
        // failing field, so earlier fields are updated and later ones keep their previous values.
        storedData.split("|").takeIf { it.size == 3 }?.let { list ->
            try {
                monthShowCount = list[0].toInt()
                dayShowCount = list[1].toInt()
                lastUpdateTime = list[2].toLong()
            } catch (e: NumberFormatException) {
                MLog.error(logTag, "setupAttentionGuideShowCount NumberFormatException")
            }
        }
    }

    /**
     * apply() writes asynchronously.
     */
    override fun dismissGuide() {
        MLog.info(logTag, "updateAttentionGuideShowData updateShowDataGuide: " + showData)

        val basicConfig = BasicConfig.getInstance()
        SharedPreferencesUtils.getSharedPreferences(
            basicConfig.appContext, prefsModuleName, Context.MODE_PRIVATE
        ).edit().putString(prefsDataKey, showData).apply()
    }

    private fun checkShowLimit(barConfig: AttentionGuideBarConfig): Boolean {
        // Both limits at -1 mean no limit: returns true without reading counts or changing
        // showData.
        if (barConfig.dayCountLimit == -1 && barConfig.monthDayLimit == -1) {
            return true
        }

        setupAttentionGuideShowCount()
        val today = Calendar.getInstance()
        val currentDayOfYear = today.get(Calendar.DAY_OF_YEAR)
        val currentMonth = today.get(Calendar.MONTH)
        val currentYear = today.get(Calendar.YEAR)
        var lastUpdateDayOfYear = 0
        var lastUpdateMonth = 0
        var lastUpdateYear = 0
        // With no stored time, the last-update fields stay 0, so the year test below treats this
        // as a new period.
        if (lastUpdateTime > 0) {
            val updateTime = Calendar.getInstance().apply {
                timeInMillis = lastUpdateTime
            }
            lastUpdateDayOfYear = updateTime.get(Calendar.DAY_OF_YEAR)
            lastUpdateMonth = updateTime.get(Calendar.MONTH)
            lastUpdateYear = updateTime.get(Calendar.YEAR)
        }
        MLog.info(
            logTag,
            "checkShowAttentionGuide today: $currentDayOfYear, month: $currentMonth, updateDay: $lastUpdateDayOfYear, updateMonth: $lastUpdateMonth, monthShowCountGuide: $monthShowCount, dayShowCountGuide: $dayShowCount, dayCountLimit: ${barConfig.dayCountLimit}, monthDayLimit: ${barConfig.monthDayLimit}"
        )
        // A later year or month restarts the counts; for example, a stored '4|2|...' from last
        // month gives showData '1|1|now'.
        if (currentYear > lastUpdateYear || currentMonth > lastUpdateMonth) {
            MLog.info(logTag, "excceed month from last")
            showData = 1.toString() + "|" + 1 + "|" + System.currentTimeMillis()
            return true
        } else {
            // With limits day 2 and month 5, a stored '3|1|yesterday' gives '4|1|now', while
            // '3|2|today' fails the day test and falls through to false.
            if (monthShowCount < barConfig.monthDayLimit) {
                if (currentDayOfYear > lastUpdateDayOfYear) {
                    showData =
                        (monthShowCount + 1).toString() + "|" + 1 + "|" + System.currentTimeMillis()
                    MLog.info(logTag, "excceed day from last")
                    return true
                } else {
                    if (dayShowCount < barConfig.dayCountLimit) {
                        showData =
                            monthShowCount.toString() + "|" + (dayShowCount + 1) + "|" + System.currentTimeMillis()
                        MLog.info(logTag, "day limit remaining")
                        return true
                    }
                }
            } else {
                // After the monthly limit is reached, shows are still allowed on the same day as
                // the last update while the day count stays below dayCountLimit.
                if (currentDayOfYear == lastUpdateDayOfYear && dayShowCount < barConfig.dayCountLimit) {
                    showData =
                        monthShowCount.toString() + "|" + (dayShowCount + 1) + "|" + System.currentTimeMillis()
                    MLog.info(logTag, "day limit remaining#2")
                    return true
                }
            }
        }
        MLog.info(logTag, "reach limits")
        return false
    }
}
