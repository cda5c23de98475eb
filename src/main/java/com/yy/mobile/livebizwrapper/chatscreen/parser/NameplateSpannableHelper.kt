/*
 * Builds parts of chat lines: nameplate icon spans and nick names filled into templates.
 * applyNameplateIcon uses a cached bitmap when one is usable; otherwise it sets a 1x1 placeholder
 * span and starts a Glide load on the main thread that only fills the cache, so the icon appears
 * the next time the text is built. replaceNickTemplates finds braced placeholders and, for each,
 * takes the nick from the JSON in extendInfo, first by user id and then by the host entry chosen
 * through the app level.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.nick.NickBean
import com.garvato.core.nick.NickFlavorBean
import kotlin.jvm.JvmStatic

object NameplateSpannableHelper {
    internal var TAG = "NameplateSpannableHelper"
    val gson: Gson = Gson()
    @JvmStatic
    fun applyNameplateIcon(context: Context, nameplateSpannable: SpannableStringBuilder, url: String, defaultLength: Int, defaultHeight: Int, start: Int, end: Int, marginLeft: Float, marginRight: Float
    ): SpannableStringBuilder {
        // The cache is keyed on both url and size, so the same url at another size misses.
        val bitmapDrawable = ImageLoader.getCachedBitmapWithConfig(url, ImageConfig(defaultLength, defaultHeight))
        // A cached drawable with a null or recycled bitmap forces the
        // placeholder.
        if (bitmapDrawable != null && bitmapDrawable.bitmap != null && !bitmapDrawable.bitmap.isRecycled) {
            bitmapDrawable.setBounds(0, 0, defaultLength, defaultHeight)
            val imageSpan = CustomImageSpan(bitmapDrawable,
                    2, marginLeft, marginRight)
            nameplateSpannable.setSpan(imageSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.xunzhang_default_bitmap)
            // A 1x1 bound lets the placeholder hold the span range while taking almost no room.
            drawable.setBounds(0, 0, 1, 1)
            val noNamePlateSpan = CustomImageSpan(drawable, 2, 0f, 0f)
            nameplateSpannable.setSpan(noNamePlateSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The context is checked when the task runs, as it may have been destroyed since the
            // call.
            YYTaskExecutor.postToMainThread(Runnable {
                if (ActUtils.isContextValid(context)) {
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(RequestOptions()
                                  .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                  .format(DecodeFormat.PREFER_ARGB_8888)
                                  .centerCrop()
                                  .override(defaultLength, defaultHeight))
                            .into(object : SimpleTarget<Bitmap>(defaultLength, defaultHeight) {
                                // Only the cache is filled; the span already set on the builder is
                                // never swapped.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val bitmapDrawable = BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), resource)
                                    ImageLoader.cacheBitmapWithConfig(url, bitmapDrawable, ImageConfig(defaultLength, defaultHeight))
                                }
                            })
                }
            })
        }
        // The same builder is changed in place and returned.
        return nameplateSpannable
    }

    fun replaceNickTemplates(template: String, extendInfo: String = ""): String {
        // Ids come in order of appearance, duplicates included.
        val nickIds = extractNickIds(template)
        var originMsg: String = template
        // Each pass replaces the first remaining occurrence, so for "{tpl_nick_5} sent
        // {tpl_nick_7}" the ids are [5, 7] and each placeholder is filled in turn.
        nickIds.forEach {
            originMsg = replaceNick(it, template, originMsg, extendInfo)
        }
        return originMsg
    }

    private fun extractNickIds(s: String): MutableList<Long> {
        // Any braced group matches; substringAfter keeps the whole text when the prefix is absent,
        // so "{12}" yields id 12, which replaceNick then fails to find as "{tpl_nick_12}" and
        // skips, while "{abc}" is dropped here.
        val regex = "\\{([^}]*)\\}".toRegex()
        val result = mutableListOf<Long>()
        regex.findAll(s).forEach {
            it.groupValues.getOrNull(1)?.let {
                val id = it.substringAfter("tpl_nick_").toLongOrNull()
                if (id != null) {
                    result.add(id)
                }
            }
        }
        return result
    }

    fun replaceNick(key: Long, template: String, originMsg: String, extendInfo: String = ""): String {
        val symbol = "{tpl_nick_$key}"
        // Presence is checked in the original template, not in the message built so far.
        if (template.indexOf(symbol) < 0) {
            MLog.error(TAG, "getNickTemplateSentence failed, cause template couldnt find symbol")
            return originMsg
        }
        // An unknown nick is an empty string, so the placeholder is removed instead of shown.
        val nickName = getNickName(key, extendInfo)
        val ret = if (originMsg.indexOf(symbol) >= 0) {
            originMsg.replaceFirst(symbol, nickName)
        } else {
            template.replaceFirst(symbol, nickName)
        }
        return ret
    }

    fun getNickName(key: Long, extendInfo: String): String {
        try {
            // Any parse or lookup failure is caught below and yields an empty nick.
            val nickBean = gson.fromJson(extendInfo, NickBean::class.java)
            // users maps the nick id to a map from host key to flavor entry.
            val hostIdToLevelMap: Map<String, NickFlavorBean>? = nickBean.users?.get(key)
            if (hostIdToLevelMap.isNullOrEmpty()) {
                return ""
            }
            // The host key is the hosts entry for the current app level; no entry gives null and
            // thus an empty nick.
            val bean = hostIdToLevelMap?.get(selectByAppId(nickBean.hosts))
            bean?.nick?.let {
                return it
            }
        } catch (e: Exception) {
            MLog.debug(TAG, "saveAndUpdateNickCache error:$e")
        }
        return ""
    }

    private fun selectByAppId(map: Map<Int, String>): String? {
        val appLevel = ICoreManagerBase.getCore(IAppIdCore::class.java).getAppLevel()
        return map[appLevel]
    }
}
