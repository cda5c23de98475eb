/*
 * Hosts web pages as child fragments of a Component. The pages sit inside one RelativeLayout
 * container that is added to the given root view, and each page is keyed by a caller-supplied tag.
 * openPkWeb checks its inputs and stores the scale. It creates the container on first use, then
 * adds a web fragment unless one with the same prefixed tag already exists. closePkWeb removes one
 * page by tag, and closeAll removes every tag recorded in openedTags. buildLayoutParams sizes the
 * container from a cached screen dimension divided by the scale. release drops the component, root
 * and container references, after which the open and close methods return early.
 */
package com.yy.live.module.pkweb

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.RelativeLayout
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R

class PKWebController(component: Component<*, *>?, rootView: ViewGroup, isLandscape: Boolean) {

    /**
     * Nullable so that release can drop it; openPkWeb, closePkWeb and closeAll each return early
     * when it is null.
     */
    private var component: Component<*, *>? = null

    private var rootView: ViewGroup? = null

    private var isLandscape = false

    private var containerLayout: RelativeLayout? = null

    /**
     * 0 means not yet measured. The first buildLayoutParams call fills it with the screen height
     * in landscape or the screen width in portrait. Later calls reuse that value in both
     * orientations.
     */
    private var containerWidth = 0;

    /**
     * The last scale passed to openPkWeb, 1 when none was given; it divides containerWidth to get
     * the container height.
     */
    private var scale = 1f

    /**
     * Holds the tags without CHILD_TAG_PREFIX. A tag is added when showPkWebFragment starts a new
     * page, removed by closePkWeb and cleared by closeAll.
     */
    private val openedTags = ArrayList<String>()


    init {
        this.component = component
        this.rootView = rootView
        this.isLandscape = isLandscape
    }

    companion object {

        const val TAG = "PKWebController"

        const val CHILD_TAG_PREFIX = "pk_web_center_"

        /**
         * Added to the portrait top margin in buildLayoutParams.
         */
        val TOP_MARGIN = ScreenUtil.getInstance().dpToPx(80)
    }

    /**
     * The container gets the fixed id pk_web_containter, which showPkWebFragment uses as the
     * target of its add transaction. It must therefore be attached before any fragment is added.
     * It is sized with the isLandscape and scale current at creation.
     */
    private fun createContainer() {
        rootView?.apply {
            containerLayout = RelativeLayout(component?.context).apply {
                id = R.id.pk_web_containter
            }
            addView(containerLayout, buildLayoutParams(isLandscape, scale))
        }
    }

    /**
     * Returns after logging when component or its childFragmentManager is null. Otherwise it
     * removes every recorded tag's fragment that is still found and then clears openedTags,
     * including tags whose fragment was already gone.
     */
    fun closeAll() {
        (component ?: return MLog.info(TAG, "closeAll break"))
                .takeIf {
                    it.childFragmentManager != null
                }?.apply {
                    openedTags.forEach { it ->
                        childFragmentManager.findFragmentByTag("$CHILD_TAG_PREFIX$it")?.also {
                            childFragmentManager.beginTransaction()
                                    ?.remove(it)
                                    ?.commitAllowingStateLoss()
                        }
                    }
                }?.let {
                    MLog.info(TAG, "closeAll")
                    openedTags.clear()
                }
                ?: MLog.info(TAG, "closeAll break")
    }

    /**
     * Only drops references: it removes neither the container from rootView nor any fragment. A
     * closeAll made after this only logs, because component is null.
     */
    fun release() {
        component = null
        rootView = null
        containerLayout = null
    }

    /**
     * Rebuilds the container's params with the stored scale. Before the container exists only the
     * flag is stored, and createContainer uses it later.
     */
    fun setLandscape(landscape: Boolean) {
        isLandscape = landscape
        containerLayout?.apply {
            layoutParams = buildLayoutParams(isLandscape, scale)
        }
    }

    /**
     * Does nothing beyond logging when component, its fragment manager or child is null. Otherwise
     * the tag leaves openedTags even when no fragment with it is found.
     */
    fun closePkWeb(child: String?) {
        (component ?: return MLog.info(TAG, "closePKWeb break $child"))
                .takeIf {
                    it.childFragmentManager != null && child != null
                }
                ?.apply {
                    if (child?.also {
                                openedTags.remove(it)
                            } == null) {
                        return@apply
                    }
                    childFragmentManager.findFragmentByTag("$CHILD_TAG_PREFIX$child")
                            ?.also {
                                childFragmentManager.beginTransaction()
                                        ?.remove(it)
                                        ?.commitAllowingStateLoss()
                            }
                            ?: MLog.info(TAG, "closePKWeb not found $child")
                }
                ?: MLog.info(TAG, "closePKWeb break $child")
    }

    /**
     * Returns silently when component, its context, its fragment manager, rootView, tag or webUrl
     * is null. A null scale becomes 1. The scale is stored on every call, but the container is
     * sized only on the first call that creates it. A later open with a new scale therefore
     * resizes nothing until setLandscape runs.
     */
    fun openPkWeb(tag: String?, webUrl: String?, scale: Float?) {
        (component ?: return)
                .takeIf {
                    it.context != null
                }
                ?.apply {
                    if (childFragmentManager == null
                            || rootView == null
                            || tag == null
                            || webUrl == null) {
                        return@apply
                    }
                    this@PKWebController.scale = scale ?: 1f
                    if (containerLayout == null) {
                        createContainer()
                    }
                    showPkWebFragment(tag, webUrl)
                }
    }

    /**
     * Reached only from openPkWeb after component was checked to be non-null.
     */
    private fun showPkWebFragment(tag: String, webUrl: String?) {
        val component = component!!
        //必须先判断，否则会出现重复添加的情况。
        if (component.childFragmentManager.findFragmentByTag("$CHILD_TAG_PREFIX$tag") == null) {
            // The tag is recorded before the fragment is built, so it stays in openedTags even
            // when no fragment ends up being added.
            openedTags.add(tag)
            // When the API or the fragment it creates is null, webFragment stays null, the
            // listeners are skipped and nothing is added.
            val api = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            var webFragment = api?.run {
                createWebViewFragment(webUrl, true, true) as BaseLinkFragment?
            }
            webFragment?.setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {

                override fun onAttach2(fragment: BaseFragment<out MvpPresenter<*>, *>) {

                }

                override fun onSelectedChanged(fragment: BaseFragment<out MvpPresenter<*>, *>?,
                                               isSelected: Boolean) {

                }

                override fun onResume2(fragment: BaseFragment<out MvpPresenter<*>, *>?) {
                }

                override fun onPause2(fragment: BaseFragment<out MvpPresenter<*>, *>?) {
                }

                override fun onStop2(fragment: BaseFragment<out MvpPresenter<*>, *>?) {
                }

                override fun onHiddenChanged2(fragment: BaseFragment<out MvpPresenter<*>, *>,
                                              hidden: Boolean) {

                }

                override fun onDestroy2(fragment: BaseFragment<out MvpPresenter<*>, *>?) {
                    // Clears the captured reference, so an onPageFinished that arrives after
                    // destruction changes no view.
                    webFragment = null
                }

                override fun onDetach3(fragment: BaseFragment<out MvpPresenter<*>, *>?) {
                }

            })
            // Pull-to-refresh is turned off and web events are listened to only when the fragment
            // implements IWebViewFragmentInterface.
            if (webFragment is IWebViewFragmentInterface) {
                (webFragment as IWebViewFragmentInterface).setEnablePullRefresh(false)
                (webFragment as IWebViewFragmentInterface).setWebViewEventLister(object : IWebViewEventListener {
                    override fun changeHeight(height: Int) {

                    }

                    override fun onViewCreated(view: View?) {

                    }

                    override fun onActWebData(data: String?) {

                    }

                    override fun handleBackAction() {

                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) {

                    }

                    override fun onReceivedTitle(view: WebView?, title: String?) {

                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        // Makes the fragment's view visible once the page has finished loading.
                        webFragment?.view?.visibility = View.VISIBLE
                    }

                    override fun onReceivedError(view: WebView?,
                                                 errorCode: Int,
                                                 description: String?,
                                                 failingUrl: String?) {
                        // A load error closes this page through closePkWeb, which removes both its
                        // fragment and its tag.
                        closePkWeb(tag)
                    }

                    override fun createAnim(transit: Int,
                                            enter: Boolean,
                                            nextAnim: Int): Animation? {
                        return null
                    }

                })
            }
            // The fragment is added under the same prefixed tag that the findFragmentByTag check
            // above looks for, which keeps a second open with this tag from adding a duplicate.
            webFragment?.also {
                component.childFragmentManager.beginTransaction()
                        .add(R.id.pk_web_containter, it, "$CHILD_TAG_PREFIX$tag")
                        .commitAllowingStateLoss()
            }
        } else {
            MLog.info(TAG, "web $tag exist!")
        }
    }

    /**
     * The container is containerWidth wide, and its height is ceil(containerWidth / scale). For
     * example, a portrait width of 1080 px and scale 1.5 give 1080 x 720.
     */
    private fun buildLayoutParams(isLandscape: Boolean,
                                  scale: Float): RelativeLayout.LayoutParams {
        var containerHeight: Double
        if (containerWidth == 0) {
            containerWidth = component!!.run {
                if (isLandscape) ResolutionUtils.getScreenHeight(context) else ResolutionUtils.getScreenWidth(context)
            }
        }
        return if (!isLandscape) {
            // containerWidth is an Int divided by a Float, so the ceiling rounds up any fractional
            // pixel.
            containerHeight = Math.ceil((containerWidth / scale).toDouble())
            RelativeLayout.LayoutParams(containerWidth, containerHeight.toInt())
                    .also {
                        // The margin is width * 0.75 + TOP_MARGIN - height * 116/140. With 1080 x
                        // 720 and TOP_MARGIN at 240 px this gives 810 + 240 - 596.57 = 453.43,
                        // truncated to 453.
                        it.topMargin =
                                (containerWidth / (16f / 12) + TOP_MARGIN - containerHeight * 116f / 140).toInt()
                    }
        } else {
            // Landscape uses the same height formula. A width of 1080 px and scale 2 give 540 px,
            // placed centered horizontally and 50 dp above the parent's bottom.
            containerHeight = Math.ceil((containerWidth / scale).toDouble())
            RelativeLayout.LayoutParams(containerWidth, containerHeight.toInt())
                    .also {
                        it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        it.bottomMargin = ScreenUtil.getInstance().dpToPx(50)
                    }
        }
    }

}
