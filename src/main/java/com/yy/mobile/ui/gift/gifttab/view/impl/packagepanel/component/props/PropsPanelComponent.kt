/*
 * Shows the user's props in a package-panel grid, loads them through PropsPresenter and tracks
 * which prop is selected. Data is requested once per view lifetime, as soon as the fragment is
 * both visible and has its view. It is requested again whenever the gift UI is shown or a matching
 * free-gift toast arrives, and the presenter answers through updatePropsData. Selection is
 * restored per account from AccountPref in loadData, changed in postItemClick and broadcast on
 * PluginBus. onDestroyView resets the requested flag, the visibility flag and the selection, so a
 * recreated view starts over.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs
import com.duowan.mobile.entlive.events.IPackageClient_onPackagePropsSelect_EventArgs
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.IComponentDataObserver
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.PackagePanelViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.AbsPanelComponent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.garvato.core.CoreFactory
import com.garvato.core.gift.core.IGiftUICore
import com.garvato.core.gift.prop.PropsItem

@DelegateBind(presenter = PropsPresenter::class)
class PropsPanelComponent : AbsPanelComponent<PropsItem, PropsPresenter, PropsPanelComponent>() {

    /**
     * Backing list handed out by getGiftList; it is cleared and refilled rather than reassigned,
     * so that reference stays current.
     */
    private val propsItems = arrayListOf<PropsItem>()

    /**
     * Prop the user last chose; postItemClick compares against it to ignore repeat clicks, and it
     * is cleared at the start of loadData and in onDestroyView.
     */
    private var selectedItem: PropsItem? = null

    //Fragment 是否请求过道具礼物数据
    private var requested = false

    /**
     * Whether the gift UI is showing; seeded from IGiftUICore in onCreate, flipped by onGiftUIShow
     * and onGiftUIHide, and gating onGiftDataChanged in updatePropsData.
     */
    private var giftUiVisible = false

    @JvmField
    var mEventBinder: EventBinder<PropsPanelComponent>? = null

    /**
     * Always reports no data, whatever propsItems holds.
     */
    override fun hasData(): Boolean {
        return false
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created lazily, so repeated binds reuse one instance.
        if (mEventBinder == null) {
            mEventBinder = PropsPanelComponentEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerItemType(PropsItem::class.java, PropsItemTypeCell())
        val giftUiCore = CoreFactory.getCore(IGiftUICore::class.java)
        giftUiVisible = giftUiCore.isGiftComboShowing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUserVisibleHint runs the same check because either callback may arrive last;
        // requested lets only the first one that sees both conditions fire the request.
        if (isVisibleToUser && isViewCreated && !requested) {
            requested = true
            requestPropsData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        giftUiVisible = false
        requested = false
        selectedItem = null
        propsItems.clear()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.isVisibleToUser && isViewCreated && !requested) {
            requested = true
            requestPropsData()
        }
    }

    private fun requestPropsData() {
        getPresenter().reqPropsData()
    }

    /**
     * Picks the initial selection. Example: with stored id "b" and items a, b, it selects b; with
     * a stored id not in the list, it selects a. With an empty adapter it posts a null selection
     * instead and stops.
     */
    override fun loadData() {
        val giftItems = adapter.getItems()
        selectedItem = null
        if (giftItems.isEmpty()) {
            PluginBus.INSTANCE.get().post(IPackageClient_onPackagePropsSelect_EventArgs(null))
            return
        }
        //恢复上次选中的道具，找不到则默认选中第一个
        var propsId: String? = null
        val pref = AccountPref.getInstance(LoginUtil.getCurrentUid())
        propsId = pref.getString(BAG_PROPS_ID, "")
        // The lookup runs over propsItems, not over the adapter items checked above.
        var propItems: PropsItem? = propsItems.find { propsId == it.id }
        MLog.info(TAG, "propsId = $propsId, propItems = $propItems")

        if (propItems == null) {
            propItems = propsItems.firstOrNull()
        }

        if (propItems != null) {
            setSelectedItem(propItems)
        }
    }

    override fun getGiftList(): MutableList<PropsItem> {
        return propsItems
    }

    /**
     * The presenter calls this with each response, including an empty list on failure.
     */
    fun updatePropsData(list: List<PropsItem>) {
        MLog.info(TAG, "updatePropsData listSize:${list.size}")
        propsItems.clear()
        propsItems.addAll(list)
        if (giftUiVisible) {
            onGiftDataChanged()
        }

        // Exposure is reported only while the package panel is on screen.
        if (PackagePanelViewImpl.panelShowing) {
            reportVisibleItemExposure()
        }
    }



    /**
     * After the base refresh, the empty view is shown or hidden depending on whether the adapter
     * ended up with any items.
     */
    override fun updateGiftList() {
        super.updateGiftList()
        val giftItems = adapter.getItems()
        if (giftItems.isNotEmpty()) {
            hideEmptyView()
        } else {
            showEmptyView("您的道具包裹是空的")
        }
    }

    /**
     * Only a click on a different item saves its id for the current uid, redraws every item with
     * the ITEM_CLICK payload so both the old and the new highlight update, and posts the
     * selection. Clicking the current item again adds nothing beyond the base handling.
     */
    override fun postItemClick(itemData: PropsItem, position: Int, fromLongPress: Boolean) {
        super.postItemClick(itemData, position, fromLongPress)
        if (selectedItem != itemData) {
            val pref = AccountPref.getInstance(LoginUtil.getCurrentUid())
            pref.putString(BAG_PROPS_ID, itemData.id)
            selectedItem = itemData
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "ITEM_CLICK")
            PluginBus.INSTANCE.get().post(IPackageClient_onPackagePropsSelect_EventArgs(itemData))
        }
    }


    companion object {
        const val TAG = "PropsPanelComponent"
        const val BAG_PROPS_ID = "BAG_PROPS_ID"

        fun create(): Fragment = PropsPanelComponent()
    }

    /**
     * Only toasts whose extendInfo carries bizType "3" trigger a new props request; a null toast
     * or any other bizType is ignored.
     */
    fun onFreeGiftToast(eventArgs: IGiftClient_onFreeGift_Toast_EventArgs) {
        var toast = eventArgs.toast
        toast?.apply {
            val bizType = extendInfo?.get("bizType")
            if (bizType == "3") {
                MLog.info(TAG, "props update, show Bag red dot")
                requestPropsData()
            }
        }
    }

    //直播间礼物view显示
    fun onGiftUIShow(busEventArgs: IGiftUIListener_onGiftUIShow_EventArgs){
        // This re-requests on every show, regardless of requested, so the list is fresh each time
        // the gift UI opens.
        giftUiVisible = true
        requestPropsData()
    }

    //直播间礼物view隐藏
    fun onGiftUIHide(busEventArgs: IGiftUIListener_onGiftUIHide_EventArgs){
        giftUiVisible = false
    }
}
