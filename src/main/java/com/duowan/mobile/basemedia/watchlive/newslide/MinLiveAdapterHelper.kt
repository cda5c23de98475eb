/*
 * Turns page-slide callbacks into lifecycle calls on live rooms. Each callback that carries a
 * position is compared with the last selected position. That comparison decides whether the next,
 * the current or the first item is taken from the channel model center. The item's runtime class
 * then picks a room from LiveRoomTypes, and that room gets the attach, pre-select, select or
 * first-select call. Forward and backward moves subscribe to the model center and dispatch only
 * when an item is emitted. The room that last got a selection is the target of later deselect and
 * release calls.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.view.ViewGroup

import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.newslide.OnPageSlideListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.utils.IConnectivityCore
import com.garvato.core.wspx.FreeDataUtil

import io.reactivex.disposables.Disposable

class MinLiveAdapterHelper: OnPageSlideListener {
    /**
     * Both this and modelCenter are lateinit, so bindTypesAndModel must run before any callback;
     * otherwise reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var market: LiveRoomTypes
    /**
     * Pending model-center subscription from the latest move; each new move replaces it.
     */
    private var disposable: Disposable ?= null
    private lateinit var modelCenter: IChannelModelCenter
    /**
     * Room of the last dispatched selection; it stays null until the first selection, so an
     * earlier deselect or release does nothing.
     */
    private var currentRoom: ILiveRoom<*> ?= null
    /**
     * Last selected page position; -1 means nothing has been selected yet.
     */
    private var currentPosition = -1

    override fun onLiveAttach(contaier: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveAttach position=$position")
        // isNext is true only for a page beyond the current one: with current 3, attaching 4 gives
        // true and fetchModel takes next().
        dispatchAttachedToLive(contaier, fetchModel(position), position > currentPosition)
    }

    override fun onLiveRelease(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveDetach position=$position")
        currentRoom?.onLiveDetach(container)
    }

    override fun onLiveSelect(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveSelect position=$position")
        // The branch compares against the previous position, because currentPosition is updated
        // only after it: with previous 5, a new 6 moves forward and a new 4 moves backward.
        when{
            // 第一次选中
            currentPosition == -1 -> dispatchFirstSelectedToLive(container, modelCenter.first())

            currentPosition > position -> moveToChannel(container, false)

            currentPosition < position -> moveToChannel(container, true)

            else -> MLog.info(logTag(),"onLiveSelect， position unknown" )
        }

        currentPosition = position
    }

    override fun onLiveDeselect(container: ViewGroup, position: Int) {
        MLog.info(logTag(), "onLiveDeselect position=$position")
        currentRoom?.onLiveDeselect(container)
    }

    override fun onPageIndexChanged(position: Int) {
        MLog.info(logTag(), "onLivePreSelect position=$position")
        val model = fetchModel(position)
        dispatchPreSelectToLive(model)
    }

    override fun onLiveVisibilityChanged(container: ViewGroup, next: Boolean) {
        MLog.info(logTag(), "onUpdateToNextChannel next=$next")
        // Moves without touching currentPosition, so later position comparisons still use the last
        // selected page.
        this.moveToChannel(container, next)
    }

    private fun fetchModel(position: Int): IBaseItemModel{
        // Step is relative to the last selected page; a positive step takes the next item, and
        // zero or negative takes the current one: with current 2, position 1 gives step -1 and
        // current().
        val step = position - currentPosition
        MLog.info(logTag(),"fetchModel step=$step")
        return when{
            step > 0 -> modelCenter.next()
            else -> modelCenter.current()
        }
    }

    fun bindTypesAndModel(types: LiveRoomTypes, model: IChannelModelCenter){
        this.market = types
        this.modelCenter = model
    }

    private fun moveToChannel(container: ViewGroup, next: Boolean){
        MLog.info(logTag(), "moveTo new data, next=$next")
        // Dropping the earlier subscription first means only the latest move can dispatch a
        // selection.
        RxUtils.safeDispose(disposable)
        disposable = when{
            next -> modelCenter.moveToNext().subscribe {
                MLog.info(logTag(), "select sid=${it.getSid()}")
                dispatchSelectedToLive(container, it)
            }
            else -> modelCenter.observeCurrent().subscribe {
                MLog.info(logTag(), "select sid=${it.getSid()}")
                dispatchSelectedToLive(container, it)
            }
        }
    }

    private fun dispatchPreSelectToLive(itemModel: IBaseItemModel){
        // The item's runtime class chooses which room handles it.
        val room = market.getRoom(itemModel::class.java)
        MLog.info(logTag(),"dispatchPreSelectLive sid=${itemModel.getSid()} to=${room::class.java.simpleName}")
        room.onLivePreSelect(itemModel)
    }

    private fun dispatchSelectedToLive(container: ViewGroup, itemModel: IBaseItemModel){
        val room = market.getRoom(itemModel::class.java)
        MLog.info(logTag(),"dispatchSelectedToLive sid=${itemModel.getSid()} to=${room::class.java.simpleName}")
        room.onLiveSelect(container, itemModel)
        checkNetworkStatus()
        // Recorded after the room has handled the selection, so later deselect and release calls
        // go to this room.
        currentRoom = room
    }

    private fun dispatchFirstSelectedToLive(container: ViewGroup, itemModel: IBaseItemModel){
        val room = market.getRoom(itemModel::class.java)
        MLog.info(logTag(),"dispatchFirstSelectedToLive sid=${itemModel.getSid()} to=${room::class.java.simpleName}")
        // The first selection uses a separate room entry point and does not run
        // checkNetworkStatus.
        room.onLiveSelectFirst(container, itemModel)
        currentRoom = room
    }

    private fun checkNetworkStatus(){
        val state = IConnectivityCore.getInstance().getState()
        val shouldShowFreeDataTips = FreeDataUtil.shouldSuppressNetworkTips()
        MLog.info(logTag(),"checkNetWorkStatus: currentState = ${state}, shouldShowFreeDataTips = ${shouldShowFreeDataTips}")
    }

    private fun dispatchAttachedToLive(container: ViewGroup, itemModel: IBaseItemModel, isNext: Boolean){
        val room = market.getRoom(itemModel::class.java)
        MLog.info(logTag(),"dispatchAttachedToLive sid=${itemModel.getSid()} to=${room::class.java.simpleName}")
        room.onLiveAttach(container, itemModel, isNext)
    }

    private fun logTag() = MinLiveAdapterHelper::class.java.simpleName
}
