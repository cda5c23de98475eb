/*
 * Declares how guide and gift configurations are fetched as RxJava Maybe values and how a follow
 * request is sent.
 */
package com.yy.live.module.guide.subscribe

import io.reactivex.Maybe

import java.io.Serializable

interface IDataFetcher : Serializable {
    fun fetchGuideData(): Maybe<GuideConfigData>
    fun fetchGiftData(): Maybe<GiftConfigData>
    fun follow(anchorUid: Long, guideMode: Int)
}
