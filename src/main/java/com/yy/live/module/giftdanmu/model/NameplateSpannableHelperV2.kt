/*
 * Replaces placeholder tags in chat text with nameplate icons, or removes the tags. Both methods
 * copy the given spannable into a SpannableStringBuilder, then walk a list of string maps; each
 * map with an id builds a tag from that id and the hash of its trimmed URL and looks the tag up in
 * the text. A found tag either goes to NameplateSpannableHelper.applyNameplateIcon with sizes in
 * pixels, or is deleted when the URL check or size check fails. applyNameplates reads the list
 * from a ChannelMessage, while applyNameplateMaps takes it directly and nests the same checks.
 */
package com.yy.live.module.giftdanmu.model

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.example.configcenter.Publess
import com.yy.config.ChatURLCheckData
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.chatscreen.parser.NameplateSpannableHelper
import com.yy.mobile.util.StringUtils
import com.garvato.core.channel.ChannelMessage
import kotlin.jvm.JvmStatic

/**
 * 扩展（增强）[com.yy.mobile.livebizwrapper.chatscreen.parser.NameplateSpannableHelper].
 */
object NameplateSpannableHelperV2 {
    const val TAG = "NameplateSpannableHelperV2"

    /**
     * Returns the text unchanged, apart from the copy, when the message has no nameplates or none
     * of their tags occur in it.
     */
    @JvmStatic
    fun applyNameplates(context: Context, message: ChannelMessage, spannable: Spannable): Spannable {
        // Declared as var because applyNameplateIcon returns the builder that later maps must
        // search and edit.
        var result = SpannableStringBuilder(spannable)
        val nameplateList = message.nameplateList

        if (!nameplateList.isNullOrEmpty()) {
            nameplateList.forEach {
                // A map without an id yields an empty string, so that map is skipped entirely.
                val nameplateId = it["id"] ?: ""
                // The URL is trimmed before hashing, so a tag only matches if it was built from
                // the same trimmed URL.
                val nameplateUrl = it["m_url"]?.trim() ?: ""

                if (nameplateId.isNotEmpty()) {
                    // For example, id "12" and a URL hash of 345 give "[nameplate12345]". A
                    // negative hash puts a minus sign after the id.
                    val tag = "[nameplate$nameplateId${nameplateUrl.hashCode()}]"
                    // Only the first occurrence is handled, so a duplicate tag stays in the text
                    // unless another map builds the same tag.
                    val start = result.indexOf(tag)
                    val end = start + tag.length
                    // A start of -1 means the tag is absent. In that case this map leaves the text
                    // unchanged.
                    if (start > -1 && start < end && end <= result.length) {
                        val nameplateWidth = StringUtils.safeParseInt(it["m_width"])
                        val nameplateHeight = StringUtils.safeParseInt(it["m_height"])
                        // The icon is applied only when the URL passes the configured check, is
                        // non-empty, and both parsed sizes are positive. Otherwise the tag text is
                        // removed.
                        if (Publess.of(ChatURLCheckData::class.java).data.checkUrls(nameplateUrl)
                            && nameplateUrl.isNotEmpty() &&
                            nameplateWidth > 0 && nameplateHeight > 0
                        ) {
                            // Converts dp to pixels and truncates: 20 at density 2.75 gives 55.0,
                            // then 55.
                            val width = (
                                nameplateWidth *
                                    (
                                        BasicConfig.getInstance()?.appContext?.resources
                                            ?: Resources.getSystem()
                                        ).displayMetrics.density
                                ).toInt()
                            val height = (
                                nameplateHeight *
                                    (
                                        BasicConfig.getInstance()?.appContext?.resources
                                            ?: Resources.getSystem()
                                        ).displayMetrics.density
                                ).toInt()
                            // Padding stays a float of 2 dp, for example 5.5 at density 2.75.
                            val paddingLeft = 2 *
                                (
                                    BasicConfig.getInstance()?.appContext?.resources
                                        ?: Resources.getSystem()
                                    ).displayMetrics.density
                            val paddingRight = 2 *
                                (
                                    BasicConfig.getInstance()?.appContext?.resources
                                        ?: Resources.getSystem()
                                    ).displayMetrics.density
                            result = NameplateSpannableHelper.applyNameplateIcon(
                                context,
                                result,
                                nameplateUrl,
                                width,
                                height,
                                start,
                                end,
                                paddingLeft,
                                paddingRight,
                            )
                        } else {
                            // Deleting shifts later characters left. Each following map searches
                            // the text again, so its indices stay correct.
                            result.replace(start, end, "")
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * Follows the same steps as applyNameplates on a plain list of maps. A failed URL check and a
     * failed size check each remove the tag, so the result matches applyNameplates for the same
     * data.
     */
    @JvmStatic
    fun applyNameplateMaps(context: Context, nameplateList: List<Map<String, String>>, spannable: Spannable): Spannable {
        var result = SpannableStringBuilder(spannable)

        // An empty list returns the unchanged copy.
        if (nameplateList.isNotEmpty()) {
            nameplateList.forEach {
                val nameplateId = it["id"] ?: ""
                val nameplateUrl = it["m_url"]?.trim() ?: ""
                if (nameplateId.isNotEmpty()) {
                    val tag = "[nameplate$nameplateId${nameplateUrl.hashCode()}]"
                    val start = result.indexOf(tag)
                    val end = start + tag.length
                    if (start > -1 && start < end && end <= result.length) {
                        val nameplateWidth = StringUtils.safeParseInt(it["m_width"])
                        val nameplateHeight = StringUtils.safeParseInt(it["m_height"])
                        // The URL check runs before the emptiness and size checks. Each failure
                        // branch deletes the same tag range.
                        if (Publess.of(ChatURLCheckData::class.java).data.checkUrls(nameplateUrl)) {
                            if (nameplateUrl.isNotEmpty() && nameplateWidth > 0 && nameplateHeight > 0) {
                                val width = (
                                    nameplateWidth *
                                        (
                                            BasicConfig.getInstance()?.appContext?.resources
                                                ?: Resources.getSystem()
                                            ).displayMetrics.density
                                    ).toInt()
                                val height = (
                                    nameplateHeight *
                                        (
                                            BasicConfig.getInstance()?.appContext?.resources
                                                ?: Resources.getSystem()
                                            ).displayMetrics.density
                                    ).toInt()
                                val paddingLeft = 2 *
                                    (
                                        BasicConfig.getInstance()?.appContext?.resources
                                            ?: Resources.getSystem()
                                        ).displayMetrics.density
                                val paddingRight = 2 *
                                    (
                                        BasicConfig.getInstance()?.appContext?.resources
                                            ?: Resources.getSystem()
                                        ).displayMetrics.density

                                // Later maps search the builder that this call returns.
                                result = NameplateSpannableHelper.applyNameplateIcon(
                                    context,
                                    result,
                                    nameplateUrl,
                                    width,
                                    height,
                                    start,
                                    end,
                                    paddingLeft,
                                    paddingRight,
                                )
                            } else {
                                result.replace(start, end, "")
                            }
                        } else {
                            result.replace(start, end, "")
                        }
                    }
                }
            }
        }
        // Always a new builder, even when no tag was found.
        return result
    }
}
