/*
 * Shows a bottom sheet, or a right-side panel in landscape, for the sponsor seat feature, with two
 * tabs (identity setup and buying a position) hosted as child fragments in fm_layout. Android
 * lifecycle callbacks set up the window, then onViewCreated runs initView, adjustRootLayout and
 * bindClickListeners in that order. Child components call back through EntryViewCallback: they
 * report the enabled state through setEnable, refresh it through refreshStatus, and push or pop an
 * overlay component held in curComponent. While an overlay is attached, the background taps close
 * that overlay instead of the dialog, and the exit, explain and record actions are ignored.
 * Closing the feature asks for confirmation, sends a cancel request, and on success disables the
 * state and dismisses the dialog.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.livebasebiz.sponsor.selectview.InputBottomNewView
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.core.sponsor.bean.CancelSponsorRsp
import com.garvato.core.sponsor.bean.QuerySponsorInfoRsp
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 金主位买排位V2版本入口
 */
class MobileLiveSponsorEntryComponentV2 : BasePopupComponent(), EventCompat, EntryViewCallback {
    /**
     * Overlay component currently shown in placeholder_module above the tabs, or null.
     * attachComponent sets it and removeCurComponent clears it. Several click handlers check it to
     * decide between closing the overlay and acting on the dialog.
     */
    @JvmField
    var curComponent: Component<MvpPresenter<MvpView>, MvpView>? = null
    /**
     * Holds the manager for the exit confirmation dialog. showExitSponsorConfirm dismisses any
     * previous one and replaces it with a new instance bound to the current activity.
     */
    var dialogLinkManager: DialogLinkManager? = null
    //买排位的组件
    var regularComponent: MobileLiveSponsorRegularComponent? = null
    //标识的
    var identityComponent: MobileLiveSponsorIdentityComponent? = null
    //购买排位的标识状态
    @JvmField
    var isEnable = false
    /**
     * Tab shown when the view is built, either IDENTITY_TAB (2) or REGULAR_TAB (1). initView reads
     * it once, so setCurrentTab only affects the first tab if it runs before onViewCreated. After
     * that, updateTabColors keeps it in sync with the selected tab.
     */
    @JvmField
    var currentTab = IDENTITY_TAB


    /**
     * The dialog is not rebuilt for landscape while it is open. Rotating to landscape simply
     * dismisses it, with state loss allowed so the dismissal does not fail after
     * onSaveInstanceState.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.infoTagged(TAG, "#onConfigurationChanged orientation = %d", newConfig.orientation)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时，关闭弹窗
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen, title-less theme, so onCreateDialog can size and place the window
        // itself instead of using the default centered dialog frame.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the window cancel the dialog. Touches on the transparent top_vw and
        // left_vw areas inside the window are handled separately in bindClickListeners.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) // 需要放在setContentView(view)之前，否则会报 Android requestFeature() must be called before adding content 错误
        val window = dialog.window
        if (null != window) {
            // A transparent window background lets the layout's own rounded background drawable,
            // chosen in initView, define the visible shape.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // This branch applies only when the dialog is created in landscape. It builds a
            // right-hand panel as wide as the screen's short side and as tall as the screen,
            // matching the width that adjustRootLayout gives the root content.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setGravity(Gravity.RIGHT)
                window.setWindowAnimations(R.style.DialogAnimationRightSlide)
                val topLen = ScreenUtil.getInstance().shortSide
                window.setLayout(topLen, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.DialogAnimation)
                // In portrait the window spans the full width and wraps its content. The content
                // height itself comes from adjustRootLayout.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Clears the dim flag so the live content behind the panel stays fully visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Resizing the dialog window keeps the bottom input view above the soft keyboard.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Inflates without attaching, because DialogFragment adds the returned view to the dialog
        // itself.
        return inflater.inflate(R.layout.mobile_live_sponsor_entry_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: it creates the tab components and shows the default tab. It
        // also calls setEnable from the arguments, which depends on requireView, so it can only
        // run once the view exists.
        initView()
        adjustRootLayout()
        bindClickListeners()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 调节根布局，根据屏幕方向调整布局位置和大小
     */
    private fun adjustRootLayout() {
        // Applies the same orientation split as onCreateDialog to root_content. In landscape the
        // content is pinned right, matches the parent height, and is as wide as the short side. In
        // portrait it is pinned to the bottom at full width. The parameters are changed only if
        // the parent is a RelativeLayout.
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val rootContent = requireView().findViewById<RelativeLayout>(R.id.root_content)
            if (rootContent != null) {
                val layoutParams = rootContent.layoutParams
                val params: RelativeLayout.LayoutParams? = layoutParams as? RelativeLayout.LayoutParams
                params?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                val topLen = ScreenUtil.getInstance().shortSide
                params?.width = topLen
                if (params != null) {
                    rootContent.layoutParams = params
                }
            }
        } else {
            val rootContent = requireView().findViewById<RelativeLayout>(R.id.root_content)
            if (rootContent != null) {
                val layoutParams = rootContent.layoutParams
                val params: RelativeLayout.LayoutParams? = layoutParams as? RelativeLayout.LayoutParams
                params?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                val topLen = ScreenUtil.getInstance().shortSide
                // Portrait height is 1.23 times the short side. For example, a short side of 1080
                // px gives (1080 × 1.23).toInt() = 1328 px.
                params?.height = (topLen.toFloat() * 1.23).toInt()
                if (params != null) {
                    rootContent.layoutParams = params
                }
            }
        }
    }

    /**
     * 打开规则说明页面
     * 
     * 功能说明：
     * 1. 检查当前是否有其他组件正在显示，避免重复打开
     * 2. 使用阿里巴巴路由框架打开H5页面，显示金主功能规则说明
     * 3. 记录用户点击说明按钮的统计数据
     */
    private fun openExplainPage() {
        // 检查当前是否有其他组件正在显示，避免重复打开
        if (curComponent != null) {
            MLog.info(TAG, "#iv_explain_sponsor mCurComponent is not null!")
            return
        }
        
        // 使用路由框架打开规则说明页面，显示金主功能相关的帮助信息
        val uri =
            "garvato://HalfWindow/openHalfWindow?actUrl=" + "https://web.sponsor.example/investor/rule.html?only=1" + "&ratio=" + 0.815
        // Builds a router URI for a half-window page, with the rule page as actUrl and 0.815 as
        // the ratio parameter. The URI is opened through ARouter from this fragment's context.
        ARouter.getInstance().build(Uri.parse(uri)).navigation(context)
        
        // 统计用户点击说明按钮的行为
        val curChannelId = ChannelApi.Factory.get().currentTopMicId
        val curTopSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        // Reports the explain click, with the current top mic id as aid and the top channel id as
        // sid, both converted to strings. The event codes differ from those used by the record
        // click and the close action.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
            "51735",
            "0002",
            Property().apply {
                putString("aid", "" + curChannelId)
                putString("sid", "" + curTopSid)
            })
    }

    /**
     * 绑定所有点击事件监听器
     * 
     * 功能说明：
     * 1. 处理用户对各个UI组件的点击交互
     * 2. 协调组件间的切换和状态管理
     * 3. 集成统计上报功能，记录用户行为数据
     * 
     * 主要交互流程：
     * - 背景点击：关闭弹窗或返回上级页面
     * - 关闭金主按钮：弹出确认对话框
     * - 说明按钮：打开规则说明H5页面
     * - 记录按钮：打开记录H5页面
     * - Tab切换：在身份设置和位置竞拍之间切换
     */
    private fun bindClickListeners() {
        // 顶部和左侧背景区域点击：关闭弹窗或返回上级页面
        requireView().findViewById<View>(R.id.top_vw)?.setOnClickListener {
            if (curComponent == null) {
                // 无子组件时直接关闭弹窗
                dismissAllowingStateLoss()
            } else {
                // 有子组件时返回上级页面
                removeCurComponent()
            }
        }
        // Behaves exactly like top_vw. Either transparent margin first pops an attached overlay,
        // and only dismisses the dialog when there is no overlay.
        requireView().findViewById<View>(R.id.left_vw)?.setOnClickListener {
            if (curComponent == null) {
                dismissAllowingStateLoss()
            } else {
                removeCurComponent()
            }
        }

        //关闭金主位
        val textView = requireView().findViewById<TextView>(R.id.tv_exit_gameplay)
        if (null != textView) {
            textView.setOnClickListener {
                // With an overlay open, the exit button is ignored, so the confirmation never
                // stacks over a child component.
                if (curComponent != null) {
                    MLog.info(TAG, "#tv_exit_gameplay mCurComponent is not null!")
                    return@setOnClickListener
                }
                showExitSponsorConfirm()
            }
        }
        //说明
        requireView().findViewById<ImageView>(R.id.iv_explain_sponsor)?.setOnClickListener {
            openExplainPage()
        }
        //记录
        requireView().findViewById<TextView>(R.id.tv_open_record)?.setOnClickListener {
            // The same overlay guard as for the explain button. The record page opens through the
            // same half-window route with the same ratio.
            if (curComponent != null) {
                MLog.info(TAG, "#tv_open_record mCurComponent is not null!")
                return@setOnClickListener
            }
            val uri =
                "garvato://HalfWindow/openHalfWindow?actUrl=" + "https://web.sponsor.example/investor/record.html" + "&ratio=" + 0.815
            ARouter.getInstance().build(Uri.parse(uri)).navigation(context)

            //上报
            val curChannelId = ChannelApi.Factory.get().currentTopMicId
            val curTopSid = ChannelApi.Factory.get().currentChannelInfo.topSid
            // Same aid and sid properties as the explain report, under a different event code, so
            // each button's clicks are counted separately.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51735", "0003", Property().apply {
                putString("aid",  "" + curChannelId)
                putString("sid",  "" + curTopSid)
            })
        }
        //底部按钮处理逻辑
        //抢身份
        requireView().findViewById<RelativeLayout>(R.id.grap_identity_layout).setOnClickListener {
            // Swapping the fragment happens before recoloring, and updateTabColors also stores the
            // chosen tab in currentTab. Re-tapping the active tab replaces the fragment with the
            // same instance again.
            showTabFragment(IDENTITY_TAB)
            updateTabColors(IDENTITY_TAB)
        }
        //抢防位
        requireView().findViewById<RelativeLayout>(R.id.regular_position_layout).setOnClickListener {
            showTabFragment(REGULAR_TAB)
            updateTabColors(REGULAR_TAB)
        }
        //防止点击底部穿透，响应点击
        requireView().findViewById<FrameLayout>(R.id.loading_view).setOnClickListener { }

        //提示气泡点击事件
        requireView().findViewById<SponsorGrabBubble>(R.id.sponsor_grab_bubble)?.apply {
            setOnClickListener {
                // Tapping the first-use bubble hides it. initView only makes it visible on the
                // first run.
                requireView().findViewById<SponsorGrabBubble>(R.id.sponsor_grab_bubble).visibility = View.GONE
            }
        }
    }

    /**
     * 显示退出金主位的确认对话框
     * 
     * 功能说明：
     * 1. 显示确认对话框，提醒用户关闭金主位的影响
     * 2. 用户确认后关闭金主位功能
     * 3. 用户取消则返回原界面
     * 
     * 关闭金主位后的影响：
     * - 在"金主位"列表上的用户会被清空
     * - 自动和连续功能也会失效
     * - 用户需要手动重新开启金主位功能
     */
    private fun showExitSponsorConfirm() {
        MLog.info(TAG, "#showExitSponsorConfirm")
        // Any earlier confirmation is dismissed before a new manager is created, so at most one
        // confirmation from this fragment stays open.
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.currentActivity)
        // Checked on the newly created manager, right after the previous one was dismissed.
        if (!dialogLinkManager!!.isDialogShowing) {
            dialogLinkManager?.showDialog(OkCancelDialog("关闭【金主位】\n列表上的用户会清空\n自动和连续功能失效\n下次需要手动开启金主位", "确认关闭", "我再想想", false, object : OkCancelDialogListener {
                override fun onOk() {
                    // The cancel request is sent only on confirm. Cancelling leaves everything as
                    // it was.
                    closeSponsorPlay()
                }

                override fun onCancel() {

                }
            }))
        }

    }

    /**
     * 关闭金主位功能
     * 
     * 功能说明：
     * 1. 调用后端接口关闭金主位
     * 2. 处理关闭结果，成功则关闭弹窗并显示提示
     * 3. 失败则显示错误信息
     * 4. 记录用户关闭金主位的行为统计
     */
    private fun closeSponsorPlay() {
        // 统计用户关闭金主位的行为
        val aid = ChannelApi.Factory.get().currentTopMicId
        val sid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val property = Property()
        property.putString("aid", ""+aid)
        property.putString("sid", ""+sid)
        // The close event is reported before the request is sent, so it is counted whether or not
        // the server accepts it.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51735", "0005", property)
        
        // 调用后端接口关闭金主位
        CoreFactory.getCore(ISponsorCore::class.java).cancelSponsorPlay(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Any? ->
                    if (response is CancelSponsorRsp) {
                        MLog.info(TAG, "#closeSponsorPlay rsp=$response")
                        // A result of 0 counts as success. Any other result leaves the dialog open
                        // and shows the server's "msg" text if extendInfo has one, otherwise
                        // nothing. Responses that are not CancelSponsorRsp are ignored.
                        if (response.result == 0) {
                            // 关闭成功：更新状态、显示提示、清理组件、关闭弹窗
                            setEnable(false)
                            showToast("已关闭")
                            removeCurComponent()
                            dismissAllowingStateLoss()
                        } else {
                            // 关闭失败：显示错误信息
                            response.extendInfo["msg"]?.let { msg ->
                                showToast(msg)
                            }
                        }
                    }
                }, { error: Throwable? -> MLog.error(TAG, error!!.message) })
    }

    private fun showToast(s: String) {
        SingleToastUtil.showToast(s)
    }

    /**
     * 初始化界面组件
     * 
     * 功能说明：
     * 1. 根据屏幕方向设置不同的背景样式
     * 2. 初始化买排位和身份设置两个核心组件
     * 3. 管理新用户引导气泡的显示逻辑
     * 4. 设置默认的Tab页面和组件状态
     * 
     * 横屏和竖屏的布局差异：
     * - 横屏：使用专门的横屏背景资源
     * - 竖屏：使用默认的竖屏背景资源
     */
    private fun initView() {
        // 根据屏幕方向设置对应的背景样式
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏模式：使用横屏专用背景
            requireView().findViewById<RelativeLayout>(R.id.sponsor_bg_container)?.apply {
                setBackgroundResource(R.drawable.lbb_layout_sponsor_shape_landscape)
            }
        } else {
            // 竖屏模式：使用默认背景
            requireView().findViewById<RelativeLayout>(R.id.sponsor_bg_container)?.apply {
                setBackgroundResource(R.drawable.lbb_layout_sponsor_shape)
            }
        }
        
        // 初始化买排位组件，并绑定回调
        regularComponent = MobileLiveSponsorRegularComponent().apply {
            // Both tab components get this fragment as their callback. This is how they reach
            // setEnable, refreshStatus, attachComponent and the shared loading and input views.
            this.setCallback(this@MobileLiveSponsorEntryComponentV2)
        }
        
        // 初始化身份设置组件，并绑定回调
        identityComponent = MobileLiveSponsorIdentityComponent().apply {
            this.setEntryViewCallback(this@MobileLiveSponsorEntryComponentV2)
        }
        
        // 初始化界面状态：更新Tab颜色和显示默认Tab
        updateTabColors(currentTab)
        // On first display, currentTab is IDENTITY_TAB unless setCurrentTab changed it earlier.
        showTabFragment(currentTab)
        
        // 管理新用户引导气泡（金主功能标识）的显示逻辑，只显示一次
        if (!CommonPref.getInstance().getBoolean(PREF_KEY_SHOW_IDENTITY_TIP, false)) {
            // 首次使用：自动打开规则说明页面
            openExplainPage()
            // 显示气泡提示
            requireView().findViewById<SponsorGrabBubble>(R.id.sponsor_grab_bubble)?.apply {
                visibility = View.VISIBLE
            }
            // 标记已显示过，避免重复显示
            CommonPref.getInstance().putBoolean(PREF_KEY_SHOW_IDENTITY_TIP, true)
        } else {
            // 已显示过：隐藏气泡
            requireView().findViewById<SponsorGrabBubble>(R.id.sponsor_grab_bubble)?.apply {
                visibility = View.GONE
            }
        }
        
        // 处理从外部传入的参数（如是否启用等）
        arguments?.let {
            // Bundle.getBoolean returns false when "isEnable" is missing. With arguments but no
            // such key, the exit button is therefore hidden. With no arguments at all, setEnable
            // is not called and the button keeps its layout visibility.
            setEnable(it.getBoolean("isEnable"))
        }
    }

    /**
     * 显示指定的Tab页面
     * 
     * @param tabIndex Tab索引，1=买位置，2=设置身份
     * 
     * 功能说明：
     * 1. 根据Tab索引使用FragmentManager动态加载Fragment
     * 2. 管理两个核心功能页面的切换
     */
    private fun showTabFragment(tabIndex: Int) {
        // 隐藏底部输入组件，避免在Tab切换时显示
        requireView().findViewById<InputBottomNewView>(R.id.view_input)?.hideInput()
        
        // 使用FragmentManager开始事务
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        
        // 根据Tab索引选择对应的Fragment
        if (tabIndex == IDENTITY_TAB && identityComponent != null) {
            // 加载身份设置Fragment
            transaction.replace(R.id.fm_layout, identityComponent!!)
        } else if (tabIndex == REGULAR_TAB && regularComponent != null) {
            // 加载买位置Fragment
            transaction.replace(R.id.fm_layout, regularComponent!!)
        }
        
        // 提交事务，允许状态丢失以避免Fragment生命周期异常
        transaction.commitAllowingStateLoss()
    }

    /**
     * 更新Tab按钮的文字颜色和分隔线显示
     * 
     * @param selectedTab 当前选中的Tab索引
     * 
     * 功能说明：
     * 1. 实现Tab切换的视觉反馈效果
     * 2. 选中状态使用主题色，未选中状态使用半透明色
     * 3. 通过分隔线的显示/隐藏来增强视觉效果
     */
    private fun updateTabColors(selectedTab: Int) {
        // Stores the tab before recoloring. A value other than 1 or 2 is still stored, but leaves
        // the colors and lines unchanged, and showTabFragment commits an empty transaction for it.
        currentTab = selectedTab
        
        if (selectedTab == REGULAR_TAB) {
            // 选中买位置Tab：设置主题色
            requireView().findViewById<TextView>(R.id.regular_position).setTextColor(Color.parseColor("#DEB777"))
            requireView().findViewById<View>(R.id.regular_position_line).visibility = View.VISIBLE
            
            // 未选中身份设置Tab：设置半透明色
            requireView().findViewById<TextView>(R.id.grap_identity).setTextColor(Color.parseColor("#96DEB777"))
            requireView().findViewById<View>(R.id.grap_identity_line).visibility = View.GONE
        } else if (selectedTab == IDENTITY_TAB) {
            // 选中身份设置Tab：设置主题色
            requireView().findViewById<TextView>(R.id.grap_identity).setTextColor(Color.parseColor("#DEB777"))
            requireView().findViewById<View>(R.id.regular_position_line).visibility = View.GONE
            
            // 未选中买位置Tab：设置半透明色
            requireView().findViewById<TextView>(R.id.regular_position).setTextColor(Color.parseColor("#96DEB777"))
            requireView().findViewById<View>(R.id.grap_identity_line).visibility = View.VISIBLE
        }
    }

    /**
     * 设置入口视图的启用状态
     * 
     * @param value 是否启用金主功能
     * 
     * 功能说明：
     * 1. 设置金主功能的启用状态
     * 2. 控制退出按钮的显示/隐藏
     */
    override fun setEnable(value: Boolean) {
        // 更新内部启用状态
        isEnable = value
        // Sets the backing field and then toggles the exit button. This uses requireView, so it
        // may only run while the fragment's view exists. Both initView and async callbacks run it
        // inside that window.
        MLog.info(TAG, "#set isEnable = " + isEnable())
        
        // 根据启用状态控制退出按钮的显示
        if (isEnable()) {
            // 启用状态：显示退出按钮
            requireView().findViewById<TextView>(R.id.tv_exit_gameplay)?.visibility = View.VISIBLE
        } else {
            // 禁用状态：隐藏退出按钮
            requireView().findViewById<TextView>(R.id.tv_exit_gameplay)?.visibility = View.GONE
        }
    }

    /**
     * 刷新金主位状态信息
     * 
     * 功能说明：
     * 1. 从后端获取最新的金主位状态信息
     * 2. 根据状态更新界面显示
     * 3. 处理网络请求异常情况
     */
    override fun refreshStatus() {
        // Asks the sponsor core for the current state on the io scheduler and handles the answer
        // on the main thread. A status of exactly 1 means enabled, and any other value, for
        // example 0 or 2, means disabled. The subscription ends at FragmentEvent.DESTROY, so late
        // responses do not reach setEnable after the fragment is destroyed.
        CoreFactory.getCore(ISponsorCore::class.java).querySponsorInfo(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe({ response: Any? ->
                    if (response is QuerySponsorInfoRsp) {
                        // 根据返回的状态更新启用状态
                        setEnable(response.status == 1)
                    }
                }, { error: Throwable? -> MLog.error(TAG, error!!.message) })
    }

    /**
     * 获取加载视图
     * 
     * @return 加载指示器视图，用于显示操作过程中的加载状态
     */
    override fun getLoadingView(): View {
        // Returns the same loading_view that bindClickListeners gives an empty click listener, so
        // child components can show it while they work and block taps underneath.
        return requireView().findViewById(R.id.loading_view)
    }

    /**
     * 移除当前组件
     * 
     * 功能说明：
     * 1. 移除当前子组件
     * 2. 重置当前组件引用
     * 3. 用于组件切换和状态清理
     */
    override fun removeCurComponent() {
        // 移除当前子组件
        curComponent?.let { component ->
            childFragmentManager.beginTransaction()
                .remove(component)
                .commitAllowingStateLoss()
        }
        // 重置当前组件引用
        curComponent = null
    }

    /**
     * 金主功能是否已启用
     */
    override fun isEnable(): Boolean {
        return isEnable
    }

    /**
     * 获取当前附加的子组件，没有时为null
     */
    override fun getCurComponent(): Component<MvpPresenter<MvpView>, MvpView>? {
        return curComponent
    }

    /**
     * 获取输入框视图
     * 
     * @return 输入组件视图，用于用户输入操作
     */
    override fun getInputView(): InputBottomNewView {
        // Returns the bottom input view shared with the child components. showTabFragment hides
        // its input on every tab switch.
        return requireView().findViewById(R.id.view_input)
    }

    /**
     * 获取弹窗组件实例
     * 
     * @return 弹窗组件实例，用于组件管理
     */
    override fun asPopupComponent(): PopupComponent {
        // Lets callers that only see EntryViewCallback reach this fragment as a PopupComponent.
        return this
    }

    /**
     * 设置当前选中的Tab页面
     * 
     * @param position Tab位置索引，0时使用设置身份Tab
     */
    @Suppress("unused")
    fun setCurrentTab(position: Int) {
        // Maps 0 to IDENTITY_TAB and stores any other value unchanged. For example, 1 selects
        // REGULAR_TAB and 2 selects IDENTITY_TAB.
        if (position == 0) {
            this.currentTab = IDENTITY_TAB
        } else {
            this.currentTab = position
        }
    }

    /**
     * 附加组件到界面
     * 
     * @param component 要附加的组件实例
     * 
     * 功能说明：
     * 1. 将子组件附加到界面上
     * 2. 更新当前组件引用
     * 3. 用于动态添加子组件
     */
    override fun attachComponent(component: Component<MvpPresenter<MvpView>, MvpView>?) {
        // Null is ignored. Otherwise the component becomes curComponent and replaces whatever is
        // in placeholder_module. It stays there until removeCurComponent runs, from a background
        // tap, a successful close, or a child's own call.
        component?.let {
            // 更新当前组件引用
            curComponent = it
            // 将组件添加到界面
            childFragmentManager.beginTransaction()
                .replace(R.id.placeholder_module, it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Tab numbers are arbitrary identifiers, compared only against each other in showTabFragment
     * and updateTabColors. The preference key is read and written once, in initView.
     */
    companion object {
        const val TAG = "MobileLiveSponsorEntryComponentV2"
        // 设置身份Tab的索引
        const val IDENTITY_TAB = 2
        // 买位置Tab的索引
        const val REGULAR_TAB = 1
        // SharedPreferences的key，用于记录新用户提示是否已显示
        const val PREF_KEY_SHOW_IDENTITY_TIP = "SHOW_IDENTITY_TIP"
    }
}
