/*
 * Declares two-way navigation: neighbour checks and an Observable-based backward move.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import io.reactivex.Observable

/**
 * 双向链表能力
 */
interface IDoubleLinked {
   fun hasNext(): Boolean
   fun hasPrevious(): Boolean
   fun moveToPrevious(changeState: Boolean): Observable<Boolean>
}
