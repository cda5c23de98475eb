/*
 * Core contract for masked PK state: an anchor list searchable by uid, per-uid video rectangles,
 * the local anchor's uid and position, status, and enabled and running flags.
 */
package com.yy.mobile.liveapi.maskedking.pk

import com.yy.mobile.liveapi.maskedking.bean.Anchor
import com.garvato.core.IBaseCore

interface IMaskedPKCore : IBaseCore {

    val anchorPos: Int

    var status : Int

    var anchors: List<Anchor>?

    fun getAnchorByUid(uid: Long): Anchor?

    var videoRects: List<MaskedVideoRect>?

    var anchorUid : Long

    var pkEnabled : Boolean


    val pkRunning : Boolean


    fun clear()


}
