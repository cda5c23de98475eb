/*
 * Schedules stay-triggered popups for one push type, on top of a lifecycle-bound base task. start
 * keeps the entities of this push type whose triggerRule is 2 and whose valid rule passes, then
 * groups them by stayGap. A group either triggers at once or after a timer of that many seconds,
 * delivered on the main thread. When a group fires, fresh rules decide which entities may show,
 * StandardDialogUtil picks one, and that entity is marked shown and passed with its rule to
 * trigger. All timers share one CompositeDisposable, which cancel and isRunning both act on.
 */
package com.yy.mobile.ui.standarddialog.vector

import androidx.lifecycle.Lifecycle
import com.yy.mobile.ui.standarddialog.SDialogPushType
import com.yy.mobile.ui.standarddialog.StandardDialogUtil
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.SDialogMultiRule
import com.yy.mobile.ui.standarddialog.rule.SDialogShowStatusRule
import com.yy.mobile.ui.standarddialog.trigger.ISDialogTrigger
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

/**
 * 静止触发任务
 */
class SDialogStayLifecycleVector(
    lifecycle: Lifecycle,
    private val pushTypeRule: AbsSDialogPushTypeRule,
    private val entities: List<SDialogPopupEntity>,
    trigger: ISDialogTrigger,
    private val pushType: SDialogPushType
) : AbsSDialogLifecycleTaskVector(lifecycle, trigger) {
    companion object {
        /** log标签 */
        const val TAG = "SDialogStayLifecycleVector"
    }

    /**
     * Collects the stay timers; it is never replaced, so after cancel disposes it isRunning stays
     * false, while before cancel it is true even if start never ran.
     */
    private var disposables = CompositeDisposable()

    override fun execute() {
        this@SDialogStayLifecycleVector.start()
    }

    override fun getPushType(): SDialogPushType {
        return pushType
    }

    override fun cancel() {
        disposables.dispose()
        MLog.info(TAG, "cancel")
    }

    override fun isRunning(): Boolean {
        return !disposables.isDisposed
    }

    override fun start() {
        MLog.info(TAG, "start")
        // When no entity passes the filter, ifEmpty turns the list into null, so neither the base
        // start nor any scheduling happens.
        entities
            .filter {
                it.pushType == getPushType().id &&
                        it.triggerRule == 2 &&
                        pushTypeRule.createValidRule(it).verdict(it)
            }
            .ifEmpty { null }
            ?.let { entityList ->
                super.start()
                // Entities with the same stayGap share one timer; for example, gaps 0, 5, 5 give
                // an immediate trigger for the first and one 5-second timer for the other two.
                entityList.groupBy { it.stayGap }.forEach { (_, entityGroup) ->
                    if (entityGroup.isNotEmpty()) {
                        // no gap: trigger right away instead of waiting
                        if (entityGroup.first().stayGap <= 0) {
                            triggerEntities(entityGroup)
                            return@forEach
                        }
                        val stayGap = entityGroup.first().stayGap
                        val disposable =
                            Completable.timer(stayGap.toLong(), TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    Action { triggerEntities(entityGroup) }, RxUtils.errorConsumer(TAG)
                                )
                        disposables.add(disposable)
                    }
                }
            }
    }

    override val type: Int get() {
        return 2
    }

    /**
     * Rules are built again at fire time, so an entity that was valid when scheduled can still be
     * dropped here; at most one entity of the group is shown per call.
     */
    private fun triggerEntities(entities: List<SDialogPopupEntity>) {
        MLog.info(TAG, "it is time to trigger")
        val pairEntities = entities.map {
            it to pushTypeRule.createRule(it)
        }
        val showEntities = entities.filter { entity ->
            pairEntities.find { it.first == entity }?.second?.verdict(entity) == true
        }
        StandardDialogUtil.selectPopupEntity(showEntities)?.let { entity ->
            pairEntities.find { it.first == entity }?.second?.let { rule ->
                if (rule is SDialogMultiRule) {
                    // Only the first SDialogShowStatusRule inside a multi rule is told of the
                    // showing, and this happens before trigger is called.
                    rule.getRules()
                        ?.find { it is SDialogShowStatusRule }
                        ?.let { it as SDialogShowStatusRule }
                        ?.onShown(entity)
                }
                MLog.infoTagged(
                    TAG,
                    "pushType:%s, name:%s, id:%s trigger",
                    getPushType().tag,
                    entity.name,
                    entity.id
                )
                // If the selected entity had no paired rule, only the warning below is logged and
                // nothing is triggered.
                trigger.trigger(rule, entity)
            }
                ?: MLog.warnTagged(
                    TAG,
                    "trigger fail, could not find id:%S, name:%s rule",
                    entity.id,
                    entity.name
                )
        }
    }
}
