/*
 * Declares a cursor over live-room item models: reading the current, next and first items, moving
 * forward reactively, plus backward navigation inherited from IDoubleLinked.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.yy.minlib.livetemplate.entity.IBaseItemModel
import io.reactivex.Observable

interface IChannelModelCenter : IDoubleLinked {

    fun current(): IBaseItemModel

    fun observeCurrent(): Observable<out IBaseItemModel>

    fun next(): IBaseItemModel

    fun moveToNext(): Observable<out IBaseItemModel>

    fun first(): IBaseItemModel

    fun reset()

    fun onDestroy()
}
