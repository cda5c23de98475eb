/*
 * Runs stay-triggered popups for one push type without any lifecycle binding. start filters
 * entities to this push type, triggerRule 2 and a passing valid rule, then groups them by stayGap.
 * Groups with a gap of zero or less fire immediately, and the others fire after a timer of stayGap
 * seconds, observed on the main thread. Firing rebuilds each entity's rule, keeps those whose
 * verdict passes, lets StandardDialogUtil select one, records the showing and calls trigger.
 * Timers live in one CompositeDisposable, so cancel ends all pending ones silently.
 */
package com.yy.mobile.ui.standarddialog.vector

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
class SDialogStayVector(
    private val pushTypeRule: AbsSDialogPushTypeRule,
    private val entities: List<SDialogPopupEntity>,
    override val trigger: ISDialogTrigger,
    private val pushType: SDialogPushType
) : ISDialogTaskVector {
    companion object {
        /** log标签 */
        const val TAG = "SDialogStayVector"
    }

    /**
     * Never reassigned, so isRunning is true from construction until the first cancel and false
     * for good afterwards.
     */
    private var disposables = CompositeDisposable()

    override fun execute() {
        this@SDialogStayVector.start()
    }

    override fun getPushType(): SDialogPushType {
        return pushType
    }

    override fun cancel() {
        disposables.dispose()
    }

    override fun isRunning(): Boolean {
        return !disposables.isDisposed
    }

    override fun start() {
        MLog.info(TAG, "start")
        // An empty filter result becomes null through ifEmpty, which skips the grouping entirely.
        entities
            .filter {
                it.pushType == getPushType().id &&
                        it.triggerRule == 2 &&
                        pushTypeRule.createValidRule(it).verdict(it)
            }
            .ifEmpty { null }
            ?.let { entityList ->
                entityList.groupBy { it.stayGap }.forEach { (_, entityGroup) ->
                    if (entityGroup.isNotEmpty()) {
                        // no gap: trigger right away instead of waiting
                        if (entityGroup.first().stayGap <= 0) {
                            triggerEntities(entityGroup)
                            return@forEach
                        }
                        // Every entity in a group has the same stayGap, so reading it from the
                        // first one stands for the whole group; for example, 10 schedules a single
                        // 10-second timer for all of them.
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
     * Each entity is paired with a new rule, and only entities whose rule verdict is true are
     * offered for selection; at most one of them reaches trigger.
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
                    // A shown status is recorded only through the first SDialogShowStatusRule
                    // found in a multi rule; other rule types record nothing here.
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
