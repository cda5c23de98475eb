/*
 * Fetches two paged follow lists and publishes the results on RxBus: one method requests the live
 * list and keeps it in a FollowLiveEntity, the other requests the not-living list and keeps it as
 * a list of detail entities. Each list has its own cursor pair (last id and last time), taken from
 * every response, sent back on load-more and sent as zero on a fresh load. Load-more on the live
 * list appends to the entity built by an earlier fresh load, so a successful fresh load must come
 * first, or the lateinit access throws.
 */
package com.yy.mobile.ui.home

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import io.reactivex.functions.Consumer

class FollowCoreImpl : AbstractBaseCore(), IFollowCore {

    companion object {
        const val TAG = "FollowCoreImpl"
    }

    private lateinit var followLiveEntity: FollowLiveEntity
    private var liveLastId = 0
    private var liveLastTime = 0
    private var notLivingList: MutableList<FollowLiveNotLivingDetailEntity>
    private var notLivingLastId = 0
    private var notLivingLastTime = 0

    init {
        // Protocols are registered in the constructor, so they are in place before either request
        // method sends anything.
        FollowProtocol.registerProtocols()
        notLivingList = mutableListOf()
    }

    override fun onNotLivingListChanged(isLoadMore: Boolean) {
        val liveReq = FollowProtocol.FollowLiveReq()
        liveReq.value1 = if (isLoadMore) this.liveLastId else 0
        liveReq.value2 = if (isLoadMore) this.liveLastTime else 0
        sendEntRequest(FollowProtocol.FollowLiveRsp::class.java, liveReq)
            .subscribe(object : Consumer<FollowProtocol.FollowLiveRsp> {
                override fun accept(t: FollowProtocol.FollowLiveRsp) {
                    // The cursor is overwritten from every response, even when value1 reports
                    // failure, so the next load-more continues from the latest cursor the server
                    // sent.
                    liveLastId = t.value2
                    liveLastTime = t.value3
                    // A value1 of 0 counts as success; any other value posts the error event.
                    if (t.value1 == 0) {

                        if (isLoadMore) {

                            val liveList = t.list1
                            val liveItems = followLiveEntity.liveItems
                            for (map in liveList) {
                                // Appended items get type 1 (TYPE_LIVE) but keep index 0, whereas
                                // FollowLiveEntity numbers its live items from 1.
                                liveItems.add(FollowLiveItemEntity(map, 1))
                            }
                        } else {

                            // A fresh load replaces the whole entity, which drops any pages
                            // appended before.
                            followLiveEntity = FollowLiveEntity(t);
                        }
                        // The event carries the stored entity itself, so later appends change the
                        // object that subscribers already hold.
                        RxBus.getDefault().post(
                            RequestFollowLiveSuccessEvent(
                                this@FollowCoreImpl.followLiveEntity,
                                t.flag,
                                isLoadMore
                            )
                        );
                    } else {
                        MLog.info(
                            "FollowCoreImpl",
                            "requestFollowLive result!=0"
                        )
                        RxBus.getDefault().post(RequestFollowLiveErrorEvent())
                    }
                }
            }, object : Consumer<Throwable?> {
                // A failed stream posts the same error event as a nonzero result, so subscribers
                // cannot tell the two apart.
                override fun accept(t: Throwable?) {
                    MLog.info("FollowCoreImpl", "requestFollowLive error " + t.toString())
                    RxBus.getDefault().post(RequestFollowLiveErrorEvent())
                }
            })

    }

    override fun onFollowStateChanged(isLoadMore: Boolean) {
        val followNotLivingListReq = FollowProtocol.FollowNotLivingListReq()
        followNotLivingListReq.value1 = if (isLoadMore) notLivingLastId else 0
        followNotLivingListReq.value2 = if (isLoadMore) notLivingLastTime else 0
        sendEntRequest(FollowProtocol.FollowNotLivingListRsp::class.java, followNotLivingListReq)
            .subscribe(object : Consumer<FollowProtocol.FollowNotLivingListRsp> {
                override fun accept(t: FollowProtocol.FollowNotLivingListRsp) {
                    // As with the live list, the cursor updates before the result code is checked.
                    notLivingLastId = t.value2
                    notLivingLastTime = t.value3;
                    if (t.value1 == 0) {

                        if (isLoadMore) {

                            val dataList = t.list1
                            val list = this@FollowCoreImpl.notLivingList
                            for (map in dataList) {
                                // Load-more adds to the stored list in place, so the list that was
                                // posted earlier grows too.
                                list.add(FollowLiveNotLivingDetailEntity(map))
                            }
                        } else {

                            // A fresh load builds a new list, so subscribers that hold the
                            // previous list keep its old contents.
                            this@FollowCoreImpl.notLivingList =
                                t.list1.map { FollowLiveNotLivingDetailEntity(it) }.toMutableList()
                        }
                        RxBus.getDefault().post(
                            RequestFollowLiveNotLivingDetailSuccessEvent(
                                this@FollowCoreImpl.notLivingList,
                                t.flag,
                                isLoadMore
                            )
                        )
                    } else {
                        MLog.info(
                            "FollowCoreImpl",
                            "requestFollowNotLiving result!=0"
                        )
                        RxBus.getDefault().post(RequestFollowLiveNotLivingDetailErrorEvent())
                    }
                }
            }, object : Consumer<Throwable?> {
                override fun accept(t: Throwable?) {
                    MLog.info("FollowCoreImpl", "requestFollowNotLiving error " + t.toString())
                    RxBus.getDefault().post(RequestFollowLiveNotLivingDetailErrorEvent())
                }
            })
    }
}
