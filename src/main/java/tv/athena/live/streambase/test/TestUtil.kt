package tv.athena.live.streambase.test

/**
 * Debug knobs for how live-info logs are printed.
 */
object TestUtil {
    @JvmField
    val printConfig = PrintConfig()

    var logPrefix: String = ""

    class PrintConfig(var printMode: PrintMode = PrintMode.NORMAL, var builderCapacity: Int = 1024)

    enum class PrintMode { NO_PRINT, NORMAL, BIG_STRING_BUILDER }
}
