/*
 * Resolves display nicknames from a JSON nickExt payload that Gson parses into NickBean. A nick is
 * found as users by uid, then by a flavor key, then its nick field. The flavor key comes from the
 * payload's hosts map, chosen by the app level and then kept in cachedFlavor. Most public methods
 * first ask the IFlavorNickFilter core and return their input unchanged when it is enabled; the
 * extract and build methods skip that check. resolveNickByUid keeps the last nick per uid in
 * nickCache. The template methods replace placeholders of the form {tpl_nick_<uid>}.
 */
package com.garvato.core.nick

import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * 多口味昵称
 */
object MultiFlavorNickFactory {

    private const val TAG = "MultiFlavorNickFactory"

    private const val KEY_NICK_EXT = "nickExt"
    const val KEY_NICK_TPL = "nickTpl"
    private const val NICK_TPL_PREFIX = "tpl_nick_"
    private const val DEFAULT_NICK = "手机YY新人"
    private const val MAX_NICK_LENGTH = 120

    private const val NICK_FLAVOR_DEFAULT = "1"

    /**
     * Maps uid to the last nick resolved from a payload; only resolveNickByUid writes it, and the
     * stored value may be an empty string.
     */
    private val nickCache = ConcurrentHashMap<Long, String>()

    /**
     * Once non-empty, this is reused for every later payload whatever its hosts map holds; an
     * empty result is not kept, so the lookup runs again next time.
     */
    private var cachedFlavor = ""

    /**
     * 根据给出的nickExt和uid解析昵称
     */
    fun resolveNickByUid(uid: Long, originNick: String, extendInfo: String = ""): String {
        if (ICoreManagerBase.getCore(IFlavorNickFilter::class.java).isFilterEnabled()) {
            return originNick
        }
        return when {
            extendInfo.isEmpty() -> {
                // 没有扩展信息时，直接查询缓存
                nickCache[uid] ?: DEFAULT_NICK
            }
            else -> {
                // Malformed JSON propagates Gson's exception, since nothing here catches it.
                val nickBean = BaseNetDataUtil.getGson().fromJson(extendInfo, NickBean::class.java)
                nickCache.let { cache ->
                    when {
                        (cache.contains(uid)) && (cache[uid] == nickBean.users[uid]?.get(resolveFlavorByAppId(nickBean.hosts))?.nick) -> {
                            cache[uid] ?: DEFAULT_NICK
                        }
                        else -> {
                            // A missing user or flavor entry gives an empty string, not
                            // DEFAULT_NICK. That empty string is cached, so a later call for this
                            // uid with empty extendInfo returns an empty string too.
                            val nick = nickBean.users[uid]?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: ""
                            nickCache[uid] = nick
                            nick
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据给出的特定nickExt解析后的Nick
     */
    fun resolveNick(originNick: String, extendInfo: String = ""): String {
        if (ICoreManagerBase.getCore(IFlavorNickFilter::class.java).isFilterEnabled()) {
            return originNick
        }
        return when {
            extendInfo.isEmpty() -> DEFAULT_NICK
            else -> {
                // The first user is taken in the parsed map's iteration order, and no uid is
                // consulted.
                val nickBean = BaseNetDataUtil.getGson().fromJson(extendInfo, NickBean::class.java)
                // An empty users map yields DEFAULT_NICK; originNick is only returned when the
                // filter is enabled.
                nickBean.users.values.firstOrNull()?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: DEFAULT_NICK
            }
        }
    }

    /**
     * 根据给出的nickExt解析后的和原始Nick
     */
    fun resolveNickFromExt(originNick: String, extendInfo: Map<String, String>): String {
        if (ICoreManagerBase.getCore(IFlavorNickFilter::class.java).isFilterEnabled()) {
            return originNick
        }
        return when {
            // A missing nickExt key gives DEFAULT_NICK, never originNick.
            extendInfo[KEY_NICK_EXT] == null -> DEFAULT_NICK
            else -> {
                val nickBean = BaseNetDataUtil.getGson().fromJson(extendInfo[KEY_NICK_EXT]!!, NickBean::class.java)
                nickBean.users.values.firstOrNull()?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: DEFAULT_NICK
            }
        }
    }

    /**
     * 替换模板中所有的昵称占位符
     * @param originText 首次给出的原文
     * @param template 第一次给出模板
     * @param extendInfo nickExt扩展信息
     */
    fun replaceAllNickTemplates(originText: String, template: String, extendInfo: String = ""): String {
        if (ICoreManagerBase.getCore(IFlavorNickFilter::class.java).isFilterEnabled()) {
            return originText
        }
        val tempIds = parseNickTemplateIds(template)
        // Example: template "{tpl_nick_5} gave {tpl_nick_7}" gives ids [5, 7]. The text starts as
        // the template, becomes "Ann gave {tpl_nick_7}" and then "Ann gave Bob". A repeated
        // placeholder appears twice in ids, so each occurrence is replaced in turn.
        var text = if (tempIds.isNotEmpty()) template else originText
        tempIds.forEach {
            text = replaceNickTemplate(it, template, text, extendInfo)
        }
        return text
    }

    /**
     * 替换模板中指定uid的昵称占位符
     * @param uid 用户的uid
     * @param originText 首次给出的原文
     * @param template 第一次给出模板
     * @param extendInfo nickExt扩展信息
     */
    fun replaceNickTemplate(uid: Long, template: String, originText: String, extendInfo: String = ""): String {
        if (ICoreManagerBase.getCore(IFlavorNickFilter::class.java).isFilterEnabled()) {
            return originText
        }
        val symbol = "{$NICK_TPL_PREFIX$uid}"
        // A template without this uid's placeholder leaves the text untouched.
        if (template.indexOf(symbol) < 0) {
            MLog.error(TAG, "getNickTemplateSentence failed, cause template couldnt find symbol")
            return originText
        }
        val nick = resolveNickByUid(uid, "", extendInfo)
        // Work continues in originText while it still holds the placeholder, which keeps earlier
        // replacements; otherwise it restarts from the template. Only the first occurrence is
        // replaced.
        return if (originText.indexOf(symbol) >= 0) {
            originText.replaceFirst(symbol, nick)
        } else {
            template.replaceFirst(symbol, nick)
        }
    }

    /**
     * 从外层的map<String, String>中获取nick
     */
    fun getNickFromMap(map: Map<String, String>, nickKey: String, uidKey: String): String {
        val nick = map[nickKey] ?: ""
        // A missing or non-numeric uid becomes 0, which makes getNickWithExt use the first user in
        // the payload.
        val uid = try {
            map[uidKey]?.toLong() ?: 0L
        } catch (e: NumberFormatException) {
            MLog.error(TAG, "get uid error = ${e.message}")
            0L
        }
        return getNickWithExt(map, nick, uid)
    }

    /**
     * 从外层的map<String, String>中获取nickExt并解析昵称
     * @param uid 为0时取第一位用户的昵称
     */
    fun getNickWithExt(map: Map<String, String>, nick: String, uid: Long = 0L): String {
        val ext = map[KEY_NICK_EXT] ?: ""
        // Without nickExt, the given nick is returned with no filter check. A uid of 0 picks the
        // first user, and any other uid goes through the per-uid cache.
        return if (ext.isNotEmpty()) {
            if (uid == 0L) {
                resolveNick(nick, ext)
            } else {
                resolveNickByUid(uid, nick, ext)
            }
        } else {
            nick
        }
    }

    /**
     * 根据appId决定用哪个昵称
     */
    private fun resolveFlavorByAppId(map: Map<Int, String>): String {
        return if (cachedFlavor.isNotEmpty()) {
            cachedFlavor
        } else {
            val appId = ICoreManagerBase.getCore(IAppIdCore::class.java).getAppLevel()
            // 不包含当前appId时使用默认的3
            val key = if (!map.keys.contains(appId)) {
                3
            } else {
                appId
            }
            val value = map[key] ?: ""
            cachedFlavor = value
            value
        }
    }

    /**
     * 解析由{}包裹的内容
     */
    fun parseNickTemplateIds(template: String): List<Long> {
        val list = ArrayList<Long>()
        val p = "\\{([^}]*)\\}"
        val m = Pattern.compile(p).matcher(template)
        while (m.find()) {
            // substringAfter keeps the whole group when the prefix is absent. So
            // "{tpl_nick_12}{x}{7}" yields [12, 7]; non-numeric groups are dropped.
            val value = m.group(1).substringAfter(NICK_TPL_PREFIX)
            value.toLongOrNull()?.run { list.add(this) }
        }
        return list
    }

    /**
     * 根据给出的特定的nickExt和UID解析
     */
    fun extractNickByUid(nickExt: String, uid: Long = 0L): String {
        return when {
            nickExt.isEmpty() -> DEFAULT_NICK
            else -> {
                val nickBean = BaseNetDataUtil.getGson().fromJson(nickExt, NickBean::class.java)
                // A positive uid looks up that user and gives an empty string when it is absent;
                // zero or a negative uid takes the first user or DEFAULT_NICK.
                when {
                    uid > 0 -> {
                        nickBean.users[uid]?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: ""
                    }
                    else -> {
                        nickBean.users.values.firstOrNull()?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: DEFAULT_NICK
                    }
                }
            }
        }
    }

    /**
     * 根据给出的nickTpl进行替换
     */
    fun buildNickFromTemplate(uid: Long, nickExt: String, nickTpl: String): String {
        if (nickExt.isEmpty() || nickTpl.isEmpty()) {
            return ""
        }
        val symbol = "{$NICK_TPL_PREFIX$uid}"
        if (nickTpl.indexOf(symbol) < 0) {
            MLog.error(TAG, "getNickTemplateSentence failed, cause template couldnt find symbol")
            return ""
        }
        // Unlike replaceNickTemplate, every occurrence of the placeholder is replaced, and the
        // filter core is not consulted.
        return nickTpl.replace(symbol, extractNickByUid(nickExt, uid))
    }

    /**
     * 根据给出的extInfo中的nickExt和uid解析昵称
     */
    fun extractNickFromInfo(extInfo: Map<String, String>, uid: Long = 0L): String {
        return when {
            extInfo.isEmpty() -> DEFAULT_NICK
            // An empty map and a missing or empty nickExt both give DEFAULT_NICK before any
            // parsing.
            extInfo[KEY_NICK_EXT].isNullOrEmpty() -> DEFAULT_NICK
            else -> {
                val nickBean = BaseNetDataUtil.getGson().fromJson(extInfo[KEY_NICK_EXT]!!, NickBean::class.java)
                when {
                    uid > 0 -> {
                        nickBean.users[uid]?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: ""
                    }
                    else -> {
                        nickBean.users.values.firstOrNull()?.get(resolveFlavorByAppId(nickBean.hosts))?.nick ?: DEFAULT_NICK
                    }
                }
            }
        }
    }

    /**
     * 根据给出的extendInfo中的nickExt和nickTpl进行替换
     */
    fun buildNickFromInfo(uid: Long, extendInfo: Map<String, String>): String {
        val nickExt = extendInfo[KEY_NICK_EXT]
        val nickTpl = extendInfo[KEY_NICK_TPL]
        // Either value missing or empty gives an empty string. Past this check both are non-null,
        // so they are used directly below.
        if (nickExt.isNullOrEmpty() || nickTpl.isNullOrEmpty()) {
            return ""
        }
        val symbol = "{$NICK_TPL_PREFIX$uid}"
        if (nickTpl.indexOf(symbol) < 0) {
            MLog.error(TAG, "getNickTemplateSentence failed, cause template couldnt find symbol")
            return ""
        }
        return nickTpl.replace(symbol, extractNickByUid(nickExt, uid))
    }
}
