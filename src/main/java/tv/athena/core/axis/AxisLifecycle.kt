package tv.athena.core.axis

/**
 * Description : 服务的生命周期回调，由 [AxisCenter] 在创建与销毁服务时调用
 */
interface AxisLifecycle {
    fun init()

    fun unInit()
}
