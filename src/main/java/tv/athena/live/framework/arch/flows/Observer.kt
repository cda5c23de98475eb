package tv.athena.live.framework.arch.flows

/** 链路节点监听 */
interface Observer {
    /** 事件接收回调 */
    fun onEvent(event: Any?)

    /** 节点开始执行回调 */
    fun onStepStart(step: Step<*, *>)

    /** 节点执行结果回调 */
    fun onStepResult(step: Step<*, *>, code: Int, desc: String?, data: Any?)

    /** 节点执行结束回调 */
    fun onStepEnd(step: Step<*, *>)
}
