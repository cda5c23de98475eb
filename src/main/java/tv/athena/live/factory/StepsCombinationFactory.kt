/*
 * Keeps at most one IStepsCombination per CombinationType in a shared map guarded by LOCK.
 * getOrCreateCombination maps the live param to START_LIVE, LINK_MIC or LUN_MIC and returns the
 * stored combination for that type. If none is stored, it builds one from the param's class and
 * stores it. removeCombination drops one type and release empties the map, so the next request for
 * that type builds a new combination.
 */
package tv.athena.live.factory

import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.Releasable
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.step.IStepsCombination
import tv.athena.live.combination.LinkMicStepsCombination
import tv.athena.live.combination.LunMicStepsCombination
import tv.athena.live.combination.StartLiveStepsCombination
import tv.athena.live.internal.StartLiveBaseData

/**
 * 对应不同的开播类型，对应不同的StepsCombination；
 */
object StepsCombinationFactory: Releasable {

    /**
     * 不同类型的排列组合(只有这三种类型，再无其他)
     *
     * NOTE: 和 [AbsLiveParam] 的区分如下：
     * [AbsLiveParam] 是每次调用时携带的业务参数；
     * 而 [CombinationType] 是排列组合的类型；
     */
    enum class CombinationType {
        START_LIVE,
        LINK_MIC,
        LUN_MIC
    }

    /**
     * getOrCreateCombination, removeCombination and release hold this lock while touching combinations.
     */
    private val LOCK = Any()

    /**
     * 所有类型的排列组合对象：
     * map<CombinationType，StepsCombination>;
     */
    private val combinations = HashMap<CombinationType, IStepsCombination>()

    /**
     * 根据不同的LiveType，来获取不同的Combination；
     *
     * NOTE: 本方法，会新建排列组合，若对应key的value已存在，则直接返回该value
     */
    @Deprecated("un_use")
    fun <T : IStepsCombination> getOrCreateCombination(startLiveBaseData: StartLiveBaseData, liveParam: AbsLiveParam, callback: LiveCallback): T = synchronized(LOCK) {
        // Caches exactly like the AbsLiveCallback overload, sharing the same map and lock.
        getCombinationType(liveParam).let { combinationType ->
            return (getCombination(combinationType)
                ?: createCombination(startLiveBaseData,  liveParam, callback).also {
                    combinations[combinationType] = it
                }) as T
        }
    }

    /**
     * This read takes no lock of its own; each caller in this object invokes it while already
     * holding LOCK.
     */
    private fun getCombination(type: CombinationType) = combinations[type]

    @Deprecated("un_used")
    private fun createCombination(
        startLiveBaseData: StartLiveBaseData,
        liveParam: AbsLiveParam,
        callback: LiveCallback
    ): IStepsCombination {
        return when (liveParam) {
            is StartLiveParam -> {
                // 基本开播标配
                StartLiveStepsCombination(startLiveBaseData, liveParam, callback)
            }
            is LinkMicParam -> {
                // 连麦标配
                LinkMicStepsCombination(startLiveBaseData, liveParam, callback)
            }
            else -> {
                // 轮麦标配
                LunMicStepsCombination(startLiveBaseData, liveParam as LunMicParam, callback)
            }
        }
    }

    fun <T : IStepsCombination> getOrCreateCombination(
        startLiveBaseData: StartLiveBaseData,
        liveParam: AbsLiveParam,
        callback: AbsLiveCallback
    ): T = synchronized(LOCK) {
        // A stored combination is returned as is, so the startLiveBaseData, liveParam and callback
        // of later calls for the same type are ignored until removeCombination or release. The
        // cast to T is unchecked. A caller expecting a different combination class than the one
        // stored gets a ClassCastException where it uses the result.
        getCombinationType(liveParam).let { combinationType ->
            return (getCombination(combinationType)
                ?: createCombination(startLiveBaseData, liveParam, callback).also {
                    combinations[combinationType] = it
                }) as T
        }
    }

    /**
     * Needs no lock because it only inspects the param's class. Its branch order matches
     * createCombination, so the key stored always corresponds to the combination built.
     */
    fun getCombinationType(liveParam: AbsLiveParam) = when (liveParam) {
        is StartLiveParam -> {
            CombinationType.START_LIVE
        }
        is LinkMicParam -> {
            CombinationType.LINK_MIC
        }
        else -> {
            CombinationType.LUN_MIC
        }
    }

    private fun createCombination(
        startLiveBaseData: StartLiveBaseData,
        liveParam: AbsLiveParam,
        callback: AbsLiveCallback
    ): IStepsCombination {
        // A param that is neither StartLiveParam nor LinkMicParam must be a LunMicParam; otherwise
        // the cast throws ClassCastException.
        return when (liveParam) {
            is StartLiveParam -> {
                // 基本开播标配
                StartLiveStepsCombination(startLiveBaseData, liveParam, callback)
            }
            is LinkMicParam -> {
                // 连麦标配
                LinkMicStepsCombination(startLiveBaseData,  liveParam, callback)
            }
            else -> {
                // 轮麦标配
                LunMicStepsCombination(startLiveBaseData, liveParam as LunMicParam, callback)
            }
        }
    }

    fun removeCombination(combinationType: CombinationType) {
        synchronized(LOCK) {
            // Removing an absent type does nothing, and only the map entry is dropped; nothing is
            // called on the removed combination.
            getCombination(combinationType)?.let {
                combinations.remove(combinationType)
            }
        }
    }

    override fun release() {
        synchronized(LOCK) {
            // Drops every type's entry without calling anything on the combinations, so later
            // getOrCreateCombination calls build new ones.
            combinations.clear()
        }
    }
}
