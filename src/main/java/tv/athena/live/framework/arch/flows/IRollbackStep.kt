package tv.athena.live.framework.arch.flows

/**
 * A step whose work is undone when its flow fails or stops.
 */
interface IRollbackStep {
    fun rollback()
}
