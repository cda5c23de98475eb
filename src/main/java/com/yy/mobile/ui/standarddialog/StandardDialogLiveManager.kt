/*
 * Sets up standard popups for the live room. registerRule adds a push-type rule factory that
 * builds an SDialogLiveRule from the live scene. startVector then asks StandardDialogManager to
 * show dialogs through vectors built on the rule it gets back for LIVE. If getPushTypeRule returns
 * no LIVE rule, the builder returns null and no vectors are built. On each build, the rule's
 * extraRule is replaced so that every entity is also checked by the low-cost-user rule.
 */
package com.yy.mobile.ui.standarddialog

import androidx.fragment.app.FragmentActivity
import com.yy.mobile.lowcostuser.SDialogLowCostUserRule
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.ISDialogSingleRule
import com.yy.mobile.ui.standarddialog.rule.live.SDialogLiveRule
import com.yy.mobile.ui.standarddialog.trigger.SDialogRouterDialogTrigger
import com.yy.mobile.ui.standarddialog.vector.ISDialogTriggerVector
import com.yy.mobile.ui.standarddialog.vector.SDialogImmediatelyVector
import com.yy.mobile.ui.standarddialog.vector.SDialogStayVector
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import io.reactivex.disposables.Disposable

/**
 * 直播间标准弹窗管理器
 *
 */
object StandardDialogLiveManager {

    const val TAG = "StandardDialogLiveManager"

    /**
     * Set after the first registration so that later calls to registerRule add no second factory.
     */
    private var registered = false

    /**
     * 标准化通用弹窗，规则注册
     */
    fun registerRule() {
        if (!registered) {
            MLog.info(TAG, "registerRule")
            StandardDialogManager.addPushTypeRule { allPopupDialogScenes, popupScreeningResponse ->
                val scene = allPopupDialogScenes?.firstOrNull {
                    it.type == 2 //直播间
                }
                if (scene != null) SDialogLiveRule(scene) else null
            }
            registered = true
        }
    }

    @JvmStatic
    fun startVector(vectorType: Int = 0): Disposable? {
        // Returns null and starts nothing when the current activity is absent or is not a
        // FragmentActivity. Otherwise that activity is handed to every trigger built below.
        return (YYActivityManager.INSTANCE.getCurrentActivity() as? FragmentActivity)?.let {
            MLog.infoTagged(TAG, "startVector vectorType:%s", vectorType)
            StandardDialogManager.startShowDialogByVectors { allPopupDialogScenes, popupConfigResponse ->
                if (allPopupDialogScenes.isNullOrEmpty() || popupConfigResponse.isNullOrEmpty()) {
                    MLog.warn(TAG, "StandardDialog data is null")
                    return@startShowDialogByVectors null
                }
                val liveRule =
                    StandardDialogManager.getPushTypeRule(SDialogPushType.LIVE) ?: return@startShowDialogByVectors null
                // Assigned on every build, replacing any earlier extraRule on the returned rule.
                // buildRules adds only the low-cost-user check for each entity, and
                // buildValidRules adds nothing.
                liveRule.extraRule = (object : AbsSDialogPushTypeRule.ExtraRule {
                    override fun buildRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {
                        return arrayListOf(SDialogLowCostUserRule())
                    }

                    override fun buildValidRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {
                        return mutableListOf()
                    }
                })
                // A value of 1 builds only an immediate vector and 2 only a stay vector. Any other
                // value, including the default 0, builds both, immediate first. Each vector gets
                // its own router trigger on the same activity and rule.
                when (vectorType) {
                    1 -> {//立即触发
                        return@startShowDialogByVectors arrayListOf(
                            SDialogImmediatelyVector(
                                pushTypeRule = liveRule,
                                entities = popupConfigResponse,
                                trigger = SDialogRouterDialogTrigger(it, liveRule),
                                pushType = SDialogPushType.LIVE
                            )
                        )
                    }
                    2 -> {//驻留触发
                        return@startShowDialogByVectors arrayListOf(
                            SDialogStayVector(
                                pushTypeRule = liveRule,
                                entities = popupConfigResponse,
                                trigger = SDialogRouterDialogTrigger(it, liveRule),
                                pushType = SDialogPushType.LIVE
                            )
                        )
                    }
                    else -> {
                        return@startShowDialogByVectors arrayListOf<ISDialogTriggerVector>(
                            SDialogImmediatelyVector(
                                pushTypeRule = liveRule,
                                entities = popupConfigResponse,
                                trigger = SDialogRouterDialogTrigger(it, liveRule),
                                pushType = SDialogPushType.LIVE
                            ),
                            SDialogStayVector(
                                pushTypeRule = liveRule,
                                entities = popupConfigResponse,
                                trigger = SDialogRouterDialogTrigger(it, liveRule),
                                pushType = SDialogPushType.LIVE
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 默认向量处理
     */
    @JvmStatic
    fun startDefaultVector(): Disposable? {
        // Uses vectorType 0, so both the immediate and the stay vector are built.
        return startVector()
    }
}
