/*
 * Groups the dialog rules for one push type. It builds shared limits and counters once from the
 * scene-rate settings, composes per-popup SDialogMultiRule lists from them, and keeps one composed
 * rule per popup id in popupRules. Two RxBus subscriptions open while the object is constructed;
 * they match show and hide events to this push type and popup id, then forward them to the stored
 * rule's view callbacks. A hide also drops that stored rule, so the next findRule builds a fresh
 * one. The shared rule objects are reused in every popup's list, so any state they keep is common
 * to all popups of this push type, and dispose() ends both subscriptions.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.RxBus
import com.yy.mobile.event.WeviewPopupDialogStatus
import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogSceneRateEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogShowStatusEventArgs
import com.yy.mobile.ui.standarddialog.triggerType
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * 按 push type 划分的弹窗规则集：
 * 1. 持有该 push type 下所有弹窗共用的规则
 * 2. 监听弹窗显示、隐藏事件，回调对应弹窗的规则
 */
abstract class AbsSDialogPushTypeRule(sceneRateEntity: SDialogSceneRateEntity) : AbsSDialogMultiRule(), ISDialogPushType {

    /**
     * 日志过滤
     */
    val tag: String by lazy {
        // Built lazily so the abstract getPushType() is not called while this base class is still
        // being constructed; the value is TAG followed by the push type's tag.
        TAG + getPushType().tag
    }


    /**
     * 单日最大弹窗总数限制规则，以及不同场景（0~4）app 进入次数限制规则
     */
    open val sceneRateRules: ArrayList<ISDialogSingleRule> by lazy {
        // The first item is the daily total limit; the next five pass scene numbers 0 to 4 with
        // the matching limit from sceneRateEntity, and getSceneRateRulesByPopup picks from this
        // list by trigger type.
        arrayListOf(
            SDialogDayTimesRule(sceneRateEntity.dayLimit, this.getPushType()), //单日最大弹窗总数限制规则。
            SDialogPushTypeAppTimesRule(0, sceneRateEntity.liveLimit, getPushType()),
            SDialogPushTypeAppTimesRule(1, sceneRateEntity.immediatelyLimit, getPushType()),
            SDialogPushTypeAppTimesRule(2, sceneRateEntity.stayLimit, getPushType()),
            SDialogPushTypeAppTimesRule(3, sceneRateEntity.scanLimit, getPushType()),
            SDialogPushTypeAppTimesRule(4, sceneRateEntity.hotImmediatelyLimit, getPushType())
        )
    }


    /**
     * 外部追加的规则
     */
    var extraRule: ExtraRule? = null


    /**
     * 追加弹窗增加次数规则
     */
    open val mAddTimesRule: SDialogAddTimesRule by lazy {
        // For a popup with popupType 4 this is the only scene-rate rule used, in place of
        // sceneRateRules.
        SDialogAddTimesRule(sceneRateEntity.otherSend, getPushType())
    }

    /**
     * 弹窗间隔时间限制规则
     */
    internal open val mDialogPopupGapRule: SDialogPopupGapRule by lazy {
        SDialogPopupGapRule(sceneRateEntity.popupGap)
    }

    /**
     * 追加弹窗打开关闭状态
     */
    internal open val mDialogShowRule: SDialogShowStatusRule by lazy {
        SDialogShowStatusRule(getPushType())
    }

    /**
     * 弹窗 实际显示次数 规则
     */
    internal open val idAppTimesRule: SDialogIdAppTimesRule = SDialogIdAppTimesRule()


    /**
     * 按弹窗 id 保存的规则
     */
    open val popupRules = arrayListOf<Pair<SDialogPopupEntity, ISDialogRule>>()

    /**
     * 本 push type 下所有弹窗共用的规则
     */
    private val sharedRules: MutableList<ISDialogSingleRule> by lazy {
        // Every item here is the same instance that buildRules or buildValidRules also puts into
        // per-popup lists, so any state these rules keep is shared across all popups of this push
        // type.
        val mutableListOf = mutableListOf<ISDialogSingleRule>()
        mutableListOf.apply {
            addAll(sceneRateRules) //每日最大弹窗总数
            add(mAddTimesRule) //追加弹窗增加次数规则
            add(mDialogPopupGapRule) //弹窗间隔时间限制规则
            add(mDialogShowRule) //追加弹窗打开关闭状态
            add(idAppTimesRule) //免打扰app类型限制弹窗规则
        }
    }

    /**
     * Exposes the shared list as this multi rule's children, so onViewCreate/onViewDestroy called
     * on this object reach each shared view rule.
     */
    override fun getRules() = sharedRules

    /**
     * 监听弹窗显示、隐藏事件，回调对应弹窗的规则
     */
    private val popupStatusDisposable = RxBus.getDefault().register(
        WeviewPopupDialogStatus::class.java
    ).subscribe(
        Consumer<WeviewPopupDialogStatus> { status ->

            if (status.biz?.contains("bizStandardDialog") == true) {
                // Only events whose biz contains bizStandardDialog get here; biz is then parsed as
                // the popup entity to read its push type and id.
                val entity = JsonParser.parseJson(
                    status.biz,
                    SDialogPopupEntity::class.java
                )

                //是本类对应的 push type 才处理
                if (entity.pushType != getPushType().id) return@Consumer


                MLog.info(
                    tag,
                    "WebViewPopupViewStatus change，cur biz:${status.biz} isShowing:${status.isShowing}"
                )

                //1. 根据 id 找到规则
                entity?.let {
                    // Lookup is by popup id only; an event for an id never stored through
                    // putRule/findRule, or already removed, is logged and ignored.
                    val dailogRule = popupRules.find { pair -> pair.first.id == it.id }
                    if (dailogRule == null) {
                        MLog.warnTagged(tag, "can not find dialog id:%s", it.id)
                        return@Consumer
                    }

                    //2. 回调规则的显示或者消失
                    if (status.isShowing) {
                        dailogRule.second.onViewCreate(entity)
                    } else {
                        dailogRule.second.onViewDestroy(entity)
                        // Removing after the dismiss callback means a later findRule for the same
                        // id builds a new SDialogMultiRule from buildRules.
                        removeRulesById(entity.id) //清理 弹窗对应规则
                    }
                }
            }
        },
        RxUtils.errorConsumer(tag)
    )



    /**
     * 监听弹窗显示状态事件，回调对应弹窗的规则
     */
    private val showStatusDisposable = RxBus.getDefault().register(
        SDialogShowStatusEventArgs::class.java
    ).subscribe(
        Consumer<SDialogShowStatusEventArgs> {
            // Same flow as the subscription above, but the entity arrives already parsed; a null
            // entity or one of another push type is ignored.
            val entity = it.entity

            //1. 是本类对应的 push type 才处理
            val pushType = getPushType().id

            if (entity == null || pushType != entity.pushType) return@Consumer

            MLog.info(
                tag,
                "WebViewPopupViewStatus change，cur entity:${entity} isShowing:${it.isShowing}"
            )


            //2. 根据 id 找到规则
            val dailogRule = popupRules.find { pair -> pair.first.id == entity.id }
            if (dailogRule == null) {
                MLog.warnTagged(tag, "can not find dialog id:%s", entity.id)
                return@Consumer
            }

            //3. 回调规则的显示或者消失
            if (it.isShowing) {
                dailogRule.second.onViewCreate(entity)
            } else {
                dailogRule.second.onViewDestroy(entity)
                removeRulesById(entity.id) //清理 弹窗对应规则
            }
        },
        RxUtils.errorConsumer("AbsSDialogPushTypeRule")
    )


    /**
     * 按弹窗类型及触发类型筛选场景频率规则
     */
    private fun getSceneRateRulesByPopup(entity: SDialogPopupEntity): List<ISDialogSingleRule> {

        // popupType 4 gets only mAddTimesRule; any other type keeps the scene rules whose trigger
        // type is 0 or equals entity.triggerType, e.g. triggerType 2 keeps types 0 and 2, and a
        // rule not implementing ISDialogTriggerType has type null and is dropped.
        val sceneRules = if (entity.popupType == 4) {
            MLog.info(tag, "getSceneRateRulesByPopup add times rule")
            arrayListOf(mAddTimesRule) //允许叠加次数的弹窗，只需要增加次数规则
        } else {
            MLog.info(tag, "getSceneRateRulesByPopup sceneRate rule")
            sceneRateRules.filter { s ->
                val t = (s as? ISDialogTriggerType)?.type
                t == 0 || t == entity.triggerType
            }
        }

        return sceneRules
    }

    /**
     * 生成最终多因子规则
     */
    fun createRule(popupEntity: SDialogPopupEntity): ISDialogRule {

        //注意 不要在这里直接添加规则，在 buildRules 里加规则，new 一个对象
        return SDialogMultiRule(buildRules(popupEntity))
    }

    /**
     * 生成校验弹窗是否有效的多因子规则
     */
    fun createValidRule(popupEntity: SDialogPopupEntity): ISDialogRule {

        //注意 不要在这里直接添加规则，在 buildValidRules 里加规则，new 一个对象
        return SDialogMultiRule(buildValidRules(popupEntity))
    }

    /**
     * Builds a new list on each call: shared instances (show status, gap, app times, scene rules)
     * are reused, while the per-id total and daily show-count rules are created fresh from the
     * popup's allTotal and dayTotal.
     */
    open fun buildRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {

        val mutableListOf = arrayListOf<ISDialogSingleRule>()
        mutableListOf.add(mDialogShowRule)  //追加弹窗打开关闭状态
        mutableListOf.add(mDialogPopupGapRule)  //弹窗间隔时间限制规则

        //活动配置后台id_times参数 规则  //累计总弹窗次数限制
        mutableListOf.add(
            SDialogIdTotalShowTimesRule(
                popupEntity.allTotal,
                popupEntity.id
            )
        ) 
        //活动配置后台day_times参数 规则
        mutableListOf.add(
            SDialogIdDayToShowTimesRule(
                popupEntity.dayTotal,
                popupEntity.id
            )
        ) //单个弹窗活动每一天展示的弹窗次数
        //免打扰app类型限制弹窗规则
        mutableListOf.add(idAppTimesRule) //多个弹窗活动公用的app类型显示弹窗次数总规则
        mutableListOf.add(SDialogTimeValidRule())
        mutableListOf.add(SDialogBaiDuDLRule())

        mutableListOf.addAll(getSceneRateRulesByPopup(popupEntity)) //按场景筛选的频率规则

       
        // Rules from extraRule come last; a null extraRule or a null list adds nothing.
        extraRule?.buildRules(popupEntity)?.let {
            mutableListOf.addAll(it)
        }


        return mutableListOf
    }


    /**
     * 校验弹窗是否有效的规则
     */
    open fun buildValidRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule> {
        // Unlike buildRules, this set has no show-status or popup-gap rule and adds date and URL
        // validity rules, so it judges whether the popup is valid rather than whether it may show
        // now.
        val mutableListOf = arrayListOf<ISDialogSingleRule>()

        //活动配置后台date参数 规则
        mutableListOf.add(SDialogDateValidRule()) //大后台弹窗时间段规则
        mutableListOf.add(SDialogIdUrlValidRule()) //活动配置后台url参数 规则
        //活动配置后台id_times参数 规则  //累计总弹窗次数限制
        mutableListOf.add(
            SDialogIdTotalShowTimesRule(
                popupEntity.allTotal,
                popupEntity.id
            )
        )
 
        //单个弹窗活动每一天展示的弹窗次数
        mutableListOf.add(
            SDialogIdDayToShowTimesRule(
                popupEntity.dayTotal,
                popupEntity.id
            )
        )  


        //多个弹窗活动公用的app类型显示弹窗次数总规则
        mutableListOf.add(idAppTimesRule)
        mutableListOf.addAll(getSceneRateRulesByPopup(popupEntity))

        extraRule?.buildValidRules(popupEntity)?.let {
            mutableListOf.addAll(it)
        }


        return mutableListOf
    }

    /**
     * Ends both RxBus subscriptions opened at construction; after this, show and hide events no
     * longer reach popupRules.
     */
    fun dispose() {
        popupStatusDisposable.dispose()
        showStatusDisposable.dispose()
    }


    /**
     * 将对应当前标志id 生成对应粒度的规则
     */
    fun putRule(entity: SDialogPopupEntity, rule: ISDialogRule) {
        // Drops the first pair with the same id before adding, so when every insertion goes
        // through here each id maps to one rule, the newest.
        popupRules.find {
            it.first.id == entity.id
        }?.let {
            popupRules.remove(it)
        }

        popupRules.add(Pair(entity, rule))
    }

    /**
     * 弹窗已保存的规则，没有则生成并保存
     */
    fun findRule(entity: SDialogPopupEntity): ISDialogRule =
        findRuleOrNull(entity) ?: createRule(entity).also { putRule(entity, it) }

    /**
     * Matches on id only; a changed entity with the same id still gets the stored rule.
     */
    fun findRuleOrNull(entity: SDialogPopupEntity): ISDialogRule? =
        popupRules.find { it.first.id == entity.id }?.second

    /**
     * 根据id 删除对应粒度的规则
     */
    fun removeRulesById(id: Long) {
        // Removes every pair with this id; with no match the list is unchanged.
        val filter = popupRules.filter {
            it.first.id == id
        }
        popupRules.removeAll(filter)
    }

    /**
     * Hook set through extraRule to append rules to either list; returning null adds none.
     */
    interface ExtraRule {
        fun buildRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule>?

        fun buildValidRules(popupEntity: SDialogPopupEntity): MutableList<ISDialogSingleRule>?
    }

    companion object {
        const val TAG = "AbsSDialogPushTypeRule"
    }
}
