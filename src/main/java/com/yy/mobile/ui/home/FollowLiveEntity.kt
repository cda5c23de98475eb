/*
 * Builds the three sections of the live page from one FollowLiveRsp. Entries in list1 and list3
 * are numbered from 1 in response order, while list2 entries keep index 0; value4 becomes total
 * and value5 becomes status.
 */
package com.yy.mobile.ui.home

class FollowLiveEntity(rsp: FollowProtocol.FollowLiveRsp) {
    var liveItems: MutableList<FollowLiveItemEntity> = mutableListOf()
    var secondaryItems: MutableList<FollowLiveItemEntity> = mutableListOf()
    var tertiaryItems: MutableList<FollowLiveItemEntity> = mutableListOf()
    var status = 0
    var total = 0

    init {
        total = rsp.value4;
        status = rsp.value5;
        rsp.list1.forEachIndexed { index, item ->
            val entity = FollowLiveItemEntity(item, FollowLiveItemEntity.TYPE_LIVE)
            // Example: the third map in list1 gets index 3.
            entity.index = index + 1
            liveItems.add(entity)
        }
        rsp.list2.forEach {
            secondaryItems.add(FollowLiveItemEntity(it, FollowLiveItemEntity.TYPE_SECONDARY))
        }
        rsp.list3.forEachIndexed { index, item ->
            val entry = FollowLiveItemEntity(item, FollowLiveItemEntity.TYPE_TERTIARY)
            entry.index = index + 1
            tertiaryItems.add(entry)
        }
    }
}
