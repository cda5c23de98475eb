/*
 * Declares the gift-naming core used by the gift panel. It offers a gallery-status query returned
 * as a stream, and a naming query whose result is cached and read through getters. It also keeps a
 * caller-maintained set of gift ids and a shared SVGA entity.
 */
package com.garvato.core.gift

import com.opensource.svgaplayer.SVGAVideoEntity
import com.garvato.core.IBaseCore
import com.garvato.core.gift.GiftNamingProtocol.PGalleryStatusRsp

import io.reactivex.Flowable

/**
 * 赠礼命名功能相关
 *
 */
interface IGiftNamingCore : IBaseCore {
    /**
     * 获取画廊面板展示状态
     */
    fun queryGalleryStatus(anchorUid: Long): Flowable<PGalleryStatusRsp>

    /**
     * 获取命名规则页地址
     */
    fun getNamingTitle(): String?

    fun getVideoEntity(): SVGAVideoEntity?

    fun setVideoEntity(videoEntity: SVGAVideoEntity)

    /**
     * 获取赠送的礼物的命名的svg动画
     */
    fun getGiftTitle(): String?

    /**
     * 获取赠送的礼物的命名描述
     */
    fun getDescription(): String?

    fun getNeededNum(giftId: Int): Int

    /**
     * Tracked ids are kept apart from server data; the implementation clears them on page, tab,
     * panel and channel changes.
     */
    fun hasGiftId(giftId: Int): Boolean

    fun addGiftId(giftId: Int)

    fun removeGiftId(giftId: Int): Boolean

    /**
     * In the implementation this is true for any status other than "0", unlike isGiftUnlocked,
     * which needs "1".
     */
    fun isGiftAvailable(giftId: Int): Boolean

    /**
     * giftId是否有命名信息
     */
    fun hasGiftInfo(giftId: Int): Boolean

    /**
     * giftId是否命名成功
     */
    fun isGiftUnlocked(giftId: Int): Boolean

    fun getUserName(giftId: Int): String?

    fun getUserIcon(giftId: Int): String?

    fun queryGiftNamingStatus(anchorUid: Long)

}
