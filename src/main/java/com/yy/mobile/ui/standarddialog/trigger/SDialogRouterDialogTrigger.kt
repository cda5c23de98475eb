/*
 * Opens a standard dialog for a popup entity by navigating to the entity's link command through
 * the router core, then records the entity's rule with the push-type rule holder. The entity is
 * serialized to JSON inside the task handed to HpInitManager, and only the bundle building and the
 * navigation are posted to the main thread.
 */
package com.yy.mobile.ui.standarddialog.trigger

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.init.HpInitManager
import com.yy.mobile.router.CoreFactory
import com.yy.mobile.router.IRouterCore
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.ISDialogRule
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

/**
 * 显示标准弹窗
 */
class SDialogRouterDialogTrigger(
    private val activity: FragmentActivity,
    private val pushTypeRule: AbsSDialogPushTypeRule?
) : ISDialogTrigger {

    companion object{
        private const val TAG = "SDialogRouterDialogTrigger"
    }

    /**
     * 触发打开Router dialog
     */
    override fun trigger(rule: ISDialogRule, entity: SDialogPopupEntity) {
        MLog.info(
            TAG, "ShowRouterDialogTrigger activity:%s " +
                    "invoke name:%s, id:%s", activity, entity.id, entity.name
        )
        HpInitManager.INSTANCE.post({
            val json = JsonParser.toJson(entity)
            YYTaskExecutor.postToMainThread {
                // The activity may have been finished by the time this runs; if it is no longer
                // valid, nothing is opened and no rule is recorded.
                if (ActUtils.isContextValid(activity)) {
                    val bundle = Bundle()
                    // The entity is passed twice: as JSON here and as a Serializable object on the
                    // next line.
                    bundle.putString("bizStandardDialog", json)
                    bundle.putSerializable("key_popup_entity", entity)
                    CoreFactory.getCore(IRouterCore::class.java)
                        ?.navigateToPathWithBundle(activity, entity.linkCmd, bundle)
                    // This sits outside the safe call on the router core, so the rule is recorded
                    // even when no router core was found and nothing was opened.
                    pushTypeRule?.putRule(entity, rule)
                }
            }
        }, false, false)
    }

}
