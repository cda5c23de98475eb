/*
 * Appends first-access data to a wrapped report layer. buildContent asks the wrapped layer for its
 * pairs first, then adds network, duration and code. Each of these three stays at -1 when the
 * builder never sets it. The builder changes one instance, so every with call alters the object
 * that build returns.
 */
package tv.athena.live.player.statistics.hiido.fpflow

import tv.athena.live.player.statistics.hiido.AbstractHiidoContent

/**
 * First-access data: network type, time to first access and its result code.
 */
class BasicDataContent : AbstractHiidoContent() {
    /**
     * Must be set through withHiidoContent before buildContent runs; reading this lateinit
     * property earlier throws.
     */
    lateinit var mHiidoContent: AbstractHiidoContent
    var network = -1
    var duration = -1
    var code = -1

    /**
     * With inner pairs act=x, network 1, duration 350 and code 0, the result is
     * act=x&network=1&duration=350&code=0.
     */
    override fun buildContent(): String =
        "${mHiidoContent.buildContent()}&$KEY_NETWORK=$network&$KEY_DURATION=$duration&$KEY_CODE=$code"

    class BasicDataContentBuilder {
        val content = BasicDataContent()

        fun withHiidoContent(hiidoContent: AbstractHiidoContent): BasicDataContentBuilder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun withNetwork(network: Int): BasicDataContentBuilder {
            content.network = network
            return this
        }

        fun withDuration(duration: Int): BasicDataContentBuilder {
            content.duration = duration
            return this
        }

        fun withCode(code: Int): BasicDataContentBuilder {
            content.code = code
            return this
        }

        fun build(): BasicDataContent = content
    }

    companion object {
        const val KEY_NETWORK = "network"
        const val KEY_DURATION = "duration"
        const val KEY_CODE = "code"
    }
}
