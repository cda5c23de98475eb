package tv.athena.live.videoeffect.callback

/**
 * Receives the actual value returned by an executed task, typed T.
 */
interface IGLHandleResultCallback<T> {
    /**
     * 回调实际执行结果
     *
     * @param result 被执行的任务的实际返回
     */
    fun onResult(result: T)
}
