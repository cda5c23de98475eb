/*
 * Coordinates standard popup dialogs. init() asks StandardDialogModel for scene rates and popup
 * entities, registers a home rule from them and flips the readiness relay to true. The show and
 * rule-setting entry points subscribe to that relay, so they can be called before or after init().
 * Their work runs once the relay holds true, and it reads the lists the model has cached.
 * Push-type rules share one list that is searched by push type, and the home dialog paths read the
 * SDialogHomeRule entry. Returned Disposables end the wait for data and, where the task is added,
 * reach the running task vectors.
 */
package com.yy.mobile.ui.standarddialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.jakewharton.rxrelay2.BehaviorRelay
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogRequestABHitEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogSceneRateEntity
import com.yy.mobile.ui.standarddialog.model.StandardDialogModel
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule
import com.yy.mobile.ui.standarddialog.rule.home.SDialogHomeRule
import com.yy.mobile.ui.standarddialog.trigger.ISDialogTrigger
import com.yy.mobile.ui.standarddialog.trigger.SDialogRouterDialogTrigger
import com.yy.mobile.ui.standarddialog.vector.ISDialogTaskFunc
import com.yy.mobile.ui.standarddialog.vector.ISDialogTriggerVector
import com.yy.mobile.ui.standarddialog.vector.SDialogImmediatelyVector
import com.yy.mobile.ui.standarddialog.vector.SDialogStayLifecycleVector
import com.yy.mobile.ui.standarddialog.vector.SDialogStayVector
import com.yy.mobile.ui.standarddialog.vector.SDialogTaskVectorsDisposable
import com.yy.mobile.ui.standarddialog.vector.SDialogVector
import com.yy.mobile.ui.standarddialog.vector.toDisposable
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object StandardDialogManager {

    private const val TAG = "StandardDialogManager"

    /**
     * 场景率、弹窗配置实体类与是否有弹窗需要显示的就绪值
     */
    private val dataReadyRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * 对应业务推送的规则
     */
    private val pushTypeRules: ArrayList<AbsSDialogPushTypeRule> = ArrayList()

    /**
     * Holds the cached scene rates, popup entities and request time that the getters and show
     * paths read; init() starts the request here and reset() cancels it.
     */
    private val model: StandardDialogModel = StandardDialogModel()

    /**
     * The home rule is found by class, not by push type, so it is the first SDialogHomeRule in the
     * list; init() removes earlier ones before adding its own.
     */
    private fun getHomeRule(): SDialogHomeRule? {
        return pushTypeRules.firstOrNull { it is SDialogHomeRule } as SDialogHomeRule?
    }

    fun getRequestABHitEntities(): List<SDialogRequestABHitEntity>? {
        return model.getABHitEntities()
    }

    /**
     * Returns an empty list rather than null before data arrives, so callbacks handed these lists
     * never receive null.
     */
    fun getSceneRateEntities(): List<SDialogSceneRateEntity> {
        return model.sceneRates ?: emptyList()
    }

    fun getDataTimestamp() = model.lastRequestTime

    fun getPopupEntities(): List<SDialogPopupEntity> {
        return model.popupEntities ?: emptyList()
    }

    /**
     * Pushes only when the value changes, so repeated successful init() calls do not re-emit true
     * to subscribers still listening; a null relay is ignored.
     */
    private fun setRelayValue(relay: BehaviorRelay<Boolean>?, value: Boolean) {
        if ((relay?.value != value) && relay != null) {
            relay.accept(value)
        }
    }

    /**
     * Disposes and drops the home rule and cancels any pending model request; the readiness relay
     * keeps its value, and rules of other push types stay registered.
     */
    fun reset() {
        getHomeRule()?.dispose()
        pushTypeRules.removeAll { it is SDialogHomeRule }
        model.cancelSubscription()
    }

    @JvmStatic
    fun init() {
        MLog.info(TAG, "init")
        // The callback fills in the rules and readiness only when both lists are non-empty;
        // otherwise readiness is left as it was, so callers that are waiting keep waiting.
        model.requestData { sceneRateList, popupList ->
            if (!sceneRateList.isNullOrEmpty() && !popupList.isNullOrEmpty()) {
                // No home rule is created when no scene rate has sceneType 1.
                val firstHomeRateEntity = sceneRateList.firstOrNull { it.type == 1 }
                if (firstHomeRateEntity != null) {
                    val rule = SDialogHomeRule(firstHomeRateEntity)
                    // Each successful init() replaces any earlier home rule.
                    pushTypeRules.removeAll { it is SDialogHomeRule }
                    pushTypeRules.add(rule)
                }
                // Readiness is raised even when no home rule was made, so callers that do not need
                // it still proceed; the home paths then just log that the rule is null.
                setRelayValue(dataReadyRelay, true)
            } else {
                MLog.info(TAG, "initialize empty sceneRateList or popupList")
            }
        }
    }

    /**
     * 启动执行规则与展示弹窗
     * @param vector 返回ISDialogTriggerVector，或者返回null直接终止，不执行弹窗事件
     */
    @JvmStatic
    fun startShowDialog(vector: (sceneRates: List<SDialogSceneRateEntity>,
                                 dialogs: List<SDialogPopupEntity>) -> ISDialogTriggerVector?): Disposable {
        MLog.info(TAG, "startShowDialog")
        val compositeDisposable = CompositeDisposable()
        // takeUntil passes each value up to and including the first true, then completes. Because
        // the relay replays its current value, a caller arriving after init() gets true at once. A
        // caller arriving earlier sees false, which is ignored below, and waits.
        val disposable = dataReadyRelay.takeUntil { it == true }
                .subscribe({
                    if (!it) {
                        MLog.info(TAG, "startShowDialog but data is not ready")
                        return@subscribe
                    }

                    val popupDialogList = model.popupEntities
                    if (popupDialogList.isNullOrEmpty()) {
                        MLog.info(TAG, "popupDialogList is empty")
                        // Disposing the composite also ends this subscription, so the handle the
                        // caller holds is already disposed.
                        compositeDisposable.dispose()
                        return@subscribe
                    }


                    val iVector = vector(getSceneRateEntities(), popupDialogList)
                    if (iVector == null) {
                        compositeDisposable.dispose()
                        return@subscribe
                    }

                    // toDisposable may return null; when it does not, adding the result lets
                    // disposal of the returned handle reach the task vector too.
                    val taskVector = iVector.toDisposable()
                    if (taskVector != null) {
                        compositeDisposable.add(taskVector)
                    }

                }, RxUtils.errorConsumer(TAG))
        // This is added after subscribe returns. If the body already disposed the composite
        // synchronously, CompositeDisposable disposes this subscription as it is added.
        compositeDisposable.add(disposable)
        return compositeDisposable
    }

    /**
     * 按一组vector启动弹窗，所有vector的推送类型必须一致
     * @param vectors 返回ISDialogTriggerVector列表，或者返回null/空列表直接终止
     */
    @JvmStatic
    fun startShowDialogByVectors(vectors: (sceneRates: List<SDialogSceneRateEntity>,
                                           dialogs: List<SDialogPopupEntity>) -> List<ISDialogTriggerVector>?): Disposable {
        MLog.info(TAG, "startShowDialogByVectors")
        val compositeDisposable = CompositeDisposable()
        val disposable = dataReadyRelay.takeUntil { it == true }
                .subscribe({
                    if (it!!) {
                        val iVectors = vectors(
                                getSceneRateEntities(), getPopupEntities())
                        if (iVectors == null || iVectors.isEmpty()) {
                            MLog.warn(TAG, "startShowDialog vector is empty")
                            compositeDisposable.dispose()
                            return@subscribe
                        }

                        // 所有vector的推送类型必须一致
                        var pushType: SDialogPushType = SDialogPushType.UNKNOWN
                        // Example: push types HOME, HOME pass. HOME followed by a different type
                        // hits the else branch and leaves the whole callback, so nothing is shown,
                        // and the composite is not disposed here.
                        iVectors.forEach {
                            if (pushType == SDialogPushType.UNKNOWN || pushType == it.getPushType()) {
                                pushType = it.getPushType()
                                return@forEach
                            } else {
                                MLog.warn(TAG, "vectors is valid,make sure push type are the same")
                                return@subscribe
                            }
                        }


                        val popupDialogList = model.popupEntities
                        // The lookup uses the first vector's push type, which the loop made common
                        // to all of them. The rule only gates execution and is not passed to
                        // SDialogVector.
                        val rule = pushTypeRules.firstOrNull {
                            it.getPushType() == iVectors.getOrNull(0)?.getPushType()
                        }
                        if (popupDialogList.isNullOrEmpty()) {
                            MLog.warn(TAG, "popupDialogList is empty")
                            compositeDisposable.dispose()

                        } else if (rule == null) {
                            MLog.warn(TAG, "can not find rule")
                            compositeDisposable.dispose()
                        } else {

                            // The caller's vectors become children of one SDialogVector. The
                            // entries of its vectors list that implement ISDialogTaskFunc are
                            // wrapped in one disposable, and that is registered before execute()
                            // runs, so the returned handle can reach them.
                            val vector = SDialogVector().apply {
                                this.children.addAll(iVectors)
                                val vectors = this.vectors.filterIsInstance<ISDialogTaskFunc>()
                                compositeDisposable.add(
                                        SDialogTaskVectorsDisposable(vectors)
                                )
                            }
                            vector.execute()
                        }
                    } else {
                        MLog.info(TAG, "startShowDialog but data is not ready")
                    }
                }, RxUtils.errorConsumer(TAG))
        compositeDisposable.add(disposable)
        return compositeDisposable
    }

    /**
     * 用于各个业务线自己设置换板规则
     * 同一推送类型的旧规则会被直接替换掉
     * @param callback 返回新的规则，或者返回null直接终止
     */
    @JvmStatic
    fun addPushTypeRule(callback: (sceneRates: List<SDialogSceneRateEntity>,
                                   dialogs: List<SDialogPopupEntity>) -> AbsSDialogPushTypeRule?): Disposable {
        // Held in a var so the body can dispose its own subscription when the callback returns
        // null. If data is already ready, the body runs inside subscribe before this assignment,
        // so disposable is still null there and takeUntil ends the stream instead.
        var disposable: Disposable? = null
        disposable = dataReadyRelay.takeUntil { it == true }
                .subscribe({
                    if (it!!) {
                        val rule = callback(getSceneRateEntities(), getPopupEntities())
                        if (rule == null) {
                            disposable?.dispose()
                            return@subscribe
                        }

                        // 用新的规则替换旧的规则
                        val oldRule = pushTypeRules.firstOrNull {
                            it.getPushType() == rule.getPushType()
                        }
                        if (oldRule == null) {
                            pushTypeRules.add(rule)
                        } else {
                            pushTypeRules.remove(oldRule)
                            pushTypeRules.add(rule)
                        }
                    } else {
                        MLog.info(TAG, "addPushTypeRule but data is not ready")
                    }
                }, RxUtils.errorConsumer(TAG))

        return disposable!!

    }

    /**
     * 为推送规则设置额外的扩展
     */
    @JvmStatic
    fun setExtraRule(pushType: SDialogPushType, extraRule: AbsSDialogPushTypeRule.ExtraRule): Disposable {
        // Only the first true value reaches the body, and the stream ends there. The extra rule
        // is therefore applied once data is ready, and only to a rule already registered
        // for that push type.
        return dataReadyRelay.takeUntil { it == true }
                .filter { it }
                .subscribe({

                    pushTypeRules.firstOrNull { it.getPushType() == pushType }?.extraRule = extraRule

                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * 获取规则
     */
    @JvmStatic
    fun getPushTypeRule(pushType: SDialogPushType): AbsSDialogPushTypeRule? {
        // The first match wins, so when several rules share a push type, the earliest one in the
        // list is returned.
        return pushTypeRules.firstOrNull { it.getPushType() == pushType }
    }

    /**
     * 注册某个新规则
     */
    @JvmStatic
    fun registerPushTypeRule(rule: AbsSDialogPushTypeRule) {
        // Appends without checking the push type, unlike addPushTypeRule; a rule whose type is
        // already present stays shadowed by the earlier one in push-type lookups.
        pushTypeRules.add(rule)
    }

    /**
     * 使用默认trigger展示主页弹窗
     */
    @JvmStatic
    fun showHomeDialogDefault(activity: FragmentActivity) {
        // Same as calling showHomeDialog with only the activity, so the default router trigger is
        // used.
        showHomeDialog(activity)
    }

    /**
     * 主页弹窗的展示方法
     * @param activity fragmentActivity
     * @param trigger 默认为弹出路由dialog trigger
     */
    @JvmStatic
    fun showHomeDialog(activity: FragmentActivity,
                       trigger: ISDialogTrigger = SDialogRouterDialogTrigger(
                               activity, getHomeRule())) {
        // The default trigger is built when this method is called, so it captures the home rule
        // present at that moment, which is null if init() has not yet registered one.
        MLog.info(TAG, "startShowHomeDialog")

        var disposable: Disposable? = null
        // There is no takeUntil here: the subscription stays on the relay until it handles a true
        // value and disposes itself. observeOn posts to the main thread, so disposable is assigned
        // before the body runs.
        disposable = dataReadyRelay.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it) {
                        MLog.info(TAG, "data is not ready")
                        return@subscribe
                    }

                    val popupDialogList = model.popupEntities
                    if (popupDialogList.isNullOrEmpty()) {
                        MLog.info(TAG, "popupDialogList is empty")
                    } else {
                        // Immediate display is attempted first, then the stay dialog is bound to
                        // the activity lifecycle; both use the current home rule under the HOME
                        // push type.
                        showHomeImmediately(popupDialogList, trigger)
                        showStayDialog(
                                activity.lifecycle, popupDialogList, trigger)
                    }
                    // This also runs when the popup list is empty, so one ready signal ends the
                    // wait either way.
                    disposable?.dispose()
                }, RxUtils.errorConsumer(TAG))
        // Disposes the wait if the activity is destroyed before data becomes ready.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable?.dispose()
            }
        })
    }


    /**
     * Looks up the home rule at call time; with none registered it only logs.
     */
    @JvmStatic
    fun showHomeImmediately(entities: List<SDialogPopupEntity>,
                            trigger: ISDialogTrigger) {
        val rule = getHomeRule()
        if (rule == null) {
            MLog.warn(TAG, "home rule is null")
        } else {
            SDialogImmediatelyVector(
                    rule, entities, trigger, SDialogPushType.HOME
            ).execute()
        }
    }

    /**
     * A non-null lifecycle selects the lifecycle-bound stay vector, and null selects the plain
     * one; both run against the current home rule under HOME.
     */
    @JvmStatic
    fun showStayDialog(lifecycle: Lifecycle? = null,
                       entities: List<SDialogPopupEntity>,
                       trigger: ISDialogTrigger) {
        val rule = getHomeRule()
        if (rule != null) {
            if (lifecycle != null) {
                SDialogStayLifecycleVector(
                        lifecycle, rule, entities, trigger, SDialogPushType.HOME
                ).execute()
            } else {
                SDialogStayVector(
                        rule, entities, trigger, SDialogPushType.HOME
                ).execute()
            }
        } else {
            MLog.warn(TAG, "homeRules is null")
        }

    }

    /**
     * Passes a null lifecycle, so the plain SDialogStayVector is used.
     */
    @JvmStatic
    fun showStayDialogWithoutLifecycle(popupList: List<SDialogPopupEntity>,
                                       trigger: ISDialogTrigger) = showStayDialog(null, popupList, trigger)

    /**
     * Reports popup show and click events to the statistics core obtained through DartsApi, under
     * one page id with a separate event id for each kind of event.
     */
    object Statistic {

        private const val PAGE_ID = "56607"

        private const val SHOW_EVENT_ID = "0001"

        private const val CLICK_EVENT_ID = "0002"

        fun reportPopupShow(id: String, scene: String) {
            val statisticCore = DartsApi.getDartsNullable(
                    IBaseHiidoStatisticCore::class.java)
            val property = Property()
            property.putString("pup_id", id)
            property.putString("rlae_scene", scene)
            statisticCore.reportStatistic(PAGE_ID, SHOW_EVENT_ID, property)
        }

        // Sends the same properties as a show report plus the click type, under the click event
        // id.
        fun reportPopupClick(id: String, scene: String, clickType: String) {
            val statisticCore = DartsApi.getDartsNullable(
                    IBaseHiidoStatisticCore::class.java)
            val property = Property()
            property.putString("pup_id", id)
            property.putString("rlae_scene", scene)
            property.putString("pup_click_type", clickType)
            statisticCore.reportStatistic(PAGE_ID, CLICK_EVENT_ID, property)
        }

    }
}
