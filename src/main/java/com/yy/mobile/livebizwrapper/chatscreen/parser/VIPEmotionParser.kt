/*
 * A SAX handler that turns the VIP emotion XML into hot, channel, featured and sub-channel lists.
 * `startElement` picks the target list from a faces element's show_type and starts a new emotion
 * at each face element. `characters` fills the emotion's fields, and closing an id element applies
 * time windows taken from `ctrlMaps`. Closing a face element keeps the emotion only if the current
 * time is inside its window and its id, name and shortcut are non-empty. `endDocument` copies the
 * channel emotions that match the current sub-channel into the sub-channel list.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.ui.utils.DateUtils
import com.yy.mobile.yyprotocol.core.Uint32
import java.io.InputStream
import javax.xml.parsers.SAXParser
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * VIPEmotionParser
 */

class VIPEmotionParser : DefaultHandler() {
    private val hotEmotions: MutableList<VIPChatEmotion>
    private val channelEmotions: MutableList<VIPChatEmotion>
    private val subChannelEmotions: MutableList<VIPChatEmotion> // 在当前子频道可用的VIP表情
    /**
     * `startDocument` resets this to null, so face elements outside a recognized faces block are
     * discarded.
     */
    private var currentList: MutableList<VIPChatEmotion>?
    private var currentEmotion: VIPChatEmotion? = null
    private var currentTag: String? = null
    private val textBuilder = StringBuilder()
    private val saxFactory: SAXParserFactory// SAX实例工厂
    private val saxParser: SAXParser // SAX解析器

    private val featuredEmotions: MutableList<VIPChatEmotion> // VIP重点表情列表
    private var ctrlMaps: List<Map<Uint32, String>>? = null // 频道控件映射数据

    fun getChannelEmotions(): List<VIPChatEmotion> {
        return channelEmotions
    }

    fun getSubChannelEmotions(): List<VIPChatEmotion> {
        return subChannelEmotions
    }

    fun getFeaturedEmotions(): List<VIPChatEmotion> {
        return featuredEmotions
    }

    fun getHotEmotions(): List<VIPChatEmotion> {
        return hotEmotions
    }

    override fun characters(ch: CharArray?, start: Int, length: Int) {
        // SAX may split one text node across several calls. The whole buffer is reassigned each
        // time, so "sm" followed by "ile" leaves the field as "smile".
        textBuilder.append(ch!!, start, length)
        val s = textBuilder.toString()
        if (currentTag == "id") {
            currentEmotion?.id = s
        } else if (currentTag == "name") {
            currentEmotion?.name = s
        } else if (currentTag == "shortcut") {
            currentEmotion?.shortcut = s
        } else if (currentTag == "url_png_mob") {
            currentEmotion?.urlPngMob = s
        } else if (currentTag == "url_gif_mob") {
            currentEmotion?.urlGifMob = s
        }
    }

    override fun endDocument() {
        for (c in channelEmotions) {
            if (ctrlMaps != null) {
                for (map in ctrlMaps!!) {
                    // Each ctrl map is matched by its key-1 value against the emotion id. Its
                    // key-2 value is then compared with the current sub-sid as a string. Each
                    // matching map adds the emotion once, so two matching maps add it twice.
                    val infoId = map[Uint32(1)]
                    if (infoId != null) {
                        if (infoId == c.id) {
                            val sid = map[Uint32(2)]
                            if (sid != null) {
                                if (TextUtils.equals(
                                        sid,
                                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid
                                            .toString()
                                    )
                                ) {
                                    subChannelEmotions.add(c)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        // Times are applied once the full id text has arrived. An id element outside any face has
        // no effect because `currentEmotion` is null.
        if (currentTag == "id" && textBuilder.isNotEmpty()) {
            // 检查频道配置中的时间范围，设置表情显示时间
            applyEmotionTimes(textBuilder.toString())
        }
        currentTag = null
        if (localName == "faces") {
            currentList = null
        } else if (localName == "face") {
            currentEmotion?.let { ce ->
                val currentTime = System.currentTimeMillis()
                // Both ends of the window are inclusive. Without a matching ctrl entry, the
                // emotion's own default start and end times decide.
                if (currentTime >= ce.showStartTime && currentTime <= ce.showEndTime) {
                    val valid =
                        (!android.text.TextUtils.isEmpty(ce.id) and !android.text.TextUtils.isEmpty(ce.name) and !android.text.TextUtils.isEmpty(
                            ce.shortcut
                        ))
                    if (valid) {
                        currentList?.add(ce)
                    }
                }
            }
            currentEmotion = null
        }
    }

    override fun startDocument() {
        hotEmotions.clear()
        channelEmotions.clear()
        featuredEmotions.clear()
        subChannelEmotions.clear()
        currentList = null
        currentEmotion = null
        currentTag = null
    }

    override fun startElement(
        uri: String?,
        localName: String?,
        qName: String?,
        attributes: Attributes?
    ) {
        currentTag = localName
        // Clearing the buffer here keeps text from a previous element out of the next field.
        textBuilder.setLength(0)
        if (localName == "faces") {
            // A missing or unknown show_type sets the list to null, so every face in that block is
            // discarded.
            when (attributes?.getValue("show_type")) {
                "hot" -> currentList = hotEmotions
                "channel" -> currentList = channelEmotions
                "featured" -> currentList = featuredEmotions
                else -> currentList = null
            }

        } else if (localName == "face") {
            currentEmotion = VIPChatEmotion()
        }

    }

    /**
     * `ctrlMaps` may be null; the parse then applies no time windows and leaves the sub-channel
     * list empty. The parse state lives in fields, so an instance can run only one parse at a
     * time.
     */
    fun parse(input: InputStream, ctrlMaps: List<Map<Uint32, String>>? = null) {
        this.ctrlMaps = ctrlMaps
        saxParser.parse(input, this)
    }

    /**
     * 根据频道配置设置表情显示时间范围
     * @param ctrlId 表情ID
     */
    private fun applyEmotionTimes(ctrlId: String) {
        if (ctrlMaps != null) {
            // When several maps match the id, later maps overwrite the times set by earlier ones.
            // Times use the pattern "yyyy-MM-dd HH:mm:ss".
            for (map in ctrlMaps!!) {
                val infoId = map[Uint32(1)]
                if (infoId != null) {
                    if (infoId == ctrlId) {
                        val startTime = map[Uint32(3)]
                        if (startTime != null) {
                            currentEmotion?.showStartTime =
                                DateUtils.date2TimeStamp(startTime, "yyyy-MM-dd HH:mm:ss")
                        }
                        val endTime = map[Uint32(4)]
                        if (endTime != null) {
                            currentEmotion?.showEndTime =
                                DateUtils.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss")
                        }
                    }
                }
            }
        }
    }

    init {
        hotEmotions = ArrayList()
        channelEmotions = ArrayList()
        featuredEmotions = ArrayList()
        // 初始化子频道表情列表
        subChannelEmotions = ArrayList()
        currentList = channelEmotions
        saxFactory = SAXParserFactory.newInstance()
        // Namespace awareness makes SAX fill `localName`, which every element comparison here
        // depends on. Without it, `localName` may be empty and nothing would match.
        saxFactory.isNamespaceAware = true
        // 下载的配置文件不解析外部实体
        saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        saxParser = saxFactory.newSAXParser()
    }
}
