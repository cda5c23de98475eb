/*
 * Tracks whether the current template belongs to the union set and announces each update on RxBus.
 * updateTemplate stores the latest support flag and posts a TemplateMgrChangeEvent.
 * isTemplateChanged reports the inverse of the effective flag, and a debug-only preference can
 * force that flag to false.
 */
package com.yy.mobile.livebasemedia.watchlive.template

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.api.template.TemplateMgrChangeEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore

class TemplateMgrCoreImpl : AbstractBaseCore(), ITemplateMgrCore {

    private val tag = "TemplateMgrCoreImpl"

    /**
     * hasTemplate returns true only for these exact fully qualified module class names.
     */
    private val moduleWhitelist = arrayOf(
        "com.yy.live.module.giftmodule.GiftModule",
        "com.yy.live.module.webactivity.WebActivityModule",
        "com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule",
        "com.yy.live.module.leftTopWebView.LeftTopWebViewModule"
    )

    /**
     * 默认联盟静默，但是如果联盟统一静默在调试过程出现问题可以把调试开关打开，然后使用关闭联盟静默
     */
    private var unionTemplateEnabled: Boolean = true

    /**
     * In debuggable builds, a true BACKUP_TEMPLATE_SETTING preference overrides the stored flag
     * and yields false. Release builds use the stored flag.
     */
    private fun resolveUnionTemplateEnabled(): Boolean {
        if (BasicConfig.getInstance().isDebuggable) { // 只有调试包才允许使用调试开关
            if(SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean("BACKUP_TEMPLATE_SETTING", false)) {
                return false
            }
        }
        return unionTemplateEnabled
    }

    override fun isTemplateChanged(): Boolean {
        return !resolveUnionTemplateEnabled()
    }

    override fun updateTemplate(success: Boolean, templateId: String) {
        val before = resolveUnionTemplateEnabled()
        // True when the earlier state differs from success, e.g. before true and success true gives
        // false.
        val changed = before != success
        unionTemplateEnabled = success
        if (!success) {
            MLog.info(tag,"template isn't in union template config")
        }
        // The event's second value is true only when success is true and templateId is nonempty.
        RxBus.getDefault().post(TemplateMgrChangeEvent(changed, success && templateId.isNotEmpty()))
    }

    override fun hasTemplate(module: String): Boolean {
        return moduleWhitelist.contains(module)
    }
}
