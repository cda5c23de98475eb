package com.yy.textsticker

import com.yy.mobile.liveapi.stickertext.StickerPosInfo

/**
 * Orders stickers by their index, lowest first.
 */
class SortComparator : Comparator<StickerPosInfo> {
    override fun compare(o1: StickerPosInfo, o2: StickerPosInfo): Int = o1.index.compareTo(o2.index)
}
