/*
 * Shows a moment list whose first row is a login card. After the view exists, initView wires the
 * adapter and the refresh layout, and initMomentPlugin activates a plugin. On success it registers
 * a moment page with YYStore. That page's UI object reads the shared adapter, the recycler view
 * and the momentUiHelper streams, sends moments back through setMomentItems, and passes status
 * calls to this fragment. The refresh listener, the reload listener and the plugin callback all
 * call requestRefresh on momentUiHelper. Any no-data state replaces the status area with
 * FollowMomentNeedLoginFragment.
 */
package com.yy.mobile.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.trello.rxlifecycle3.components.support.RxFragment
import com.yy.immersion.ImmersionBar
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.ui.IDataStatus
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.OnVisibleChangeFragment
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreManager
import com.garvato.core.moment.MomentCategory
import com.garvato.core.moment.MomentInfo
import com.garvato.core.moment.request.MomentFrom
import com.garvato.core.moment.request.MomentPageRegisterAction
import com.garvato.core.moment.request.MomentUiHelper
import com.garvato.core.moment.request.MultiTypeMomentPageUi
import com.garvato.core.moment.request.RefreshLoadMoreMomentPageUi
import com.garvato.core.moment.request.StatisticMomentPageUi
import com.garvato.core.moment.request.StatusMomentPageUi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class FollowMomentNeedLoginFragmentV2 : OnVisibleChangeFragment() {

    private var topImageView: ImageView? = null

    private val momentUiHelper = MomentUiHelper()
    private val adapter = MultiTypeAdapter()
    /**
     * Holds the plugin activation subscription, so a later initMomentPlugin call can dispose it
     * first.
     */
    private var disposable: Disposable? = null

    // Places the top image below the title bar, and below the status bar in immersive mode.
    private fun updateTopMargin() {
        if (activity == null) return
        val margin = if (ImmersionBar.g()) {
            ScreenUtil.getStatusBarHeight() + ScreenUtil.getInstance().dpToPx(44)
        } else {
            ScreenUtil.getInstance().dpToPx(44)
        }
        topImageView?.let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_moment_need_login_v2, container, false)
        topImageView = view.findViewById(R.id.noLoginTopIv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initMomentPlugin()
        CoreManager.getHiidoStatisticCore().sendEventStatistic("55027", "0019")
    }

    private fun initMomentPlugin() {
        // Disposing first leaves at most one pending activation when this is called again.
        // Failures go to RxUtils.errorConsumer, logged under TAG.
        RxUtils.dispose(disposable)
        disposable = PluginUpdateProxy.activePluginById("37")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The page is registered before requestRefresh, so the page's UI object is already
                // registered when the refresh is asked for. Both calls run on the main thread
                // because of observeOn.
                loadMomentPage()
                momentUiHelper.requestRefresh()
            }, RxUtils.errorConsumer(TAG, "initMomentPlugin fail"))
    }


    /**
     * A reused backing list; setMomentItems clears and refills it instead of building a new one.
     */
    private var items: Items = Items()

    /**
     * Must run after onCreateView has returned a view, because view!! throws otherwise;
     * onViewCreated calls it before anything else.
     */
    private fun initView() {
        // There are two row types: the login card, whose button opens /Login/Main and logs event
        // 0020, and ItemSpaceItem rows.
        adapter.register(FollowMomentNeedLoginItem::class.java, FollowMomentNeedLoginViewBinder {

            ARouter.getInstance().build("/Login/Main").navigation(context)
            CoreManager.getHiidoStatisticCore().sendEventStatistic("55027", "0020")
        })
        adapter.register(ItemSpaceItem::class.java, ItemSpaceViewBinder())
        view!!.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.apply {
            i(false)
            // Of the two callbacks, only a does anything: it requests a refresh through
            // momentUiHelper. b is left empty.
            setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {

                override fun b(refreshlayout: RefreshLayout) {
                }

                override fun a(refreshlayout: RefreshLayout) {
                    momentUiHelper.requestRefresh()
                }
            })
        }
    }


    override fun showNetworkErr() {
        super.showNetworkErr()
        SingleToastUtil.showToast("showNetworkErr")
    }

    /**
     * On this page the empty state is the login prompt, not an empty view; the (Int, CharSequence)
     * overload below does the same.
     */
    override fun showNoData() {
        showLoginFragment()
    }

    // Shows the login prompt in the status area instead of the empty view.
    private fun showLoginFragment() {
        // Returns early when the activity is not valid or the view is gone, because the
        // transaction needs a live host and a container.
        if (!checkActivityValid()) {
            return
        }
        view ?: return
        val statusView = view?.findViewById<View>(R.id.status_layout)
        // replace needs a container with a real id, so a layout without one (View.NO_ID is -1) is
        // skipped.
        statusView?.let { layout ->
            if (layout.id > 0) {
                val loginFragment = FollowMomentNeedLoginFragment.newInstance()
                layout.setBackgroundColor(resources.getColor(android.R.color.transparent))
                // replace swaps out whatever is already in the container, so repeated no-data
                // calls do not stack prompts. commitAllowingStateLoss avoids the exception a plain
                // commit throws after state is saved.
                childFragmentManager.beginTransaction()
                    .replace(layout.id, loginFragment, "STATUS_TAG")
                    .commitAllowingStateLoss()
            }
        }
    }


    override fun showNoData(drawable: Int, charSequence: kotlin.CharSequence) {
        showLoginFragment()
    }


    /**
     * Rebuilds the whole list with the login card at position 0. For example, three moments give
     * four items: the card, then moments 1 to 3. notifyDataSetChanged then redraws every row.
     */
    private fun setMomentItems(momenks: kotlin.collections.List<MomentInfo>) {
        items.clear()
        items.add(FollowMomentNeedLoginItem())
        items.addAll(momenks)
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }


    /**
     * Registers the page with YYStore. Its UI object reaches views through view!!, so those calls
     * throw once the fragment's view is destroyed.
     */
    private fun loadMomentPage() {

        YYStore.INSTANCE.registerProcessor(MomentPageRegisterAction(ui = object : MultiTypeMomentPageUi, StatisticMomentPageUi, RefreshLoadMoreMomentPageUi, StatusMomentPageUi, IDataStatus {
            override fun getRecyclerView(): RecyclerView {
                return view!!.findViewById(R.id.recycler_view)
            }

            override fun getAdapterSingle(): Single<MultiTypeAdapter> {
                return momentUiHelper.toSingle(adapter)
            }

            override fun getFragment(): RxFragment {
                return this@FollowMomentNeedLoginFragmentV2
            }

            // Clears any loading or error state before the items are replaced, so the list is
            // visible.
            override fun showMoments(integers: List<MomentInfo>) {
                MLog.info(TAG, "showMoment:$integers")
                hideStatus()
                setMomentItems(integers)
            }

            override fun setLoadMoreEnabled(enable: Boolean) {
                view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.apply {
                    o()
                }
            }

            override fun hasMore(): Boolean {
                return isFragmentVisible()
            }

            override fun setRefreshEnabled(enable: Boolean) {

            }

            override fun observeRefresh(): Observable<Boolean> {
                return momentUiHelper.observeLoadMore()
            }

            override fun observeLoadMore(): Observable<Boolean> {
                return momentUiHelper.observeRefresh()
            }

            override fun refreshResult(): Single<Boolean> {
                return momentUiHelper.firstRefresh()
            }

            override fun getMomentFrom(): MomentFrom {
                return MomentFrom.FollowMoment
            }

            // Refresh status follows the fragment's visibility changes, as reported by
            // observeVisibleChange.
            override fun refreshStatus(): Observable<Boolean> {
                return observeVisibleChange()
            }

            // The remaining methods delegate to the fragment's own status methods. So the
            // no-argument and (Int, CharSequence) showNoData calls reach the overrides above and
            // show the login prompt, and showNetworkErr also shows its toast.
            override fun showLoading(): Unit = this@FollowMomentNeedLoginFragmentV2.showLoading()

            override fun showLoading(imgRes: Int, textRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showLoading(imgRes, textRes)

            override fun showLoading(container: View): Unit = this@FollowMomentNeedLoginFragmentV2.showLoading(container)

            override fun showLoading(container: View, imgRes: Int, textRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showLoading(container, imgRes, textRes)

            override fun showNoData(): Unit = this@FollowMomentNeedLoginFragmentV2.showNoData()

            override fun showNoData(imgRes: Int, textRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showNoData(imgRes, textRes)

            override fun showNoData(reloadRes: Int, title: CharSequence): Unit = this@FollowMomentNeedLoginFragmentV2.showNoData(reloadRes, title)
            override fun showNoData(container: View, imgRes: Int, textRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showNoData(container, imgRes, textRes)
            override fun showNoData(container: View, imgRes: Int, title: CharSequence): Unit = this@FollowMomentNeedLoginFragmentV2.showNoData(container, imgRes, title)
            override fun showNoData(container: View, imgRes: Int, title: CharSequence, listener: View.OnClickListener?): Unit = this@FollowMomentNeedLoginFragmentV2.showNoData(container, imgRes, title, listener)
            override fun showNoDataWithBtn(drawable: Int, btnText: String?, title: String?, listener: View.OnClickListener?): Unit = this@FollowMomentNeedLoginFragmentV2.showNoDataWithBtn(drawable, btnText, title, listener)

            override fun showNetworkErr(): Unit = this@FollowMomentNeedLoginFragmentV2.showNetworkErr()
            override fun showNoMobileLiveData(): Unit = this@FollowMomentNeedLoginFragmentV2.showNoMobileLiveData()
            override fun showPageError(reloadRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showPageError(reloadRes)
            override fun showPageError(parent: View, reloadRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showPageError(parent, reloadRes)
            override fun showPageLoading(): Unit = this@FollowMomentNeedLoginFragmentV2.showPageLoading()
            override fun showReload(): Unit = this@FollowMomentNeedLoginFragmentV2.showReload()
            override fun showReload(imgRes: Int, textRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showReload(imgRes, textRes)
            override fun showReload(container: View, imgRes: Int, textRes: Int): Unit = this@FollowMomentNeedLoginFragmentV2.showReload(container, imgRes, textRes)
            override fun getLoadListener(): View.OnClickListener? = this@FollowMomentNeedLoginFragmentV2.getLoadListener()
            override fun getLoadMoreListener(): View.OnClickListener? = this@FollowMomentNeedLoginFragmentV2.getLoadMoreListener()
            override fun getNoMobileLiveDataListener(): View.OnClickListener? = this@FollowMomentNeedLoginFragmentV2.getNoMobileLiveDataListener()
            override fun hideStatus(): Unit = this@FollowMomentNeedLoginFragmentV2.hideStatus()

            override fun showFragment(fragment: Fragment): Unit = this@FollowMomentNeedLoginFragmentV2.showFragment(fragment)

        }, momentCategory = MomentCategory.RecommendMomentList().apply {
            isModule = true
        }))
    }


    /**
     * Calls i() on the refresh layout; through view!! it throws when the fragment has no view.
     */
    fun finishRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.apply {
            i()
        }
    }

    /**
     * Each call builds a new listener that requests a refresh through momentUiHelper; the page
     * UI's getLoadListener returns it.
     */
    override fun getLoadListener(): View.OnClickListener {
        return View.OnClickListener {
            momentUiHelper.requestRefresh()
        }
    }


    companion object {

        /**
         * Log tag for the plugin failure message and the showMoments log.
         */
        const val TAG = "FollowMomentNeedLoginFragmentV2"

        fun newInstance(): FollowMomentNeedLoginFragmentV2 {
            return FollowMomentNeedLoginFragmentV2()
        }
    }
}
