/*
 * Hosts the two-tab package panel of the gift UI: tab 0 lists package gifts and tab 1 lists props,
 * and each tab is a page of a ViewPager that cannot be swiped and whose adapter owns the page
 * components. Callers register callback blocks and drive visibility through refreshPanel,
 * hidePanel and destroy. Bus events that arrive through the generated binder are routed to those
 * blocks according to the current tabIndex. Visibility is kept in panelShowing, which sits in the
 * companion object and so is shared by every instance. Refreshes of page 0 run only while both the
 * panel and the gift UI are visible. Using a selected prop either opens a sized web component or
 * navigates through the router, and any failure shows a hint dialog.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketRedDotEnable_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPropsRedDotEnable_EventArgs
import com.duowan.mobile.entlive.events.IPackageClient_onPackagePropsSelect_EventArgs
import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.module.giftmodule.event.GameTemplateShowGiftEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.memoryrecycle.views.YYLinearLayout
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.orientationsolution.IOrientationChangeListener
import com.yy.mobile.ui.gift.gifttab.view.IPackagePanelView
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.AbsPanelComponent
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemLongPress_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemTouch_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PakcagePanel_OnPackagePanelScrollChanged_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.widget.PackageTabView
import com.yy.mobile.ui.widget.NoScrollViewPager
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.prop.PropsItem
import com.garvato.core.statistic.IHiidoStatisticCore
import java.net.URLEncoder

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML.
 */
class PackagePanelViewImpl @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    IPackagePanelView, IOrientationChangeListener, EventCompat,
    YYLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set and cleared by the gift UI show and hide bus events. Together with panelShowing it gates
     * the free-gift refreshes.
     */
    private var giftUiVisible = false
    private var tabView: PackageTabView? = null
    private var parentComponent: Fragment? = null
    /**
     * Receives true on every refreshPanel call. It receives false when the panel is hidden by
     * hidePanel or by the tab view's back button.
     */
    private var panelVisibleBlock: ((Boolean) -> Unit?)? = null
    /**
     * Receives whether the props tab (index 1) is current, both on refreshPanel and on each tab
     * click.
     */
    private var propsVisibleBlock: ((Boolean) -> Unit?)? = null
    private var itemTouchBlock: ((View, GiftConfigItemBase, MotionEvent) -> Unit?)? = null
    private var itemLongPressBlock: ((View, GiftConfigItemBase) -> Unit?)? = null
    private var itemSelectedBlock: ((GiftConfigItemBase, Boolean) -> Unit?)? = null
    private var propsTouchBlock: ((View, PropsItem, MotionEvent) -> Unit?)? = null
    private var propsLongPressBlock: ((View, PropsItem) -> Unit?)? = null
    private var propsSelectedBlock: ((PropsItem) -> Unit?)? = null
    private var scrollChangedBlock: (() -> Unit?)? = null
    /**
     * Current tab: 0 for package gifts, 1 for props. It is reset to 0 whenever the panel hides or
     * a target gift is set. Every item event is routed by this value, and any other value drops
     * the event.
     */
    private var tabIndex = 0
    private var isComponentsCreated = false
    /**
     * The last prop reported by the props-select bus event. resetPanel acts on it and destroy
     * clears it.
     */
    private var selectedProps: PropsItem? = null
    /**
     * Created on the first bind and reused on every later attach.
     */
    private var eventBinder: EventBinder<PackagePanelViewImpl?>? = null
    /**
     * Jump URLs must contain this marker to take the sized web component path in resetPanel. The
     * marker is also stripped from the URL before its segments are read.
     */
    private var slideActionPrefix = "garvato://slideaction/unifyHalfWindow_entry/"
    /**
     * Read only when the content is shown: false keeps the tab view from being created and hides
     * the divider line instead.
     */
    private var bagTabVisible = true
    private var contentView: View? = null
    private var tabContainer: ViewGroup? = null
    private var panelPager: NoScrollViewPager? = null

    /**
     * Returns the state fields to their starting values, while callbacks, views and the pager
     * adapter are left as they are. Because panelShowing is shared, this also marks the panel
     * hidden for every other instance. With isComponentsCreated cleared, the next show rebuilds
     * the adapter.
     */
    override fun destroy() {
        tabIndex = 0
        giftUiVisible = false
        isComponentsCreated = false
        panelShowing = false
        selectedProps = null
        parentComponent = null
    }

    /**
     * Subscriptions exist only while the view is attached, and they are dropped again on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onEventBind()
    }

    override fun onDetachedFromWindow() {
        onEventUnBind()
        super.onDetachedFromWindow()
    }

    override fun onOrientationChange(isLandscape: Boolean) {
        MLog.info(TAG, "onOrientationChange, isLand:$isLandscape")
        // A forced update installs a fresh adapter so the pages are rebuilt for the new
        // orientation, then selects the current tab again.
        updatePanel(true)
        updateLineMargin(isLandscape)
    }

    /*prop 使用*/
    override fun resetPanel() {
        // Only a prop chosen through the select event is used. The game-template event and the
        // statistic below are sent whether or not a prop was chosen.
        if(selectedProps != null){
            try {
                // Slide-action URLs carry five slash-separated segments after the prefix: encoded
                // action URL, width, height, bg and alpha. For example, prefix +
                // "a%2Fb/300/400/dark/0.5" yields actionUrl "a/b", width 300, height 400, bg
                // "dark" and alpha 0.5. The action URL must be percent-encoded because it is cut
                // at the first slash. A missing slash makes indexOf return -1 and substring throw,
                // and a non-numeric size throws on conversion; both land in the catch below.
                if (isSlideActionUrl(selectedProps!!.jumpUrl)) {
                    var variables = selectedProps!!.jumpUrl.replace(slideActionPrefix, "")
                    val actionUrl = Uri.decode(variables.substring(0, variables.indexOf("/")))
                    variables = variables.substring(variables.indexOf("/") + 1)
                    val width = variables.substring(0, variables.indexOf("/"))
                    variables = variables.substring(variables.indexOf("/") + 1)
                    val height = variables.substring(0, variables.indexOf("/"))
                    variables = variables.substring(variables.indexOf("/") + 1)
                    val bg = variables.substring(0, variables.indexOf("/"))
                    val alpha = variables.substring(variables.indexOf("/") + 1)
                    MLog.info(
                        TAG, "#width : " + width + " height : " + height + " bg : " + bg + " " +
                                "alpha : " + alpha + " actionUrl : " + actionUrl
                    )
                    // The constructor receives height before width, which is the reverse of the
                    // order in which the segments are read.
                    RxBus.getDefault().post(
                        WebOpenCommonWebComponentEventArgs(
                            actionUrl, height.toInt(), width.toInt(), bg, alpha.toFloat()
                        )
                    )
                } else {
                    var uri = selectedProps!!.jumpUrl
                    // Any URL starting with http in any letter case is wrapped in a fixed router
                    // path. The whole URL is UTF-8 percent-encoded as the last segment, so it goes
                    // through the same router navigation as app URIs.
                    if (isHttpUrl(selectedProps!!.jumpUrl)) {
                        uri = "garvato://Web/Features/5/Url/" + URLEncoder.encode(
                            (selectedProps!!.jumpUrl), "UTF-8"
                        )
                    }
                    MLog.info(TAG, "use props item, uri: $uri")
                    // Navigation is asynchronous. Only a lost route shows the plugin-center hint;
                    // found, arrival and interrupt are ignored.
                    ARouter.getInstance().build(Uri.parse(uri))
                        .navigation(context, object : NavigationCallback {
                            override fun onArrival(postcard: Postcard?) {
                            }

                            override fun onFound(postcard: Postcard?) {
                            }

                            override fun onLost(postcard: Postcard?) {
                                MLog.info(TAG, "onLost: $postcard")
                                showPluginCenterHint()
                            }

                            override fun onInterrupt(postcard: Postcard?) {
                            }
                        })
                }
            }catch (e:Exception){
                // Any parse, conversion or router exception is logged and shown to the user as the
                // same plugin-center hint.
                MLog.error(TAG, "usePropsItem err:", e)
                showPluginCenterHint()
            }
        }
        // Sent on every call, after any prop use: the game-template gift event with false, then a
        // fixed statistic event.
        RxBus.getDefault().post(GameTemplateShowGiftEvent(false))
        CoreFactory.getCore<IHiidoStatisticCore>(IHiidoStatisticCore::class.java)
            .sendEventStatistic("51068", "0011")
    }

    companion object {
        const val TAG = "PackagePanelViewImpl"
        /**
         * Shared by all instances. It is written by refreshPanel, hidePanel, the back button and
         * destroy.
         */
        var panelShowing = false
    }

    override fun isPanelShowing(): Boolean {
        return panelShowing
    }

    /**
     * Only the first fragment is kept. Later calls return false until destroy clears the stored
     * one.
     */
    override fun attachFragment(parentComponent: Fragment): Boolean {
        if (this.parentComponent == null) {
            this.parentComponent = parentComponent
            return true
        }
        return false
    }

    override fun setBagTabVisible(isShow: Boolean) {
        bagTabVisible = isShow
    }

    /**
     * These setters only store the block, and a later call replaces the earlier one. Nothing fires
     * until a matching bus event or visibility change arrives.
     */
    override fun setOnPackageItemSelected(block: (GiftConfigItemBase, Boolean) -> Unit?) {
        itemSelectedBlock = block
    }

    override fun setOnPackageItemTouchBlock(block: (View, GiftConfigItemBase, MotionEvent) -> Unit?) {
        itemTouchBlock = block
    }

    override fun setOnPackageLongPressBlock(block: (View, GiftConfigItemBase) -> Unit?) {
        itemLongPressBlock = block
    }

    override fun setOnPackagePanelScrollChangedBlock(block: () -> Unit?) {
        scrollChangedBlock = block
    }

    override fun setOnPropsItemSelected(block: (PropsItem) -> Unit?) {
        propsSelectedBlock = block
    }

    override fun setOnPropsItemTouchBlock(block: (View, PropsItem, MotionEvent) -> Unit?) {
        propsTouchBlock = block
    }

    override fun setOnPropsLongPressBlock(block: (View, PropsItem) -> Unit?) {
        propsLongPressBlock = block
    }

    override fun setPanelVisibleBlock(block: (Boolean) -> Unit?) {
        panelVisibleBlock = block
    }

    override fun setPropsVisibleBlock(block: (Boolean) -> Unit?) {
        propsVisibleBlock = block
    }

    /*设置选中的giftId*/
    override fun setTargetSelectGiftId(giftId: Int) {
        MLog.info(TAG, "setTargetSelectGiftId giftId:$giftId")
        // The id is written to the shared GiftSelectState before page 0 is reloaded with the
        // RELOAD_SELECTED_ITEM payload.
        GiftSelectState.selectedIndex = giftId

        // Forces the package tab, since the reload below only targets page 0. The tab view is
        // updated only once it and the pages exist.
        tabIndex = 0
        if (isComponentsCreated && tabView != null) {
            tabView!!.setCheckIndex(0)
        }
        refreshPanelItems("RELOAD_SELECTED_ITEM")
    }

    /*显示礼物面板*/
    override fun refreshPanel() {
        MLog.debugWithObject(TAG, "showPanel, last:%b", panelShowing)
        // Content is made visible and the adapter set up only on a change from hidden to shown.
        // Repeated calls skip that step but still notify the callbacks and report exposure. For
        // example, two calls in a row run showPanelContent once and invoke panelVisibleBlock
        // twice.
        val lastShowing = panelShowing
        panelShowing = true

        if (!lastShowing) {
            showPanelContent()
        }
        if (panelVisibleBlock != null) {
            panelVisibleBlock!!.invoke(true)
        }
        if (propsVisibleBlock != null) {
            propsVisibleBlock!!.invoke(tabIndex == 1)
        }
        // Every page that is an AbsPanelComponent reports its visible items as exposed. Before the
        // adapter exists, getComponents returns null and nothing runs.
        getComponents()?.valueIterator()?.forEach {
            if (it is AbsPanelComponent<*, *, *>) {
                it.reportVisibleItemExposure()
            }
        }
    }

    /**
     * A single-button dialog built on this view's context, shown for every failed prop use.
     */
    private fun showPluginCenterHint() {
        DialogLinkManager(context).showContentOkDialog(
            "请通过底部栏插件中心打开玩法哟~", "确定",
            false, false, null
        )
    }

    /*更新面板显示状态*/
    private fun updatePanel(isForce: Boolean = false) {
        MLog.debug(
            TAG, "updatePanel, isComponentsCreated:$isComponentsCreated, isForce:" +
                    "$isForce,curTabIndex:${tabIndex}"
        )
        // The adapter is created on the first show and again whenever an orientation change forces
        // it. The context must be a FragmentActivity, or the cast throws. Without a pager nothing
        // is created, but the flag is still set.
        if (!isComponentsCreated || isForce) {
            isComponentsCreated = true
            panelPager?.let {
                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                it.adapter = PackagePanelAdapter(fragmentManager)
            }
        }
        // The tab view and the current page are then brought in line, whether or not the adapter
        // was recreated.
        if (tabView != null) {
            tabView!!.setCheckIndex(tabIndex)
        }
        (panelPager?.adapter as? PackagePanelAdapter)?.notifyComponentDataChanged(tabIndex)
    }

    override fun setPanelVisible(isVisible: Boolean) {
        // Forwards the requested visibility, together with the shared showing flag, to each
        // component's exposure reset. With no adapter yet, it does nothing.
        getComponents()?.valueIterator()?.forEach {
            if (it is AbsPanelComponent<*, *, *>) {
                it.resetExposure(isVisible, panelShowing)
            }
        }
    }

    override fun hidePanel(block: (() -> Unit)?) {
        MLog.debugWithObject(TAG, "hidePanel, last:%b", panelShowing)
        // Only a change from shown to hidden hides the content, resets the tab to 0, and runs the
        // caller's block before the visibility callback. Hiding a panel that is already hidden
        // does nothing beyond logging.
        val lastShowing = panelShowing
        panelShowing = false
        if (lastShowing) {
            hideContentView()
            tabIndex = 0
            if (block != null) {
                block()
            }
            if (panelVisibleBlock != null) {
                panelVisibleBlock!!.invoke(false)
            }
        }
    }

    fun onIGiftClientUserPropsRedDotEnableEventArgs(eventArgs: IGiftClient_onUserPropsRedDotEnable_EventArgs) {
        // Both red-dot events only redraw the tab view. They are ignored until the tab view has
        // been created on the first show.
        if (tabView != null) {
            tabView!!.refresh()
        }
    }

    fun onIGiftClientUserPacketRedDotEnableEventArgs(eventArgs: IGiftClient_onUserPacketRedDotEnable_EventArgs) {
        if (tabView != null) {
            tabView!!.refresh()
        }
    }

    fun onPackageItemLongPress(eventArgs: PackagePanel_OnItemLongPress_EventArgs) {
        // These are hard casts: an item of the wrong type for the current tab throws, and the
        // binder catches and reports the error. Tab values other than 0 or 1 drop the event.
        if (tabIndex == 0) {
            itemLongPressBlock?.invoke(eventArgs.getView(), eventArgs.getItem() as GiftConfigItemBase)
        } else if (tabIndex == 1) {
            propsLongPressBlock?.invoke(eventArgs.getView(), eventArgs.getItem() as PropsItem)
        }
    }

    fun onPackageItemTouch(eventArgs: PackagePanel_OnItemTouch_EventArgs) {
        // Unlike long press, the as? casts and null checks make a mismatched item or a missing
        // view drop the touch without error.
        if (tabIndex == 0) {
            val view = eventArgs.getView()
            val item = eventArgs.getItem() as? GiftConfigItemBase
            if (view != null && item != null) {
                itemTouchBlock?.invoke(view, item, eventArgs.getEvent())
            }
        } else if (tabIndex == 1) {
            val view = eventArgs.getView()
            val item = eventArgs.getItem() as? PropsItem
            if (view != null && item != null) {
                propsTouchBlock?.invoke(view, item, eventArgs.getEvent())
            }
        }
    }

    fun onPackageItemSelected(eventArgs: PackagePanel_OnItemClick_EventArgs) {
        MLog.info(TAG, "onPackageItemSelected, fromClick:" + eventArgs.fromClick)
        // Only gifts receive the fromClick flag; props receive the item alone.
        if (tabIndex == 0) {
            (eventArgs.getItem() as? GiftConfigItemBase)?.let { itemSelectedBlock?.invoke(it, eventArgs.fromClick) }
        } else if (tabIndex == 1) {
            (eventArgs.getItem() as? PropsItem)?.let { propsSelectedBlock?.invoke(it) }
        }
    }

    fun onFreeGiftGet(busEventArgs: IGiftClient_onFreeGiftGet_EventArgs) {
        // Reloads page 0 only while both the panel and the gift UI are visible; otherwise the
        // event is dropped.
        if (panelShowing && giftUiVisible) {
            refreshPanelItems()
        }
    }

    fun onFreeGiftStatusUpdate(busEventArgs: IGiftClient_onFreeGiftStatusUpdate_EventArgs) {
        if (panelShowing && giftUiVisible) {
            // Uses the same gate, but page 0 gets the UPDATE_ITEM_STATUS payload instead of the
            // notify without a payload.
            refreshPanelItems("UPDATE_ITEM_STATUS")
        }
    }

    //竖屏和横屏对背包顶部tab的左右间距调整
    private fun updateLineMargin(onFullScreen: Boolean) {
        (findViewById<View>(R.id.line)?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // 12 density-independent units are converted to pixels, for example 36 px at density
            // 3.0, and full screen gets 0. The app context's resources are used when available,
            // otherwise the system ones.
            rightMargin = if (onFullScreen) 0 else (12f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        }
        // The margin change only takes effect after a new layout pass.
        findViewById<View>(R.id.line)?.requestLayout()
    }

    fun onGiftUIShow(busEventArgs: IGiftUIListener_onGiftUIShow_EventArgs) {
        giftUiVisible = true
    }

    fun onGiftUIHide(busEventArgs: IGiftUIListener_onGiftUIHide_EventArgs) {
        giftUiVisible = false
    }

    private fun isSlideActionUrl(url: String): Boolean {
        return url.contains(slideActionPrefix)
    }

    private fun isHttpUrl(url: String): Boolean {
        return url.lowercase().startsWith("http")
    }

    private fun refreshPanelItems(target: Any? = null) {
        // Always targets page 0. A non-null target is passed as the change payload, while null
        // falls through the elvis to the notify without a payload. With no adapter, the let body
        // yields null, so the elvis branch also runs and finds no adapter either.
        target?.let {
            (panelPager?.adapter as? PackagePanelAdapter)?.notifyComponentDataChanged(0, it)
        } ?: (panelPager?.adapter as? PackagePanelAdapter)?.notifyComponentDataChanged(0)
    }

    private fun parseSizeFromUrl(url: String): IntArray? {
        return if (isHttpUrl(url)) {
            val uri = Uri.parse(url)
            val width = uri.getQueryParameter("width")
            val height = uri.getQueryParameter("height")
            if (width != null && height != null) {
                intArrayOf(StringUtils.safeParseInt(width), StringUtils.safeParseInt(height))
            } else {
                null
            }
        } else {
            null
        }
    }

    fun onPropsItemSelected(e: IPackageClient_onPackagePropsSelect_EventArgs) {
        // Only recorded here; resetPanel acts on the prop later.
        selectedProps = e.propsItem
        MLog.info(TAG, "onPropsItemSelected: $selectedProps")
    }

    fun OnPackagePanelScrollChanged(e: PakcagePanel_OnPackagePanelScrollChanged_EventArgs) {
        scrollChangedBlock?.invoke()
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = PackagePanelViewImplEventBinder()
        }
        // Binding again is absorbed by the binder, whose registration runs only when its invoke
        // flag flips from false.
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            eventBinder?.unBindEvent()
        }
    }

    init {
        // View.inflate with this view as root attaches the layout and returns this view. So
        // contentView is the panel itself, and it stays INVISIBLE until showPanelContent. The
        // bg-diversity switch picks both the dark layout and the matching dark background colour.
        contentView = if (CoreFactory.getCore(IGiftBgDiversity::class.java)
                .isBgDiversityEnabled()
        ) {
            inflate(context, R.layout.layout_packagepanel_dark, this)?.apply {
                visibility = View.INVISIBLE
            }
        } else {
            inflate(context, R.layout.layout_packagepanel, this)?.apply {
                visibility = View.INVISIBLE
            }
        }
        if (CoreFactory.getCore(IGiftBgDiversity::class.java)
                .isBgDiversityEnabled()
        ) {
            contentView?.setBackgroundColor(context.resources.getColor(R.color.ent_tag_gift_dark_bg))
        } else {
            contentView?.setBackgroundColor(context.resources.getColor(R.color.color_gift_panel_background))
        }
        // Must follow inflation, because the tab container and the pager are looked up in the
        // inflated layout. The pager listener is attached before any adapter exists.
        orientation = VERTICAL
        tabContainer = findViewById(R.id.tab_container)
        panelPager = findViewById(R.id.panel_container)
        initPager()
        // Applies the divider margin for the starting orientation; later changes arrive through
        // onOrientationChange.
        updateLineMargin(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private fun showPanelContent() {
        contentView?.visibility = View.VISIBLE
        // Runs after the content becomes visible, and creates the adapter on the first show.
        updatePanel()
        if (bagTabVisible) {
            showTabUI()
        } else {
            findViewById<View>(R.id.line)?.visibility = View.INVISIBLE
        }
    }

    private fun showTabUI() {
        // The tab view is built and added to the container only once. Its back button repeats
        // hidePanel's state changes, but without a caller block and without checking the previous
        // state.
        if (tabView == null) {
            tabView = PackageTabView(context)
            tabView!!.setOnBackClickListener {
                panelShowing = false
                hideContentView()
                tabIndex = 0
                panelVisibleBlock?.invoke(false)
            }
            // Pages switch without animation. Indexes other than 0 and 1 are ignored.
            tabView!!.setOnTabClickListener { checkIndex: Int ->
                when (checkIndex) {
                    0 -> {
                        tabIndex = 0
                        panelPager?.setCurrentItem(tabIndex, false)

                        propsVisibleBlock?.invoke(false)
                    }
                    1 -> {
                        tabIndex = 1
                        panelPager?.setCurrentItem(tabIndex, false)
                        propsVisibleBlock?.invoke(true)
                    }
                }
            }
            tabContainer?.addView(tabView)
        }
        // The slide-in animation replays on every show, and it is cleared first so that a running
        // animation restarts.
        tabView?.let {
            val anim = AnimationUtils.loadAnimation(context, R.anim.right_slide_enter_fast)
            it.clearAnimation()
            it.startAnimation(anim)
        }
    }

    private fun hideContentView() {
        contentView?.visibility = View.INVISIBLE
    }

    private fun initPager() {
        panelPager?.apply {
            // Swiping is off, so the current page changes only through tab clicks, which keeps
            // tabIndex and the pager in step. Up to three pages on each side stay alive.
            canScroll = false
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The position is used as an index into the components SparseArray. A newly
                    // selected component page then reports its visible items as exposed.
                    val component = getComponents()?.valueAt(position)
                    if (component != null && component is AbsPanelComponent<*, *, *>) {
                        component.reportVisibleItemExposure()
                    }
                }
            })
        }
    }

    /**
     * Null until updatePanel installs a PackagePanelAdapter.
     */
    private fun getComponents(): SparseArray<Fragment>? =
        (panelPager?.adapter as? PackagePanelAdapter)?.components
}
