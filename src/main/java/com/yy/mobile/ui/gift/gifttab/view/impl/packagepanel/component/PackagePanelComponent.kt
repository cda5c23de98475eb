/*
 * Supplies the gift panel's package list: when a user is logged in, it takes the gift core's
 * sorted free-gift list without first_send entries. Through the base class's load hooks, it
 * restores a saved selection or picks a default one. A click goes from postItemClick into
 * doOnItemClick, which stores the chosen type per account so the next loadData can reselect it,
 * and sends an "ITEM_CLICK" payload to every row. Status updates come in through onGiftDataChanged
 * and become a full-range "UPDATE_ITEM_STATUS" notification while the view is shown and loaded;
 * otherwise needsRefresh is set. Both fields are reset in onDestroyView.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component

import android.os.Bundle
import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemClick_EventArgs
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.earningsatellite.EarningSatelliteUtils
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser.FreeGiftConfigItem
import com.garvato.core.gift.IGiftCore
import com.garvato.core.statistic.IHiidoStatisticCore

class PackagePanelComponent : AbsPanelComponent<FreeGiftConfigItem, MvpPresenter<MvpView>, MvpView>() {

    companion object {
        const val TAG = "PackagePanelComponent"
        const val BAG_GIFT_ID_KEY = "BAG_GIFT_ID"

        fun create() = PackagePanelComponent()
    }

    /**
     * Item last selected here; doOnItemClick compares by equality, so clicking it again only runs
     * the base click handling.
     */
    private var selectedItem: GiftConfigItemBase? = null
    /**
     * Set when a status update comes in while the view is not created, hidden or not loaded;
     * cleared by updateItemStatus and onDestroyView.
     */
    private var needsRefresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerItemType(FreeGiftConfigItem::class.java, PackageItemTypeCell())
    }

    override fun getGiftList(): List<FreeGiftConfigItem> {
        val dataList = mutableListOf<FreeGiftConfigItem>()
        // When logged out, the returned list is empty.
        if (LoginUtil.isLogined()) {
            val items = CoreFactory.getCore(IGiftCore::class.java).giftContainer.sortedFreeGiftList
            for (giftConfigItem in items) {
                if (giftConfigItem.business != FreeGiftConfigItem.Business.first_send) {
                    dataList.add(giftConfigItem)
                }
            }
        }
        MLog.info(TAG, "onSyncItemList size:" + dataList.size)
        return dataList
    }


    override fun onDestroyView() {
        super.onDestroyView()
        needsRefresh = false
        selectedItem = null
        dismissToast()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Read before super, so the refresh runs only if data was already loaded before this
        // visibility change, whatever super does to the flag.
        val oldSelected = isDataLoaded
        super.setUserVisibleHint(isVisibleToUser)
        if (isViewCreated && isVisibleToUser && oldSelected) {
            updateItemStatus()
        }
        // Hiding the panel cancels any toast raised by a click.
        if (!isVisibleToUser) {
            dismissToast()
        }
    }

    override fun onGiftDataChanged(id: Any?) {
        super.onGiftDataChanged(id)
        // Any other id gets only the base handling.
        if (id == "UPDATE_ITEM_STATUS") {
            if (!isViewCreated || !isVisibleToUser || !isDataLoaded) {
                // not shown, just flag this dirty
                needsRefresh = true
            } else {
                // refresh data
                updateItemStatus()
            }
        }
    }

    private fun dismissToast() {
        ToastSingle.cancelToast()
    }

    /**
     * not support animation update, just notify adapter all item changed
     */
    private fun updateItemStatus() {
        MLog.debug(TAG, "updateItemStatus")
        needsRefresh = false
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "UPDATE_ITEM_STATUS")
    }

    override fun hasData(): Boolean {
        var hasData = false
        // A nonzero GiftSelectState.selectedIndex is a pending request to preselect the item whose
        // type equals it; 0 means no request.
        val index = GiftSelectState.selectedIndex
        if (index != 0) {
            // The old selection is dropped and the base class's selection subscription disposed
            // before the lookup, even if no item then matches.
            selectedItem = null
            selectedItemDisposable?.dispose()
            val freeGiftItem = findFreeGiftItemByType(index)
            if (freeGiftItem != null) {
                hasData = setSelectedItem(freeGiftItem)
            }
            if (hasData) {
                // The request is cleared only on success, so it stays pending when the item is
                // missing or setSelectedItem returns false.
                GiftSelectState.selectedIndex = 0
            }
        }
        return hasData
    }

    private fun findFreeGiftItemByType(type: Int): FreeGiftConfigItem? {
        var item: FreeGiftConfigItem? = null
        // There is no break, so with duplicate types the last match wins.
        for (adapterItem in adapter.items) {
            if (adapterItem is FreeGiftConfigItem && adapterItem.type == type) {
                item = adapterItem
            }
        }
        return item
    }

    override fun loadData() {
        val dataList = adapter.items
        selectedItem = null
        if (dataList.isEmpty()) {
            // With no rows, a click event carrying nulls is posted and nothing is selected.
            PluginBus.INSTANCE.get().post(PackagePanel_OnItemClick_EventArgs(null, null))
        } else {
            // Type stored by doOnItemClick for this uid; -1 when nothing was stored.
            val giftId = AccountPref.getInstance(LoginUtil.getCurrentUid()).getInt(BAG_GIFT_ID_KEY, -1)
            var giftItem: FreeGiftConfigItem? = null
            for (o in dataList) {
                if (o is FreeGiftConfigItem && o.type == giftId) {
                    // The stored item is reused only while it is available and has a positive
                    // count; e.g. saved type 12 with num 0 in rows [5, 12] falls back to the first
                    // row, type 5.
                    if (o.isAvaliable && o.num > 0) {
                        giftItem = o
                    }
                }
            }
            if (giftItem == null) {
                // The safe cast leaves giftItem null if the first row is not a FreeGiftConfigItem,
                // and then nothing is selected.
                giftItem = dataList.firstOrNull() as? FreeGiftConfigItem
            }
            giftItem?.also {
                setSelectedItem(it)
            }
            MLog.info(TAG, "doDefaultItemSelected, giftId = $giftId, giftItem = $giftItem")
        }
    }

    override fun postItemClick(item: FreeGiftConfigItem, position: Int, isClickEvent: Boolean) {
        val freeGiftItem = item
        doOnItemClick(freeGiftItem, position, isClickEvent)
    }

    fun doOnItemClick(item: FreeGiftConfigItem, position: Int, isClickEvent: Boolean) {
        // Base click handling runs on every call, even for the item already selected.
        super.postItemClick(item, position, isClickEvent)
        MLog.info(TAG, "doOnItemClick: item:$item, pos:$position")
        if (selectedItem != item) {
            // Storing the type lets loadData restore this choice next time for the same account.
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(BAG_GIFT_ID_KEY, item.type)
            selectedItem = item
            // The "ITEM_CLICK" payload asks every bound row for a partial rebind instead of a full
            // one.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "ITEM_CLICK")
            // first_charge items show a fixed tip when available; other items show their freezeMsg
            // only when unavailable and the message is non-empty.
            if (item.business == FreeGiftConfigItem.Business.first_charge) {
                if (item.isAvaliable) {
                    val tips = context?.resources?.getString(R.string.free_gift_fc_tip)
                    ToastSingle.showToast(tips)
                }
            } else {
                if (!item.isAvaliable && !StringUtils.isEmpty(item.freezeMsg)) {
                    ToastSingle.showToast(item.freezeMsg)
                }
            }
            // Statistics and the satellite event are sent only when the selection actually
            // changed.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("50020", "0013")

            val extend = HashMap<String, String>()
            extend["gift_id"] = item.type.toString()
            EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_gift_click", extend)
        }
    }

    override fun updateGiftList() {
        super.updateGiftList()
        // If no rows are left after the base update, the empty-state view is shown with a fixed
        // message.
        if (adapter.items.isNotEmpty()) {
            hideEmptyView()
        } else {
            showEmptyView("您的礼物包裹是空的")
        }
    }

}
