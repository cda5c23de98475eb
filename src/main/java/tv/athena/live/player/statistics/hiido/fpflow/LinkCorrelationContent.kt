/*
 * Decorates another AbstractHiidoContent by appending the cugi and chps pairs to its query string.
 * When passThrough is set, the wrapped content's string is returned unchanged. The nested builder
 * fills a single instance and returns it.
 */
package tv.athena.live.player.statistics.hiido.fpflow

import tv.athena.live.player.statistics.hiido.AbstractHiidoContent

class LinkCorrelationContent : AbstractHiidoContent() {

    /** 被修饰的流程埋点**/
    lateinit var mHiidoContent: AbstractHiidoContent

    /**
     * cugi and chps default to -1 and are sent as -1 when not set.
     */
    var cugi: Int = -1

    var chps: Int = -1

    /** 为true时只上报被修饰的埋点内容**/
    var passThrough: Boolean = false


    /**
     * With the defaults, this produces "cugi=-1&chps=-1". The string has no leading or trailing
     * "&".
     */
    private fun buildQuery(): String {
        val builder = StringBuilder()
        builder.append(KEY_CUGI).append("=").append(cugi)
            .append("&").append(KEY_CHPS).append("=")
            .append(chps)
        return builder.toString()
    }

    override fun buildContent(): String {
        val builder = StringBuilder()
        // When passThrough is true, the cugi and chps values are ignored entirely. As in the
        // common content, the lateinit mHiidoContent must be set before this runs.
        return if (passThrough) {
            builder.append(mHiidoContent.buildContent()).toString()
        } else {
            builder.append(mHiidoContent.buildContent()).append("&").append(buildQuery())
                .toString()
        }
    }

    /**
     * content is created together with the builder, and build returns that same object, so later
     * setter calls still change it.
     */
    class LinkCorrelationContentBuilder {
        val content = LinkCorrelationContent()

        fun withHiidoContent(hiidoContent: AbstractHiidoContent): LinkCorrelationContentBuilder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun withCugi(cugi_: Int): LinkCorrelationContentBuilder {
            content.cugi = cugi_
            return this
        }

        fun withChps(chps_: Int): LinkCorrelationContentBuilder {
            content.chps = chps_
            return this
        }

        fun withPassThrough(passThrough_ : Boolean): LinkCorrelationContentBuilder {
            content.passThrough = passThrough_
            return this
        }

        fun build(): LinkCorrelationContent = content
    }

    companion object {
        const val KEY_CUGI = "cugi"
        const val KEY_CHPS = "chps"
    }

}
