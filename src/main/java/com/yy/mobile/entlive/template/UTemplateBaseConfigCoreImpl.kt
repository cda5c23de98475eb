/*
 * Tracks whether the union base template module is active for the current channel and broadcasts
 * that state. Template change events are ignored until setModulesCompleted(true). After that, an
 * event outside the config looks up the module index into featureId, while an event inside the
 * config, or leaving the channel, resets it. Each activation or reset writes the
 * isUnionbaseTemplate preference and posts a UnionTemplateChangeEvent carrying the same flag.
 */
package com.yy.mobile.entlive.template

import android.os.Build

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.api.template.TemplateMgrChangeEvent
import com.yy.live.basic.module.management.AliveManagerReference
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory

class UTemplateBaseConfigCoreImpl : AbstractBaseCore(), IUTemplateBaseConfigCore {

    companion object {
        const val TAG = "UTemplateBaseConfigCoreImpl"
    }

    private var modulesCompleted = false

    /**
     * -1 means no template module is active; any other value is the index returned by
     * indexOfModule.
     */
    private var featureId = -1

    private var eventBinder: UTemplateBaseConfigCoreImplEventBinder? = null

    private val supportedModels = arrayOf("PEMM20")

    /**
     * Exact match of Build.MODEL against the single listed model.
     */
    override fun isSupportedModel(): Boolean =  supportedModels.contains(Build.MODEL)

    private fun resetTemplateState() {
        // Acts only when a module is active; if its id is no longer contained, featureId is left
        // as is, but the flag and the event are still reset.
        if (featureId > -1) {
            if (AliveManagerReference.containsModuleId("com.yy.live.livetemplate.LiveComponent", featureId)) {
                MLog.info(TAG, "cancel featureid = $featureId is true")
                featureId = -1
            }
            CommonPref.getInstance().putBoolean("isUnionbaseTemplate", false) //重置标志位
            RxBus.getDefault().post(UnionTemplateChangeEvent(false)) //通知模板已移除
        }
    }

    fun onTemplateMgrChanged(event: TemplateMgrChangeEvent) {
        MLog.info(TAG, event.toString())
        //等待模块加载流程完毕
        if (!modulesCompleted) {
            MLog.info(TAG, "modules is not completed!!")
            return
        }
        // 已加载过模块则不再重复加载
        if (!event.inSideConfig && featureId > - 1 ) {
            MLog.info(TAG, "current state is ok, featureId = $featureId")
            return
        }
        if (!event.inSideConfig) {
            featureId = AliveManagerReference.indexOfModule(
                    "com.yy.live.livetemplate.LiveComponent", "UnionBaseTemplateDiff")
            if (featureId > -1) {
                CommonPref.getInstance().putBoolean("isUnionbaseTemplate", true)
                RxBus.getDefault().post(UnionTemplateChangeEvent(true))
            }
        } else {
            resetTemplateState()
        }
        MLog.info(TAG, "featureId = $featureId")
    }

    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        if (featureId > -1 ) {
            resetTemplateState()
        }
        featureId = -1
    }

    override fun setModulesCompleted(modulesCompleted: Boolean) {
        // The flag must be set before the replay below, or onTemplateMgrChanged would return
        // early; the replay covers changes that arrived while the flag was false.
        this.modulesCompleted = modulesCompleted
        //防止modules有当前数据的状态
        val temp = CoreFactory.getCore(ITemplateMgrCore::class.java)
        if (temp != null && temp.isTemplateChanged()) {
            onTemplateMgrChanged(TemplateMgrChangeEvent(false, false))
        }
    }

    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = UTemplateBaseConfigCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
