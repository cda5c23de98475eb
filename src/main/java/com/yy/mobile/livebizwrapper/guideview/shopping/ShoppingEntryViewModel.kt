/*
 * Turns the live shopping core's broadcast streams and suspend fetches into LiveData for a
 * shopping entry UI. Creating the instance subscribes to explain-card cancel and explain-card
 * change broadcasts. Both of these, and requestExplainProductInfo, feed productInfo.
 * requestShoppingEntryConfig fetches the entrance config, posts it to entryConfig, and then starts
 * or drops the goods-count subscription based on the result. Each subscription keeps its
 * Disposable in a field, so re-registering drops the old one first and onCleared disposes all
 * four. resetData and resetLiveData swap in new LiveData objects, so observers must re-observe
 * afterwards.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.commerce.domain.pb.nano.LiveShopping
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class ShoppingEntryViewModel : ViewModel(), EventCompat {

    var explainChangeDisposable: Disposable? = null

    var tipDisposable: Disposable? = null

    var cancelDisposable: Disposable? = null

    var goodsNumDisposable: Disposable? = null

    /**
     * Starts as a disabled, zero-count config. resetData sets this value in place instead of
     * replacing the object, so its observers survive a reset.
     */
    var entryConfig: MutableLiveData<ShoppingEntryConfig> =
        MutableLiveData(ShoppingEntryConfig(false, 0, 0, ""))

    var productInfo: MutableLiveData<ProductInfo> = MutableLiveData()

    var tipText: MutableLiveData<String> = MutableLiveData()

    var switchEnable: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        MLog.info(logTag, "init")
        onEventBind()
        registerExplainCancelListener()
        registerExplainChangeListener()
    }

    fun registerExplainCancelListener() {

        MLog.info(logTag, "registerExplainShoppingCancelListener")
        // Disposing the previous subscription first keeps only one cancel subscription alive if
        // this is called again.
        RxUtils.safeDispose(cancelDisposable)

        cancelDisposable = CoreFactory.getCore(ILiveShoppingCore::class.java).observeExplainCardCancel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LiveShopping.ExplainCardCancelBroadcast> {
                    override fun accept(broadcast: LiveShopping.ExplainCardCancelBroadcast?) {
                        MLog.info(logTag, "onReceive===ExplainCancel info=${broadcast?.cancelFlag}")
                        broadcast?.let {
                            // A cancel is reported as an empty placeholder product whose last
                            // field carries the broadcast's cancelFlag.
                            postProductStatus(it.cancelFlag)
                        }
                    }
                })
    }

    fun registerExplainChangeListener() {

        MLog.info(logTag, "registerExplainShoppingChangeListener")
        RxUtils.safeDispose(explainChangeDisposable)

        explainChangeDisposable = CoreFactory.getCore(ILiveShoppingCore::class.java).observeExplainCard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LiveShopping.ExplainCardBroadcast> {
                    override fun accept(broadcast: LiveShopping.ExplainCardBroadcast?) {
                        MLog.info(logTag, "onReceive===ExplainChange info=${broadcast}")
                        broadcast?.let {

                            val inventory = it.cardStock
                            // cardColor is preferred when it is non-empty; for example, cardColor
                            // "" with cardNote "9.9" gives price "9.9".
                            val price = if (TextUtils.isEmpty(broadcast.cardColor)) {
                                it.cardNote
                            } else {
                                it.cardColor
                            }
                            val serialId = "${it.cardPosition}"
                            val image = it.cardImageUrl

                            val title = it.cardName
                            val buttonText = it.cardTag
                            val iconUrl = it.cardLink
                            // cardDuration fills the last ProductInfo slot, the same slot
                            // postProductStatus uses for the cancel status.
                            val displayId = it.cardDuration
                            val entity = ProductInfo(serialId, image, title, price, inventory, buttonText, iconUrl, displayId)
                            productInfo.postValue(entity)
                        }
                    }
                })
    }

    fun registerGoodsNumListener() {

        MLog.info(logTag, "registerShoppingEntryChangeListener")
        RxUtils.safeDispose(goodsNumDisposable)
        goodsNumDisposable = CoreFactory.getCore(ILiveShoppingCore::class.java).observeRoomGoodsChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LiveShopping.RoomGoodsChangeBroadcast> {
                    // Unlike the other two consumers, this parameter is non-null, so there is no
                    // null guard.
                    override fun accept(broadcast: LiveShopping.RoomGoodsChangeBroadcast) {
                        MLog.info(logTag, "onReceive===GoodsNum Change size=${broadcast.goodsChangeType}")
                        // goodsChangeType goes into the same slot that requestShoppingEntryConfig
                        // fills with goodsSize, and the entry is forced enabled.
                        val config = ShoppingEntryConfig(true, broadcast.goodsChangeType, 0, "")
                        entryConfig.postValue(config)
                    }
                })
    }

    /**
     * 监听购物提示文字
     */
    fun registerTipListener() {

        MLog.info(logTag, "registerShoppingTipListener")
        RxUtils.safeDispose(tipDisposable)

        tipDisposable = CoreFactory.getCore(ILiveShoppingCore::class.java).observeGoToBuy()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LiveShopping.GoToBuyMsgBroadcast> {
                    override fun accept(broadcast: LiveShopping.GoToBuyMsgBroadcast) {
                        MLog.info(logTag, "onReceive===Streamer content=${broadcast.buyMessage}")
                        tipText.postValue(broadcast.buyMessage)
                    }
                })
    }

    /**
     * 请求当前的讲解商品
     */
    fun requestExplainProductInfo() {
        MLog.info(logTag, "requestExplainProductInfo")
        // The fetch runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val productInfo = CoreFactory.getCore(ILiveShoppingCore::class.java).fetchGoodsExplain()
            MLog.info(logTag, "request result, productInfo=$productInfo")
            if (productInfo != null) {

                // couponPrice wins when non-empty; otherwise the regular price is shown.
                val price = if (TextUtils.isEmpty(productInfo.couponPrice)) productInfo.price
                else productInfo.couponPrice

                val serialId = "${productInfo.indexId}"
                val image = productInfo.image
                val title = productInfo.title
                val inventory = productInfo.remainStock
                val buttonText = productInfo.actionName
                val iconUrl = productInfo.goodsUrl

                // Only seven arguments are passed here, unlike the broadcast path, so no status or
                // duration value is supplied.
                val entity = ProductInfo(serialId, image, title, price, inventory, buttonText, iconUrl)
                this@ShoppingEntryViewModel.productInfo.postValue(entity)
            } else {
                // A null fetch result is reported the same way as a cancel, with status -1.
                postProductStatus()
            }
        }
    }

    /**
     * 上报讲解取消
     */
    private fun postProductStatus(stat: Int = -1) {
        // Builds the placeholder with empty strings and zero inventory; stat is -1 unless a
        // broadcast cancelFlag is given.
        productInfo.postValue(ProductInfo("", "", "", "", 0, "", "", stat))
    }

    /**
     * 重置所有数据
     */
    fun resetData() {
        MLog.info(logTag, "resetData")
        // Only the objects are replaced here, so observers still attached to the old productInfo,
        // tipText or switchEnable get no further updates. The live subscriptions post to whichever
        // object the field holds at that moment.
        productInfo = MutableLiveData()
        tipText = MutableLiveData()
        switchEnable = MutableLiveData(false)
        // setValue is used for entryConfig instead of postValue, so this call must run on the main
        // thread.
        entryConfig.value = ShoppingEntryConfig(false, 0, 0, "")
    }

    /**
     * Unlike resetData, this leaves switchEnable and entryConfig untouched.
     */
    fun resetLiveData() {
        MLog.info(logTag, "resetLiveData")
        productInfo = MutableLiveData()
        tipText = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        MLog.info(logTag, "onCleared")
        // Disposes every stream subscription so that no broadcast can post into a cleared
        // ViewModel.
        RxUtils.safeDispose(tipDisposable)
        RxUtils.safeDispose(explainChangeDisposable)
        RxUtils.safeDispose(cancelDisposable)
        RxUtils.safeDispose(goodsNumDisposable)
        onEventUnBind()
    }

    /**
     * 请求购物车入口的配置
     * @param isPreviewPage 是否预览页
     */
    fun requestShoppingEntryConfig(isPreviewPage: Boolean) {
        MLog.info(logTag, "requestShoppingEntryConfig isPreviewPage=$isPreviewPage")
        viewModelScope.launch {

            val shoppingConfig = CoreFactory.getCore(ILiveShoppingCore::class.java).fetchEntrance(isPreviewPage)
            // The entrance counts as enabled only when result equals 1; a null config gives false.
            val enable = shoppingConfig?.let {
                it.result == 1
            } ?: false
            MLog.info(logTag, "requestShoppingEntryConfig result, switchEnable=$enable, num=${shoppingConfig?.goodsSize}")

            var config = ShoppingEntryConfig(false, 0, 0, "")
            // When the fetch returns null, the default disabled, zero-count config is posted.
            shoppingConfig?.let {
                config = ShoppingEntryConfig(enable, it.goodsSize, 0, "")
            }
            entryConfig.postValue(config)
            // The goods-count subscription exists only while the entrance is enabled, and a
            // disabled result tears down any earlier one.
            if (enable) {
                registerGoodsNumListener()
            } else {
                RxUtils.safeDispose(goodsNumDisposable)
            }
        }
    }

    /**
     * Both event hooks are empty; they are still called from init and onCleared.
     */
    override fun onEventBind() {

    }

    override fun onEventUnBind() {

    }
}
