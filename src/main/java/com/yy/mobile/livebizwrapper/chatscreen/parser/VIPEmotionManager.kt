/*
 * Keeps one shared set of VIP chat emotions and loads them from a downloaded XML config.
 * `initialize` registers the rich-text feature and filter once, then starts a protocol query
 * unless one is already in flight. The response handler runs on the IO scheduler and works in this
 * order: it downloads the config file into the config directory if it is missing, parses it with
 * `VIPEmotionParser`, replaces the four `CopyOnWriteArrayList` lists, and then loads each
 * emotion's PNG into `drawableCache`, keyed by shortcut. Readers match "$" plus two digits against
 * these lists to validate text, report usage and fetch drawables. The manager also reads a VIP
 * flag from channel XML documents.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebizwrapper.chatscreen.VipEmotionProtocol
import com.yy.mobile.livebizwrapper.chatscreen.utils.FileUtils
import com.yy.mobile.richtext.RichTextManager
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.ent.IEntCore
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import org.w3c.dom.Document

/**
 * VIP ChatEmotion Manager
 */

class VIPEmotionManager {

    /**
     * 表情匹配模式 - 匹配 $开头的两位数字表情代码
     */
    private val emotionPattern: Pattern

    /**
     * VIP热门表情列表
     */
    private val hotEmotions: MutableList<ChatEmotion>

    /**
     * VIP普通表情列表
     * 频道内可以使用的VIP表情
     */
    private val channelEmotions: MutableList<ChatEmotion>

    /**
     * VIP子频道表情列表
     * 在当前子频道可以使用的VIP表情
     */
    private val subChannelEmotions: MutableList<ChatEmotion>

    /**
     * VIP重点表情列表
     */
    private val featuredEmotions: MutableList<ChatEmotion>

    /**
     * 表情图片缓存映射
     * 键为表情快捷码，值为加载完成的Drawable对象
     */
    private val drawableCache = ConcurrentHashMap<String, Drawable>()

    /** 表情查询任务的Disposable引用  */
    private var queryDisposable: Disposable? = null
    /** 是否已请求过表情查询，防止重复请求  */
    private var queryRequested = false
    /** 是否已注册VIP表情过滤器  */
    private var featureRegistered = false

    init {
        // Matches "$" followed by exactly two digits: "hi$07!" yields "$07", "$7" yields nothing,
        // and "$123" yields "$12".
        emotionPattern = Pattern.compile("\\$\\d{2}")
        // Copy-on-write lists let the getters and lookups iterate while `updateEmotionLists`
        // replaces the contents on the IO thread, without a ConcurrentModificationException.
        hotEmotions = CopyOnWriteArrayList()
        channelEmotions = CopyOnWriteArrayList()
        subChannelEmotions = CopyOnWriteArrayList()
        featuredEmotions = CopyOnWriteArrayList()
    }

    /**
     * 通过协议查询VIP表情配置
     * 异步请求表情配置文件并解析更新
     *
     * 网络请求流程：
     * 1. 创建VIP表情查询请求
     * 2. 使用IO调度器执行请求
     * 3. 成功后加载表情配置
     * 4. 结束后重置查询标志
     */
    private fun queryEmotions() {
        // The call both subscribes and observes on the IO scheduler, so the blocking download, the
        // file parse and the Glide `get()` calls in `loadEmotionConfig` all run off the main
        // thread. Only the latest Disposable is kept, for `cancelQuery`.
        queryDisposable = CoreFactory.getCore(IEntCore::class.java)
            .sendAsFlowable2(
                VipEmotionProtocol.QueryVIPEmotionsRsp::class.java,
                VipEmotionProtocol.QueryVIPEmotionsReq()
            )
            .subscribeOn(YYSchedulers.ioScheduler)
            .observeOn(YYSchedulers.ioScheduler)
            .subscribe({ queryVIPEmotionsRsp ->
                if (TextUtils.isEmpty(queryVIPEmotionsRsp.faceUrl)) {
                    MLog.info(logTag, "faceURL is empty")
                } else {
                    // `ctrl` is passed through to the parser, which uses it for display time
                    // windows and sub-channel selection.
                    loadEmotionConfig(queryVIPEmotionsRsp.faceUrl, queryVIPEmotionsRsp.ctrl)
                }
                // The flag is cleared only after `loadEmotionConfig` returns, including all image
                // downloads. Until then, `initialize` returns early.
                queryRequested = false
            }) { throwable ->
                queryRequested = false
                MLog.info(logTag, "QueryVIPEmotionsReq error" + throwable)
            }
    }

    /**
     * 获取频道全部可用表情列表
     * @return 表情列表
     */
    fun getChannelEmotions(): List<ChatEmotion> {
        // Returns the live list, not a copy, so later updates show through to callers that keep
        // it.
        return channelEmotions
    }

    /**
     * 获取子频道可用表情列表
     * @return 表情列表
     */
    fun getSubChannelEmotions(): List<ChatEmotion> {
        return subChannelEmotions
    }

    /**
     * 获取重点推荐表情列表
     * @return 表情列表
     */
    fun getFeaturedEmotions(): List<ChatEmotion> {
        return featuredEmotions
    }

    /**
     * 获取热门表情列表
     * @return 表情列表
     */
    fun getHotEmotions(): List<ChatEmotion> {
        return hotEmotions
    }

    /**
     * 检查是否已注册VIP表情过滤器
     * @return true=已注册过滤器
     */
    fun isFeatureRegistered(): Boolean {
        return featureRegistered
    }

    /**
     * 获取表情匹配模式
     * @return 用于匹配$XX格式的正则表达式
     */
    fun getEmotionPattern(): Pattern {
        return emotionPattern
    }

    /**
     * 初始化入口
     * 注册VIP表情功能并启动表情查询
     *
     * 初始化流程：
     * 1. 注册VIP表情过滤器到富文本管理器
     * 2. 更新特性注册标志
     * 3. 如果未查询过表情，则启动表情查询
     */
    fun initialize() {
        // Registration happens at most once while the flag is true. If the core lookup yields
        // null, the flag stays false and the next call retries.
        if (!featureRegistered) {
            // registerFeature
            val service = CoreFactory.getCore(IChatEmotionCore::class.java)
            if (service != null) {
                service.addFeature(RichTextManager.Feature.VIPEMOTICON2)
                RichTextManager.getInstance().addFilter(VIPEmotion2Filter())
                featureRegistered = true
            }
        }
        // This prevents overlapping queries while one is in flight. The flag is cleared in the
        // query callbacks and by cancelQuery.
        if (queryRequested) {
            return
        }
        // Setting the flag before `queryEmotions` makes a second `initialize` before the response
        // a no-op.
        queryRequested = true

        queryEmotions()
    }

    /**
     * 获取是否已请求过表情查询
     * @return true=已请求过表情查询
     */
    fun isQueryRequested(): Boolean {
        return queryRequested
    }

    /**
     * 取消表情查询操作
     */
    fun cancelQuery() {
        queryDisposable?.dispose()
        // After `dispose`, the callbacks that would clear the flag are no longer delivered, so it
        // is reset here.
        queryRequested = false
    }

    /**
     * 构建表情配置文件的完整路径
     * @param fileName 原始文件名或URL
     * @return 完整的本地文件路径
     */
    private fun buildConfigPath(fileName: String): String {
        var fileName = fileName
        // Keeps only the text after the last separator: "a/b/vip.xml" becomes "vip.xml", which
        // resolves to configDir + "/vip.xml". A name with no separator is used whole.
        val sepPos = fileName.lastIndexOf(File.separatorChar)
        if (sepPos != -1) {
            fileName = fileName.substring(sepPos + 1)
        }
        return BasicConfig.getInstance().configDir.absolutePath + File.separator + fileName
    }

    /**
     * 手动设置特性注册状态
     * @param featureRegistered 是否已注册VIP表情功能
     */
    fun setFeatureRegistered(featureRegistered: Boolean) {
        this.featureRegistered = featureRegistered
    }

    /**
     * 上报用户使用的表情信息到统计系统
     * 统计当前消息中使用的有效表情快捷码
     *
     * 统计流程：
     * 1. 解析原始消息中的表情快捷码
     * 2. 验证表情快捷码是否在可用列表中
     * 3. 收集有效的表情快捷码
     * 4. 上报到Hiido统计系统
     *
     *
     * @param originMsg 原始消息字符串（包含表情快捷码）
     */
    fun reportEmotionUsage(originMsg: String) {
        // Each "$NN" match counts only if `findEmotionByShortcut` knows it. For "$01x$99$01",
        // where only $01 is known, the builder holds "$01#$01#". Duplicates are kept.
        val matcher = emotionPattern.matcher(originMsg)
        val epsnIdList = StringBuilder()
        while (matcher.find()) {
            val epsnShortcut = matcher.group()
            val emotion = findEmotionByShortcut(epsnShortcut)
            if (emotion != null) {
                epsnIdList.append(epsnShortcut + "#")
            }
        }
        // When no valid shortcut was found, nothing is reported.
        if (TextUtils.isEmpty(epsnIdList.toString()) || epsnIdList.length <= 0) return
        // Drops the trailing '#', so "$01#$01#" becomes "$01#$01".
        val epsnIds = epsnIdList.substring(0, epsnIdList.length - 1)
        val property = Property()
        property.putString("epsn_id_list", epsnIds)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            "53303",
            "0001", property
        )
    }

    /**
     * 设置表情查询状态
     * @param queryRequested 是否已请求表情查询
     */
    fun setQueryRequested(queryRequested: Boolean) {
        this.queryRequested = queryRequested
    }

    /**
     * 根据快捷码查找对应的VIP表情
     * @param epsnShortcut 表情快捷码
     * @return 表情实体对象，找不到时返回null
     */
    fun findEmotionByShortcut(epsnShortcut: String): ChatEmotion? {
        // The lists are searched in the order channel, hot, featured, and the first match wins.
        // `subChannelEmotions` is not searched; the parser fills it only with items from its
        // channel list.
        for (emotion in channelEmotions) {
            if (emotion.shortcut == epsnShortcut) {
                return emotion
            }
        }
        for (emotion in hotEmotions) {
            if (emotion.shortcut == epsnShortcut) {
                return emotion
            }
        }
        for (emotion in featuredEmotions) {
            if (emotion.shortcut == epsnShortcut) {
                return emotion
            }
        }
        return null
    }

    /**
     * 更新所有表情列表为新解析的结果
     *
     * 更新流程：
     * 1. 清空现有的所有表情列表
     * 2. 从解析器中获取最新解析的表情列表
     * 3. 将新表情添加到对应的分类列表中
     *
     *
     * @param parser 包含已解析表情数据的表情解析器
     */
    @Synchronized
    private fun updateEmotionLists(parser: VIPEmotionParser) {
        // 清空现有的表情列表
        hotEmotions.clear()
        channelEmotions.clear()
        featuredEmotions.clear()
        subChannelEmotions.clear()

        // 从解析器获取最新的表情列表并更新
        channelEmotions.addAll(parser.getChannelEmotions())
        hotEmotions.addAll(parser.getHotEmotions())
        featuredEmotions.addAll(parser.getFeaturedEmotions())
        subChannelEmotions.addAll(parser.getSubChannelEmotions())
    }

    /**
     * 检查文本中是否包含VIP表情快捷码
     * 使用正则表达式匹配和快捷码验证，确保准确识别VIP表情
     *
     * 检测流程：
     * 1. 使用预编译的正则表达式模式匹配$XX格式
     * 2. 对每个匹配结果进行精确验证
     * 3. 检查匹配的快捷码是否在任何有效的表情列表中
     * 4. 返回首次找到有效快捷码的结果
     *
     *
     * @param text 要检查的文本内容
     * @return true=文本包含有效的VIP表情快捷码，false=不包含
     */
    fun containsEmotionShortcut(text: CharSequence): Boolean {
        // Returns at the first valid shortcut. For "$99 $01" with only $01 known, $99 fails the
        // check and the method returns true at $01. Like `findEmotionByShortcut`, it does not
        // check `subChannelEmotions`.
        val matcher = emotionPattern.matcher(text)
        while (matcher.find()) {
            val shortcut = matcher.group()
            // 快捷码匹配验证
            val validInHot = hotEmotions.any { it.shortcut == shortcut }
            val validInChannel = channelEmotions.any { it.shortcut == shortcut }
            val validInFeatured = featuredEmotions.any { it.shortcut == shortcut }

            if (validInHot || validInChannel || validInFeatured) {
                return true
            }
        }
        return false
    }

    /**
     * 根据快捷码获取已加载的表情Drawable对象
     * 提供缓存的表情图片访问
     * @param shortCut 表情快捷码
     * @return 已加载的Drawable对象，不存在时返回null
     */
    fun getDrawable(shortCut: String): Drawable? {
        // Yields null until `loadEmotionConfig` has loaded that shortcut's image, and for any
        // image that failed to load.
        return drawableCache[shortCut]
    }

    /**
     * 加载表情配置文件
     * 
     * @param fileName 配置文件名/下载链接
     * @param ctrlMaps 频道控件映射数据
     */
    private fun loadEmotionConfig(fileName: String, ctrlMaps: List<Map<Uint32, String>>) {
        val filePath = buildConfigPath(fileName)
        // A file with that name already in the config directory is used as is, without a download.
        if (!FileUtils.fileExists(filePath)) {
            // file not exist. try to download.
            FileUtils.instance.downFileSync(fileName, filePath)
        }
        // The existence check runs again because the download may not have produced the file.
        if (FileUtils.fileExists(filePath)) {
            val xmlFile = File(filePath)
            val xmlInput = FileInputStream(xmlFile)
            val parser = VIPEmotionParser()
            // `use` closes the stream after parsing, even when `parse` throws.
            xmlInput.use { parser.parse(it, ctrlMaps) }
            updateEmotionLists(parser)

            // 下载表情png图片
            val emotionList = CopyOnWriteArrayList<ChatEmotion>()
            // This snapshot covers channel, hot and featured. Sub-channel items are also channel
            // items, so they need no separate download.
            emotionList.addAll(channelEmotions)
            emotionList.addAll(hotEmotions)
            emotionList.addAll(featuredEmotions)

            // Images load one at a time with a blocking `get()`. A failure is logged and the loop
            // continues with the next emotion.
            for (emotion in emotionList) {
                try {
                    val drawable =
                        Glide.with(BasicConfig.getInstance().appContext).asDrawable().load(emotion.urlPngMob).submit().get()
                    // The cache is only ever added to. An existing entry is overwritten for the
                    // same shortcut, and entries for shortcuts no longer configured remain.
                    drawableCache.put(emotion.shortcut, drawable)
                } catch (e: Exception) {
                    MLog.errorWithThrowableTag(
                        logTag,
                        "download emotion " + emotion.urlPngMob + " error",
                        e
                    )
                }

            }
        } else {
            MLog.error(logTag, "xml file don't exist")
        }
    }

    /**
     * 从XML文档中解析VIP用户身份标识
     * 遍历XML文档的member节点，查找VIP标识并设置到ChannelMessage中
     *
     * @param message ChannelMessage对象，用于设置VIP标识
     * @param doc XML文档对象，包含用户身份信息
     */
    fun parseVipFlag(message: ChannelMessage, doc: Document?) {
        // With no document, `message.isVIP` keeps its previous value.
        if (doc == null) {
            return
        }
        try {
            // 获取所有member节点
            val memberNodes = doc.getElementsByTagName("member")
            val count = memberNodes.length

            // 遍历所有member节点，查找VIP标识
            for (i in 0..count - 1) {
                val node = memberNodes.item(i)

                // 检查节点层级结构：需要在extra节点下的yyentmember
                if ("extra" == node?.parentNode?.nodeName) {
                    val id = node?.parentNode?.attributes?.getNamedItem("id")?.nodeValue

                    // 验证父节点id为yyentmember
                    if ("yyentmember" == id) {
                        // 解析并设置VIP标识：1=VIP用户
                        val level = node?.attributes?.getNamedItem("vip")?.nodeValue
                        message.isVIP = "1" == level
                    }
                }
            }
        } catch (e: Throwable) {
            // 防止XML解析异常导致应用崩溃
            MLog.errorWithThrowable(VIPEmotionManager.logTag, e)
        }
    }

    companion object {

        var logTag = "VIPEmotionManager"

        /**
         * 表情配置文件名
         */
        var configFileName = "vip_emotion_config"

        /**
         * 单例实例 - 延迟初始化与线程安全
         * 确保VIP表情管理器在整个应用中的唯一性
         */
        val instance: VIPEmotionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The instance is created on first access under a lock, so every caller shares one
            // instance and one set of lists and flags.
            VIPEmotionManager()
        }
    }

}
