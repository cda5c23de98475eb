/*
 * Builds the content of a background-playback notification for the current channel and caches the
 * latest result. queryBgPlayChannelInfo picks one of three builders: the mobile-live builder when
 * IMobileLiveCore reports a connection, the mic-queue builder for MicQueue_Mode, and the default
 * builder for any other mode. Before choosing by mode, it returns the cached value when the cached
 * position and duration equal the channel's topSid and subSid. Each builder resolves an image
 * address, turns it into a Bitmap through loadBitmap, fills a BgPlayChannelInfo and stores it in
 * curPlayInfo. clearBgPlayInfo empties the cache, so the next query rebuilds it.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.live.livecore.ILiveCore
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.user.IUserCore
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

object BgPlayRepo {
    const val TAG = "BgPlayRepo"
    /**
     * Holds the last built result. getBgPlayInfo reads it, saveBgPlayInfo writes it and
     * clearBgPlayInfo resets it. It is written only when a builder's Maybe emits, so a failed load
     * keeps the previous value.
     */
    private  var curPlayInfo: BgPlayChannelInfo? = null

    fun getBgPlayInfo(): BgPlayChannelInfo? = curPlayInfo
    fun queryBgPlayChannelInfo(): Maybe<BgPlayChannelInfo> {

        // 获取当前的频道信息
        val channelInfo = ChannelApi.Factory.get().currentChannelInfo

        MLog.info(TAG, "fetchChannelAndStartForeground channelMode:" + channelInfo.channelMode + " mCurPlayInfo:" + curPlayInfo)
        MLog.info(TAG, "channelInfo:" + channelInfo)
        // This check runs before the cache check, so while mobile live is connected the info is
        // always rebuilt and the cached value is never returned directly.
        if (CoreFactory.getCore(IMobileLiveCore::class.java).isConnected) {
            MLog.info(TAG, "mobile live getBgPlayInfoFromMobileLive")
            return getBgPlayInfoFromMobileLive(channelInfo)
        }

        // The "== true" makes an empty cache count as no match. For example, a cache with position
        // 100 and duration 200 matches a channel with topSid 100 and subSid 200, and the image is
        // not reloaded.
        if (curPlayInfo?.let {
                it.position == channelInfo.topSid && it.duration == channelInfo.subSid

            } == true) {
            MLog.info(TAG, "same Channel return")
            // The cached object is copied into a local before create, so the Maybe emits that
            // object even if the cache is cleared before subscription.
            val bg = curPlayInfo!!
            return Maybe.create {
                it.onSuccess(bg)
            }
        }

        // Every mode except MicQueue_Mode falls through to the default builder.
        when (channelInfo.channelMode) {
            ChannelInfo.ChannelMode.MicQueue_Mode -> {
                return getBgPlayInfoFromMicQueue(channelInfo)
            }
            else -> {
                return getDefaultBgPlayInfo()
            }
        }


    }

    /**
     * 获取默认后台信息
     */
    fun getDefaultBgPlayInfo(): Maybe<BgPlayChannelInfo> {
        // The channel is read when the method is called, not when the Maybe is subscribed, so the
        // fields describe the channel at call time.
        val channelInfo = ChannelApi.Factory.get().currentChannelInfo
        MLog.info(TAG, "getDefaultBgPlayInfo")
        // An empty address makes loadBitmap load the built-in launcher icon instead of a network
        // image.
        return loadBitmap("")
            .map {
                BgPlayChannelInfo().apply {
                    notifyType = 2
                    channelMode = channelInfo.channelMode
                    title = channelInfo.channelName
                    subtitle = "点击可回到直播间"
                    position = channelInfo.topSid
                    duration = channelInfo.subSid

                    bitmap = it
                    // Saving happens inside map, so the cache is updated only after the bitmap has
                    // loaded.
                    saveBgPlayInfo(this)
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取后台信息
     * @param channelInfo ChannelInfo
     * @return Maybe<BgPlayChannelInfo>
     */
    private fun getBgPlayInfoFromMobileLive(channelInfo: ChannelInfo): Maybe<BgPlayChannelInfo> {

        // Holds the logged-in user's uid. It is used for the user-info lookup and is also stored
        // in the result's startTime.
        val startTime = LoginUtil.getCurrentUid()


        return CoreFactory.getCore(IUserCore::class.java)
                .getUserInfoMaybe(startTime)
                .map {
                    // A non-empty mic card token is used as the image address; when it is empty,
                    // the user's 100x100 avatar is used instead.
                    var cardUrl = CoreFactory.getCore(IMicCardCore::class.java).micCardToken
                    MLog.info(TAG, "getBgPlayInfoFromMobileLive cardUrl:$cardUrl")
                    if (TextUtils.isEmpty(cardUrl)) {
                        cardUrl = it.iconUrl_100_100
                    }
                    // The toSingle that follows turns an empty user-info Maybe into a
                    // NoSuchElementException error, so the query fails instead of completing
                    // empty.
                    cardUrl
                }
                .toSingle()
                    //加载图片
                    .flatMapMaybe { loadBitmap(it)}
                    // 转成 BgPlayChannelInfo
                    .map {

                        BgPlayChannelInfo().apply {
                                notifyType = 2
                                enabled = true
                                this.channelMode = channelInfo.channelMode
                                this.startTime = startTime
                                this.bitmap = it
                                subtitle = "点击可回到开播界面"
                                position = channelInfo.topSid
                                duration = channelInfo.subSid
                                title = "您当前在开播中"
                                saveBgPlayInfo(this)
                            }

                    }

                .subscribeOn(AndroidSchedulers.mainThread())
    }


    private fun getBgPlayInfoFromMicQueue(channelInfo: ChannelInfo): Maybe<BgPlayChannelInfo> {


        // An id of 0 means nobody holds the top mic. In that case the address is empty and the
        // default icon is shown.
        val anchorId = ChannelApi.Factory.get().currentTopMicId
        MLog.info(TAG, "getBgPlayInfoFromMicQueue anchorId:$anchorId")
        val maybeAvatar: Maybe<String> = if (anchorId != 0L) {
            // The toSingle turns an empty live-info result into an error, so no fallback to the
            // user avatar happens in that case.
            CoreFactory.getCore(ILiveCore::class.java).getAnchorLiveInfo(anchorId, ChannelApi.Factory.get().templateId).toSingle()
                .flatMapMaybe {
                    // A liveId of 0 is treated as having no live info, so the anchor's user avatar
                    // is loaded instead.
                    if (it.liveId == 0L) {
                        // 获取不到直播信息时, 加载当前位置的用户信息
                        CoreFactory.getCore(IUserCore::class.java).getUserInfoMaybe(anchorId)
                            .toSingle().flatMapMaybe {
                                Maybe.just(it.iconUrl_100_100)
                            }
                    } else {
                        MLog.info(TAG, "getBgPlayInfoFromMicQueue anchordID:" + it.liveId +
                                " thumb:" + it.thumb + " snapshot:" + it.snapshot + " desc:" + it.liveDesc)
                        // The thumb is preferred and the snapshot is used only when the thumb is
                        // empty. If both are empty, loadBitmap receives an empty string and shows
                        // the default icon.
                        Maybe.just(if (TextUtils.isEmpty(it.thumb)) it.snapshot else it.thumb)
                    }
                }
        } else {
            MLog.info(TAG, "MicQueue anchorId:0, changeFreeMode")
            Maybe.just("")
        }

        // Any error from the lookups or from image loading passes straight through, so neither the
        // result nor the cache is produced.
        return maybeAvatar
            //将获取到的图片地址,转为 bitmap
            .flatMap {
                loadBitmap(it)
            }
            .map {
                BgPlayChannelInfo().apply {
                    notifyType = 1
                    channelMode = channelInfo.channelMode
                    // In this path startTime stores the anchor id. The mobile-live path stores the
                    // current uid there, and the default path leaves it unset.
                    startTime = anchorId
                    bitmap = it
                    subtitle = "YY正在后台播放"
                    position = channelInfo.topSid
                    duration = channelInfo.subSid
                    title = channelInfo.channelName
                }.also {
                    saveBgPlayInfo(it)
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 保存后台信息
     * @param info BgPlayChannelInfo
     */
    private fun saveBgPlayInfo(info: BgPlayChannelInfo) {
        curPlayInfo = info
    }

    /**
     * 用 Glide 加载图片为 bitmap, 地址为空时加载默认图标
     * @return Maybe<Bitmap>
     */
    private fun loadBitmap(avatar: String): Maybe<Bitmap> {
        // The Maybe emits from onResourceReady and fails from onLoadFailed. It is subscribed on the main thread because
        // Glide's into() must be called there.
        return Maybe.create<Bitmap> {
            // The application context is used so the Glide request is not bound to any activity's
            // lifecycle.
            val context:Context = BasicConfig.getInstance().appContext
            if (TextUtils.isEmpty(avatar)) {
                MLog.info(TAG, "avatar is empty, load default")
                // The default icon is loaded without the rounded-corner transform that network
                // images get.
                Glide.with(context).asBitmap().load(com.yy.union.builtin.R.drawable.ic_launcher_yy).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        MLog.info(TAG, "load default bitmap success")
                        it.onSuccess(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        MLog.info(TAG, "load default bitmap failed")
                        it.onError(RuntimeException("load default bitmap failed"))
                    }
                })
            } else {
                //获取到头像, 转为圆角 bitmap
                val circleCrop = RoundedCorners(DensityUtil.dpToPx(context, 8f))
                // The corner radius is 8dp converted to pixels; at density 3 that gives 24px.
                Glide.with(context)
                    .asBitmap()
                    .load(avatar)
                    .apply(RequestOptions.bitmapTransform(circleCrop))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resrouce: Bitmap, transition: Transition<in Bitmap>?) {
                            MLog.info(TAG, "load bitmap success:" + avatar)
                            it.onSuccess(resrouce)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            MLog.info(TAG, "load bitmap failed:" + avatar)
                            it.onError(RuntimeException("load bitmap failed:" + avatar))
                        }
                    })
            }

        }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 清空后台信息
     */
    fun clearBgPlayInfo(){
        // After clearing, the next query cannot take the same-channel shortcut and always rebuilds
        // the info and reloads the image.
        curPlayInfo = null
    }


}
