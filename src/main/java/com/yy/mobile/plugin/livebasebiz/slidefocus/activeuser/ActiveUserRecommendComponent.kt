/*
 * A dialog fragment anchored to the bottom of the screen that shows recommended anchors or
 * activities taken from IActiveUserCore. onCreateDialog sizes the window from the cached
 * recommendation type. onCreateView picks a layout, binds the buttons and then subscribes to
 * recommendation updates, and createAdapter turns each update into a list adapter and adjusts the
 * header. Every dismissal the class starts itself first clears statisticEnabled, so onDismiss
 * reports a content-type click only when the dialog is closed from elsewhere, such as by a touch
 * outside.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.slidefunction.bean.RecommendData
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import tv.athena.util.common.SizeUtils

//底部弹窗，推荐直播间或活动
class ActiveUserRecommendComponent : BasePopupComponent() {

    private var recyclerView: RecyclerView? = null
    private var closeIcon: View? = null
    /**
     * Subscription to recommendation updates. It is replaced on each requestData call and disposed
     * in onDismiss.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Intent extra keys that the cancel button sends to the main activity.
     */
    private val channelExitKey = "CHANNEL_EXIT"
    private val mainTabIdKey = "MAIN_TAB_ID"

    /**
     * Cleared before each dismissal this class starts itself. onDismiss reads it once.
     */
    private var statisticEnabled = true

    /**
     * Set to "1" for the anchor list and "2" for the activity list. The base-tool anchor branch
     * does not set it, so it keeps its previous value there.
     */
    private var sourceType = "1"
    private fun requestData() {
        // Drops any earlier subscription so that only one stream writes to recyclerView.
        RxUtils.dispose(requestDisposable)

        // If the core is missing, the call chain yields null, and no adapter is ever set.
        requestDisposable =
            CoreFactory.getCore(IActiveUserCore::class.java)?.observeRecommendData()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { recommendData ->
                    MLog.info(
                        logTag,
                        "type=${recommendData.type}  activeSize=${recommendData?.activitySourceInfoList?.size} anchorSize=${recommendData?.liveSourceInfoList?.size}"
                    )
                    // createAdapter returns null when it dismisses instead. The safe calls below
                    // then do nothing.
                    val adapter = createAdapter(recommendData)
                    recyclerView?.adapter = adapter

                    // Tapping an item closes the dialog without the onDismiss report. It also
                    // sends event 0014 when the active user is dismissed.
                    adapter?.assignClickCallback {
                        //if isActiveUser, report 51020-0014
                        if (CoreFactory.getCore(IActiveUserCore::class.java).isActiveUserDismissed()) {
                            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
                                LoginUtil.getCurrentUid(),
                                "51020",
                                "0014"
                            )
                        }
                        statisticEnabled = false
                        dismissAllowingStateLoss()
                    }

                    adapter?.notifyDataSetChanged()
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(logTag, "$logTag onCreate")
        // Starts from a full-screen no-title theme; onCreateDialog then narrows the window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // Type 1 (activities) gets a 340dp window and everything else gets 450dp. The type is read
        // only once, so later updates do not resize the dialog.
        if (CoreFactory.getCore(IActiveUserCore::class.java).getRecommendData()?.type == 1) {
            //热播
            dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(340f))
        } else {
            //不感兴趣去逛逛
            dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(450f))
        }
        // Dims the screen behind the dialog to 40%.
        dialog?.window?.let {
            var attr = it.attributes
            attr.dimAmount = 0.4f
            it.attributes = attr
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MLog.info(logTag, "$logTag onCreateView")
        // A dismissed active user gets the base-tool layout; otherwise the component layout is
        // used.
        val v = if (CoreFactory.getCore(IActiveUserCore::class.java)?.isActiveUserDismissed()!!)
            inflater.inflate(R.layout.recommend_pop_basetool_layout, container, false)
        else
            inflater.inflate(R.layout.recommend_pop_component_layout, container, false)
        bindViews(v)
        // Runs after bindViews because the subscriber writes to recyclerView and closeIcon.
        requestData()
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the core to refresh active-user state each time the view is torn down.
        CoreFactory.getCore(IActiveUserCore::class.java).refreshActiveUser()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MLog.info(logTag, "onDismiss")
        if (statisticEnabled) {
            StatisticUtil.reportContentTypeClick(sourceType)
        }
        // Stops updates once the dialog has been dismissed.
        RxUtils.dispose(requestDisposable)
    }

    private fun bindViews(view: View) {
        view.findViewById<View>(R.id.submit_btn)?.apply {
            setOnClickListener { v ->
                statisticEnabled = false
                dismissAllowingStateLoss()
                StatisticUtil.reportRecommendShow()
            }
        }

        // Leaves the channel entirely: it closes the current activity, leaves the channel and
        // returns to the home tab.
        view.findViewById<View>(R.id.cancel_btn)?.apply {
            setOnClickListener { v ->
                statisticEnabled = false
                dismissAllowingStateLoss()
                if (checkActivityValid() && activity != null) {
                    activity?.finish()
                }

                ChannelApi.Factory.get().leaveChannel()

                StatisticUtil.reportPopupShown()
                YYActivityManager.INSTANCE.mainActivity?.let {
                    // CLEAR_TOP together with SINGLE_TOP brings back the existing main activity
                    // and passes it the home tab id and the channel-exit flag. If there is no main
                    // activity, no navigation happens.
                    val intent = Intent(activity, it.javaClass)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra(mainTabIdKey, "/YY5LiveIndex/Home")
                    intent.putExtra(channelExitKey, true)
                    activity?.startActivity(intent)
                }
                // Event 0015 is sent only for a dismissed active user.
                if (CoreFactory.getCore(IActiveUserCore::class.java)?.isActiveUserDismissed()!!) {
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
                        LoginUtil.getCurrentUid(),
                        "51020",
                        "0015"
                    )
                }
            }
        }

        // findViewById may return null, hence the null-safe `this?` inside apply.
        recyclerView = view.findViewById<RecyclerView>(R.id.recycle_content).apply {
            this?.layoutManager = LinearLayoutManager(this@ActiveUserRecommendComponent.context)
        }

        closeIcon = view.findViewById<View>(R.id.close_icn).apply {
            this?.setOnClickListener { v ->
                statisticEnabled = false
                dismissAllowingStateLoss()
            }
        }

        // Sets up the header from the cached data. createAdapter may change it again for each
        // update.
        if (CoreFactory.getCore(IActiveUserCore::class.java).getRecommendData()?.type == 1) {
            closeIcon?.visibility = View.VISIBLE
            view.findViewById<View>(R.id.btn_container)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.title_tv)?.text = "正在热播"
        } else {
            view.findViewById<View>(R.id.btn_container)?.visibility = View.VISIBLE
            closeIcon?.visibility = View.GONE
            view.findViewById<TextView>(R.id.title_tv)?.text = "不感兴趣？周围的人都在看"
        }
    }

    /**
     * Picks the adapter from the type and from whether the matching list is empty. Example: type 0
     * with three anchors and a user who is not dismissed gives AnchorLiveAdapter and sourceType
     * "1". Type 1 with an empty activity list dismisses the dialog and returns null.
     */
    private fun createAdapter(recommendData: RecommendData): AbsRecommendAdapter<*>? {
        var adapter: AbsRecommendAdapter<*>? = null
        // With no context the fragment cannot build an adapter, so it closes quietly.
        if (context == null) {
            statisticEnabled = false
            dismissAllowingStateLoss()
            return adapter
        }

        // The dismissed-user check comes first, so type 0 data for such a user gets the base-tool
        // adapter and no content-type report.
        if (CoreFactory.getCore(IActiveUserCore::class.java)?.isActiveUserDismissed()!!
            && recommendData.type == 0
            && !recommendData.liveSourceInfoList.isEmpty()
        ) {
            closeIcon?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.title_tv)?.text = "这些主播你会喜欢吗？"
            adapter = AnchorLiveBaseToolAdapter(
                context!!,
                recommendData.liveSourceInfoList.toMutableList()
            )

        } else if (recommendData.type == 0 && !recommendData.liveSourceInfoList.isEmpty()) {
            closeIcon?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.title_tv)?.text = "不感兴趣？周围的人都在看"
            sourceType = "1"
            StatisticUtil.reportContentType("1")
            adapter = AnchorLiveAdapter(
                context!!,
                recommendData.liveSourceInfoList.toMutableList()
            )
        } else if (recommendData.type == 1 && !recommendData.activitySourceInfoList.isEmpty()) {
            // Activities show only the close icon and hide the button row.
            closeIcon?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.btn_container)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.title_tv)?.text = "正在热播"
            sourceType = "2"
            StatisticUtil.reportContentType("2")
            adapter = ActiveAdapter(
                context!!,
                recommendData.activitySourceInfoList
            )
        } else {
            // No list matches the type, so there is nothing to show.
            statisticEnabled = false
            dismissAllowingStateLoss()
        }
        return adapter
    }
}
