/*
 * Builds the innermost pair of a report, act=<event>; after withEvent("play") the result is
 * "act=play". The builder holds one instance, so build() returns that same object each time.
 */
package tv.athena.live.player.statistics.hiido

/**
 * The innermost layer of a report: its event name.
 */
class BaseHiidoContent : AbstractHiidoContent() {
    var event = ""

    override fun buildContent(): String = "$KEY_ACT=$event"

    class BaseHiidoContentBuilder {
        val content = BaseHiidoContent()

        fun withEvent(event: String): BaseHiidoContentBuilder {
            content.event = event
            return this
        }

        fun build(): BaseHiidoContent = content
    }

    companion object {
        const val KEY_ACT = "act"
    }
}
