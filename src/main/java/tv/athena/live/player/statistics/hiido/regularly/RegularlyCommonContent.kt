/*
 * Common layer of the periodic report. buildContent emits the wrapped layer's pairs, then os, then
 * the anchors' uids under the key vcdps rather than cdps. os stays "-1" unless withOs sets it.
 */
package tv.athena.live.player.statistics.hiido.regularly

import tv.athena.live.player.statistics.hiido.AbstractHiidoContent

/**
 * Common part of the periodic report: the OS and the anchors' uids.
 */
class RegularlyCommonContent : AbstractHiidoContent() {
    /**
     * Set with withHiidoContent before buildContent, or the lateinit read throws.
     */
    lateinit var mHiidoContent: AbstractHiidoContent
    var os = "-1"
    var cdps: String? = null

    /**
     * A null cdps is written as an empty value, so the string still ends with &vcdps= and keeps
     * the same keys in the same order.
     */
    override fun buildContent(): String = "${mHiidoContent.buildContent()}&$KEY_OS=$os&$KEY_CDPS=${cdps ?: ""}"

    class RegularlyCommonContentBuilder {
        val content = RegularlyCommonContent()

        fun withHiidoContent(hiidoContent: AbstractHiidoContent): RegularlyCommonContentBuilder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun withOs(os: String): RegularlyCommonContentBuilder {
            content.os = os
            return this
        }

        fun withCdps(cdps: String?): RegularlyCommonContentBuilder {
            content.cdps = cdps
            return this
        }

        fun build(): RegularlyCommonContent = content
    }

    companion object {
        const val KEY_OS = "os"
        const val KEY_CDPS = "vcdps"
    }
}
