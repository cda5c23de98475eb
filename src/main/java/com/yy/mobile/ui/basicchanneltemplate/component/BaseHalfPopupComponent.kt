/*
 * Builds a half-screen popup dialog: a fixed shell layout with a banner slot, a content box and an
 * optional title bar, where subclasses supply the content layout, an optional banner layout, a
 * height type and a title type. onCreate sets a translucent style and onCreateDialog turns the
 * window into a full-screen, undimmed backdrop. onCreateView then wires taps, fills the banner and
 * content, and posts the sizing and the enter animation before handing the content container to
 * the subclass overload. After that, a global layout listener compares the visible window height
 * with a baseline to tell when the soft keyboard is open, and shows or hides the navigation bar to
 * match. Title setters store their values in fields so that calls made before the view exists are
 * applied when the title bar is built.
 */
package com.yy.mobile.ui.basicchanneltemplate.component

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.widget.extend.safelyClicks
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.KeyboardUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.valid.BlankUtil
import com.yy.union.builtin.R

import tv.athena.util.common.ScreenUtils

@DontProguardClass
abstract class BaseHalfPopupComponent : BasePopupComponent() {

    /**
     * contentType values pick the portrait height in initContentViewHW, and any value other than
     * 2, 3 or 4 falls through to 70%; any title type other than TITLE_TYPE_00 shows the title bar.
     */
    companion object {
        /**
         * 70%高度
         */
        const val CONTENT_TYPE_70 = 1

        /**
         * 50%高度
         */
        const val CONTENT_TYPE_50 = 2

        /**
         * 自定义高度
         */
        const val CONTENT_TYPE_CUSTOM = 3

        /**
         * 35%高度
         */
        const val CONTENT_TYPE_LIVE = 4


        /**
         * 不展示标题栏
         */
        const val TITLE_TYPE_00 = 1

        /**
         * 展示标题栏
         */
        const val TITLE_TYPE_01 = 2

        /**
         * 展示标题栏，不使用自定义背景
         */
        const val TITLE_TYPE_02 = 3
    }

    /**
     * Assigned in onCreateView; the keyboard check and computeUsableHeight read it, so they must
     * not run before inflation.
     */
    private lateinit var mRootView: View

    private var bannerLayout: FrameLayout? = null
    private var contentLayout: LinearLayout? = null
    /**
     * The box whose layout params initContentViewHW overwrites with the computed width and height.
     */
    private var ll: LinearLayout? = null

    /**
     * Returning 0 means no custom background, and initContentView then leaves the shell's default.
     */
    open fun getBackgroundResource(): Int {
        return 0
    }

    abstract fun getLayoutResId(): Int

    /**
     * Returning 0 means no banner; hasBanner and the enter animation both key off this value.
     */
    open fun getBannerLayoutResId(): Int {
        return 0
    }

    /**
     * 是否点击遮罩消失弹窗
     * true - 点击后消失
     * false - 点击后不消失
     */
    open fun clickOutsideDismiss(): Boolean {
        // Read on every backdrop tap, so an override can change its answer while the popup is
        // open.
        return true
    }

    /**
     * 内容高度
     */
    abstract val contentType: Int

    /**
     * 自定义高度
     */
    open fun getCustomHeight(): Int {
        // Used only for CONTENT_TYPE_CUSTOM in portrait, and written directly as the layout
        // height, so it must be pixels or a LayoutParams constant.
        return 0
    }

    /**
     * 标题栏类型
     * TITLE_TYPE_00
     * 不展示标题栏
     *
     * TITLE_TYPE_01
     * 展示标题栏
     *
     * TITLE_TYPE_02
     * 展示标题栏，不使用自定义背景
     */
    open fun getTitleType(): Int {
        return TITLE_TYPE_00
    }

    /**
     * 初始化contentView-层级结构如下
     * root -> lLbBanner 广告位
     *      no banner
     * root -> lLBanner广告位 && lLbContent 内容区，页面内容布局
     *      has banner
     *
     */
    open fun onCreateView(inflater: LayoutInflater, container: LinearLayout?, savedInstanceState: Bundle?) {
    }

    /**
     * When true, the dark background and white title colors win over both the title type and
     * getBackgroundResource.
     */
    open fun forceDarkColor(): Boolean {
        return false
    }

    /**
     * Returns null until onCreate has run.
     */
    fun getDialogLinkManager(): DialogLinkManager? {
        return mDialogLinkManager
    }

    private var mDialogLinkManager: DialogLinkManager? = null;

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        mDialogLinkManager = DialogLinkManager(context);
        // A style only affects dialogs created after it is set, so it is set here, before
        // onCreateDialog.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // No system dim is used; the backdrop tint comes from the color_black_20 window background
        // set below.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        hideNavigation(dialog)
        // Repeats the navigation hiding 100 ms later; if handler is null, this second call is
        // skipped.
        handler?.postDelayed({
            hideNavigation(dialog)
        }, 100L)
        // ADJUST_RESIZE makes the visible frame shrink when the keyboard opens, which is the
        // change possiblyResizeChildOfContent measures; STATE_HIDDEN keeps the keyboard closed on
        // open.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        dialog.window?.setBackgroundDrawableResource(R.color.color_black_20)
        // Because the window fills the screen, backdrop taps land on mRootView, where
        // clickOutsideDismiss is applied.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        return dialog
    }

    /**
     * In landscape the window always goes full screen; the navigation bar is hidden only on
     * devices that have one, with NOT_FOCUSABLE set before the visibility change and cleared right
     * after it.
     */
    private fun hideNavigation(dialog: Dialog?) {
        if (ScreenUtils.isLandscape()) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        val isNavigationBarAvailable = ScreenUtil.isNavigationBarAvailable(dialog?.context)
        if (!isNavigationBarAvailable) {
            return
        }
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog?.window?.decorView?.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Reverses hideNavigation while the keyboard is up and copies the host activity's navigation
     * bar color onto the dialog.
     */
    private fun showNavigation(dialog: Dialog?) {
        if (!ScreenUtil.isNavigationBarAvailable(dialog?.context)) {
            return
        }
        dialog?.window?.decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
        activity?.window?.navigationBarColor?.let {
            dialog?.window?.setNavigationBarColor(it)
        }
    }

    /**
     * 重写高度
     */
    private fun initContentViewHW(root: View) {
        // Deferred with post so that sizing and the enter animation run after the view is
        // attached; the banner and content fields are non-null by then because onCreateView set
        // them first.
        root.post {
            //不同类型的内容区域宽度设置
            val customH = when {
                ScreenUtils.isLandscape() -> {
                    if (contentType == CONTENT_TYPE_LIVE) {
                        ScreenUtils.getScreenHeight() * 4 / 5
                    } else {
                        ScreenUtils.getScreenHeight()
                    }
                }
                else -> {
                    //默认LayoutParams.MATCH_PARENT
                    WindowManager.LayoutParams.MATCH_PARENT
                }
            }
            //不同类型的内容区域高度设置
            val customH1 = when {
                ScreenUtils.isLandscape() -> {
                    //横屏UI不去适配高度
                    WindowManager.LayoutParams.MATCH_PARENT
                }
                contentType == CONTENT_TYPE_CUSTOM -> {
                    getCustomHeight()
                }
                contentType == CONTENT_TYPE_50 -> {
                    //50%高度
                    (getScreenHeight() * 0.5).toInt()
                }
                contentType == CONTENT_TYPE_LIVE -> {
                    (getScreenHeight() * 0.35).toInt()
                }
                else -> {
                    //70%高度
                    (getScreenHeight() * 0.7).toInt()
                }
            }

            ll?.layoutParams?.height = customH1
            ll?.layoutParams?.width = customH

            startShowAnimation(bannerLayout!!, contentLayout!!)
        }
    }

    //获取屏幕高度-排除statusBar状态栏高度
    private fun getScreenHeight(): Int {
        return (ScreenUtils.getScreenHeight() - ScreenUtil.getStatusBarHeight())
    }

    /**
     * Landscape slides in from the right and portrait pushes up, with one Animation object shared
     * by both views.
     */
    private fun startShowAnimation(bannerLayout: View, contentLayout: View) {
        val inputInAnimation = if (ScreenUtils.isLandscape()) {
            AnimationUtils.loadAnimation(
                context,
                R.anim.right_in_anim_quick
            )
        } else {
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_dialog_push_up
            )
        }
        contentLayout.startAnimation(inputInAnimation)
        contentLayout.visibility = View.VISIBLE

        // Matches initBanner, which inflates a banner only in portrait, so an empty banner is
        // never revealed.
        if (hasBanner() && !ScreenUtils.isLandscape()) {
            bannerLayout.startAnimation(inputInAnimation)
            bannerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Cached title state that initTitleLayout applies when the bar is built; blank strings and a 0
     * resource mean "keep the layout's default".
     */
    private var mTitleText :String = "";
    private var mLeftIconVisible :Boolean = false;
    private var mRightIconVisible :Boolean = false;
    private var mRightText :String = "";
    private var mRightRes: Int = 0;

    /**
     * 标题栏view
     */
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null
    private var llRight: FrameLayout? = null
    private var rImg:ImageView? = null
    private var rText:TextView? = null

    /**
     * Returns null before onCreateView has run.
     */
    fun getTitleRightView():FrameLayout?{
        return llRight;
    }


    /**
     * Final so that subclasses build their views through the LinearLayout overload, which runs
     * last and so finds its content view already added, the title already set up and sizing
     * already posted.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.layout_base_half_popup, container, false)

        bannerLayout = mRootView.findViewById(R.id.l_banner)
        contentLayout = mRootView.findViewById(R.id.l_content)
        ll = mRootView.findViewById(R.id.ll)

        // Throws if the shell layout lacks these ids.
        val banner = bannerLayout!!
        val content = contentLayout!!

        initRootViewClick(mRootView, banner, content)
        initBanner(inflater, banner) // 初始化广告栏
        initContentView(inflater, content) // 初始化内容区
        initContentViewHW(mRootView) // 横竖屏适配

        onCreateView(inflater, contentLayout, savedInstanceState)

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after every layout pass, including the size changes caused by ADJUST_RESIZE.
        mRootView.viewTreeObserver
            .addOnGlobalLayoutListener {
                possiblyResizeChildOfContent()
            }
    }

    /**
     * Starting at 0 forces the first pass through the check; usableHeightSansKeyboard is captured
     * once, from the root height, and then kept as the baseline.
     */
    private var usableHeightPrevious: Int = 0
    private var usableHeightSansKeyboard = 0
    private fun possiblyResizeChildOfContent() {
        val usableHeightNow: Int = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            if (usableHeightSansKeyboard == 0) {
                usableHeightSansKeyboard = mRootView.getHeight();
            }

            // With a baseline of 2000, a visible height of 1200 gives 800 > 500, so the keyboard
            // counts as showing; 1900 gives 100, so it counts as hidden.
            val heightDifference: Int = usableHeightSansKeyboard - usableHeightNow
            // 可用高度减少超过四分之一时视为软键盘弹出
            if (heightDifference > usableHeightSansKeyboard / 4) {
                mKeyboardShowing = true
                showNavigation(dialog)
            } else {
                mKeyboardShowing = false
                hideNavigation(dialog)
            }
            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * Height of the visible window frame, which shrinks by the area the keyboard covers.
     */
    private fun computeUsableHeight(): Int {
        val rect = Rect()
        mRootView.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    /**
     * Read by the backdrop tap handler, so the first tap while typing only closes the keyboard.
     */
    private var mKeyboardShowing = false

    private fun initBanner(inflater: LayoutInflater, bannerLayout: ViewGroup) {
        if (hasBanner()) {
            if (!ScreenUtils.isLandscape()) {
                // Inflating with a null parent drops the layout_ attributes on the banner layout's
                // root.
                val bannerView = inflater.inflate(getBannerLayoutResId(), null)
                bannerLayout.addView(bannerView)
            }
        }
    }

    private fun hasBanner(): Boolean {
        return getBannerLayoutResId() != 0
    }

    private fun initContentView(inflater: LayoutInflater, contentLayout: ViewGroup) {
        val contentView = inflater.inflate(getLayoutResId(), null)
        // The title views live in the shell's content box, so the title is set up before the
        // subclass content is appended below it.
        initTitleLayout(contentLayout) // 初始化标题栏和关闭按钮
        contentLayout.addView(contentView)
        if (forceDarkColor()) {
            contentLayout.setBackgroundResource(R.drawable.bg_half_popup_dark)
        } else {
            // TITLE_TYPE_02 deliberately keeps the shell's default background, even when
            // getBackgroundResource is non-zero.
            if (getTitleType() == TITLE_TYPE_02) {
            } else if (getBackgroundResource() != 0) {
                contentLayout.setBackgroundResource(getBackgroundResource())
            }
        }
    }

    private fun initRootViewClick(root: View, banner: View, content: View) {
        root.setOnClickListener {
            if (mKeyboardShowing) {
                KeyboardUtils.hideKeyboard(it)
            } else {
                if (clickOutsideDismiss()) {
                    hide()
                }
            }
        }
        // 拦截广告位和内容区的点击，避免触发遮罩点击
        banner.setOnClickListener {

        }
        content.setOnClickListener {

        }
    }


    private fun initTitleLayout(contentLayout: ViewGroup) {
        ivClose = contentLayout.findViewById(R.id.iv_close)
        tvTitle = contentLayout.findViewById(R.id.tv_title)
        llRight = contentLayout.findViewById(R.id.ll_right)
        rImg = contentLayout.findViewById(R.id.iv_right)
        rText = contentLayout.findViewById(R.id.tv_right)
        when (getTitleType()) {
            // l_title keeps the visibility it has in the layout.
            TITLE_TYPE_00 -> { // 不展示标题栏
            }
            else -> { //展示标题栏
                contentLayout.findViewById<View>(R.id.l_title).visibility = View.VISIBLE
                // hide() is the default action of the back button; call
                // setTitleLeftBtnClickListener after view creation to override it.
                setTitleLeftBtnClickListener {
                    hide()
                }

                if (forceDarkColor()) {
                    context?.resources?.getColor(R.color.color_white_90)?.let {
                        tvTitle?.setTextColor(it)
                    }
                    context?.resources?.getColor(R.color.color_white_60)?.let {
                        rText?.setTextColor(it)
                    }
                    ivClose?.setImageResource(R.drawable.ic_tittle_back_dark)
                    // The dark refresh icon is used only when no custom right icon is cached; a
                    // cached one is applied at the end anyway.
                    if (mRightRes == 0){
                        rImg?.setImageResource(R.drawable.ic_tittle_refrash_dark)
                    }
                }else{
                    if (getTitleType() == TITLE_TYPE_02) {
                        context?.resources?.getColor(R.color.color_t1)?.let {
                            tvTitle?.setTextColor(it)
                        }
                        context?.resources?.getColor(R.color.color_t2)?.let {
                            rText?.setTextColor(it)
                        }
                        ivClose?.setImageResource(R.drawable.ic_tittle_back)
                        rImg?.setImageResource(R.drawable.ic_tittle_refrash)
                    }
                }

                // Cached values are applied last so that they override the themed defaults set
                // above.
                if (!BlankUtil.isBlank(mTitleText)) tvTitle?.setText(mTitleText)
                if (mLeftIconVisible) ivClose?.visibility = View.VISIBLE else ivClose?.visibility = View.GONE
                if (mRightIconVisible) llRight?.visibility = View.VISIBLE else llRight?.visibility = View.GONE
                if (!BlankUtil.isBlank(mRightText)) rText?.setText(mRightText)
                if (mRightRes != 0){
                    rImg?.setImageResource(mRightRes)
                }
            }
        }
    }

    /*******************************************-title-方法提供-*********************************************/
    /**
     * 设置标题
     */
    public fun setTitle(title: String) {
        this.mTitleText = title
        tvTitle?.text = title
    }

    /**
     * 设置LeftBtnClickListener
     */
    public fun setTitleLeftBtnClickListener(listener: View.OnClickListener) {
        // Has no effect before the view exists, because ivClose is still null.
        ivClose?.safelyClicks(1000L) {
            listener.onClick(it)
        }
    }

    /**
     * 设置LeftBtn
     */
    public fun setTitleLeftBtnVisible(visible: Boolean) {
        mLeftIconVisible = visible
        if (visible) ivClose?.visibility = View.VISIBLE else ivClose?.visibility = View.GONE
    }

    /**
     * 设置RightBtnClickListener
     */
    public fun setTitleRightBtnClickListener(listener: View.OnClickListener) {
        llRight?.safelyClicks(1000L) {
            listener.onClick(it)
        }
    }

    /**
     * 设置RightBtn
     */
    public fun setTitleRightBtnVisible(visible: Boolean) {
        mRightIconVisible = visible
        if (visible) llRight?.visibility = View.VISIBLE else llRight?.visibility = View.GONE
    }

    /**
     * 设置右侧文本
     */
    public fun setTitleRightText(text: String){
        mRightText = text
        rText?.setText(text)
    }

    /**
     * Not cached, unlike the text, so it only works after the view exists and is not reapplied
     * when the view is rebuilt.
     */
    public fun setTitleRightTextVisible(visible: Boolean){
        if (visible) rText?.visibility = View.VISIBLE else rText?.visibility = View.GONE
    }

    /**
     * 设置右侧icon RES
     */
    public fun setTitleRightIconResource(res: Int){
        mRightRes = res
        rImg?.setImageResource(res)
    }

    /**
     * Not cached either, so it only takes effect once rImg has been found.
     */
    public fun setTitleRightImgVisible(visible: Boolean){
        if (visible) rImg?.visibility = View.VISIBLE else rImg?.visibility = View.GONE
    }

    /*******************************************-banner-方法提供-*********************************************/
    /**
     * 广告点击事件
     */
    public fun setBannerClickListener(listener: View.OnClickListener){
        // Only takes effect after onCreateView has set bannerLayout.
        bannerLayout?.safelyClicks(1000L) {
            listener.onClick(it)
        }
    }

}
