package com.yy.mobile.ui.home

class FollowLiveEntity(rsp: FollowProtocol.FollowLiveRsp) {
    var liveItems: MutableList<FollowLiveItemEntity> = mutableListOf()
    var secondaryItems: MutableList<FollowLiveItemEntity> = mutableListOf()
    var tertiaryItems: MutableList<FollowLiveItemEntity> = mutableListOf()
    var status = 0
    var total = 0

    init {
        total = rsp.total;
        status = rsp.status;
        val token = rsp.extras["token"]
        rsp.liveList.forEachIndexed { index, item ->
            val entity = FollowLiveItemEntity(item, FollowLiveItemEntity.TYPE_LIVE)
            // Live and tertiary items are numbered from 1 within their own list; secondary items
            // keep index 0.
            entity.index = index + 1
            liveItems.add(entity)
        }
        rsp.secondaryList.forEach {
            secondaryItems.add(FollowLiveItemEntity(it, FollowLiveItemEntity.TYPE_SECONDARY))
        }
        rsp.tertiaryList.forEachIndexed { index, item ->
            val entry = FollowLiveItemEntity(item, FollowLiveItemEntity.TYPE_TERTIARY)
            entry.index = index + 1
            tertiaryItems.add(entry)
        }
    }
}
