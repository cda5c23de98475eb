package tv.athena.live.player.statistics.hiido

/**
 * One layer of a statistics report: builds its key=value pairs, joined by "&", after those of the
 * content it wraps.
 */
abstract class AbstractHiidoContent {
    abstract fun buildContent(): String
}
