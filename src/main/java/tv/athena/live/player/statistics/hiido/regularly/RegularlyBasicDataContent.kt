/*
 * Adds the periodic play figures to a wrapped common layer. buildContent puts the wrapped layer's
 * pairs first, then network, interval, duration and lsq. Fields the builder leaves untouched go
 * out as -1. lsq is text, so any string passed to withLsq is sent as it stands.
 */
package tv.athena.live.player.statistics.hiido.regularly

import tv.athena.live.player.statistics.hiido.AbstractHiidoContent

/**
 * Periodic play data: network type, time since the last report, play duration and sequence.
 */
class RegularlyBasicDataContent : AbstractHiidoContent() {
    /**
     * Set with withCommonContent before buildContent; reading this lateinit property earlier
     * throws.
     */
    lateinit var mCommonContent: AbstractHiidoContent
    var network = -1
    var interval = -1
    var duration = -1
    var lsq = "-1"

    /**
     * With inner pairs act=x, network 2, interval 60, duration 120 and lsq "3", this yields
     * act=x&network=2&interval=60&duration=120&lsq=3.
     */
    override fun buildContent(): String = "${mCommonContent.buildContent()}&$KEY_NETWORK=$network" +
        "&$KEY_INTERVAL=$interval&$KEY_DURATION=$duration&$KEY_LSQ=$lsq"

    class RegularlyBasicDataContentBuilder {
        val content = RegularlyBasicDataContent()

        fun withCommonContent(commonContent: AbstractHiidoContent): RegularlyBasicDataContentBuilder {
            content.mCommonContent = commonContent
            return this
        }

        fun withNetwork(network: Int): RegularlyBasicDataContentBuilder {
            content.network = network
            return this
        }

        fun withInterval(interval: Int): RegularlyBasicDataContentBuilder {
            content.interval = interval
            return this
        }

        fun withDuration(duration: Int): RegularlyBasicDataContentBuilder {
            content.duration = duration
            return this
        }

        fun withLsq(lsq: String): RegularlyBasicDataContentBuilder {
            content.lsq = lsq
            return this
        }

        fun build(): RegularlyBasicDataContent = content
    }

    companion object {
        const val KEY_NETWORK = "network"
        const val KEY_INTERVAL = "interval"
        const val KEY_DURATION = "duration"
        const val KEY_LSQ = "lsq"
    }
}
