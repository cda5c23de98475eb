package tv.athena.live.api.step

/**
 * A flow of live steps that is started and stopped as one.
 */
interface IStepsCombination {
    fun start()

    fun stop()
}
