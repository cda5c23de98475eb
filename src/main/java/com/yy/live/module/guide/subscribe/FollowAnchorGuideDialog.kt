/*
 * Shows a bottom popup that invites the viewer to follow an anchor, with the anchor's avatar and
 * name, a tip line and an optional gift line. newInstance packs the config, user and follow
 * callback into the arguments, onCreateDialog reads them back, and onViewCreated fills the views
 * and may start an auto-close timer. The follow button follows at once for a logged-in user;
 * otherwise it opens the login dialog and stops the timer. The login result then reaches
 * onLoginSucceed, onLoginFail or onLoginCancel through the event binder, which is attached in
 * onEventBind.
 */
package com.yy.live.module.guide.subscribe

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.user.UserInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FollowAnchorGuideDialog : BasePopupComponent() {
    /**
     * Read from the arguments in onCreateDialog; while null, onViewCreated skips the tips, the
     * button text and the timer.
     */
    var showData: GuideConfigData? = null
    /**
     * Auto-close timer; it is disposed in onDestroy and when the user must log in first, so the
     * popup stays open during login.
     */
    private var timerDisposable: Disposable? = null
    private var rootView: View? = null
    private var dataFetcher: IDataFetcher? = null
    private var userInfo: UserInfo? = null
    /**
     * Stays 0 unless userInfo is present in onViewCreated; it is the id passed to follow.
     */
    private var anchorUserId = 0L

    companion object {
        const val TAG = "FollowAnchorGuideDialog"
        const val SHOW_DATA_KEY = "SHOW_DATA"
        const val SHOW_USER_KEY = "SHOW_USER"
        const val SHOW_LISTENER_KEY = "SHOW_LISTENER"

        /**
         * dataFetcher and userInfo go in with putSerializable, so both must be Serializable to be
         * stored in the Bundle.
         */
        fun newInstance(
            data: GuideConfigData,
            userInfo: UserInfo,
            dataFetcher: IDataFetcher
        ): FollowAnchorGuideDialog {
            val args = Bundle()
            args.putParcelable(SHOW_DATA_KEY, data)
            args.putSerializable(SHOW_LISTENER_KEY, dataFetcher)
            args.putSerializable(SHOW_USER_KEY, userInfo)
            val fragment = FollowAnchorGuideDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        showData = arguments?.getParcelable(SHOW_DATA_KEY)
        // The non-null casts require both keys in the arguments, as newInstance sets them; a
        // missing value makes the cast throw.
        dataFetcher = arguments?.getSerializable(SHOW_LISTENER_KEY) as IDataFetcher
        userInfo = arguments?.getSerializable(SHOW_USER_KEY) as UserInfo
        MLog.debug(TAG, "onCreateDialog showData: $showData")
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        // Makes the popup full width, anchored to the bottom, animated, with the content behind
        // dimmed to 40%.
        if (window != null) {
            window.setBackgroundDrawableResource(com.yy.union.builtin.R.color.transparent)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setWindowAnimations(com.yy.union.builtin.R.style.DialogAnimation)
            window.setGravity(Gravity.BOTTOM)
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.4f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_follow_anchor_guide_dialog, container, false)
        val followBtn = view.findViewById<TextView>(R.id.tv_follow)
        followBtn.setOnClickListener { followOrLogin() }
        rootView = view
        return view

    }

    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showData?.let {
            val tv1 = requireView().findViewById<TextView>(R.id.tv_tips_1)
            tv1.text = it.floatText
            // guideModel 0 hides the gift line and icon; any other value shows
            // "giftDesc*giftSendNum", e.g. desc "Rose" and num 3 give "Rose*3".
            if (it.guideModel == 0) {
                requireView().findViewById<TextView>(R.id.tv_tips_2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.img_gift_icon).visibility = View.GONE
            } else {
                val tv2 = requireView().findViewById<TextView>(R.id.tv_tips_2)
                tv2.text = "${it.giftDesc}*${it.giftSendNum}"
                requireView().findViewById<TextView>(R.id.tv_tips_2).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.img_gift_icon).visibility = View.VISIBLE
            }

            val button = requireView().findViewById<TextView>(R.id.tv_follow)
            button.text = it.buttonText

            Glide.with(view.context)
                .load(it.giftImage)
                .into(requireView().findViewById<ImageView>(R.id.img_gift_icon))

            // The timer runs only when closeTime is 2 or more: closeTime 5 gives executeTime 6 and
            // a hide after 6 seconds, while closeTime 1 gives 2 and no timer.
            val executeTime = it.closeTime.plus(1)
            if (executeTime > 2) {
                timerDisposable = Flowable.timer(executeTime.toLong(), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        hide()
                    }
            }
        }
        userInfo?.let {
            anchorUserId  = it.userId
            val tvUserName = requireView().findViewById<TextView>(R.id.tv_user_name)
            // A non-empty reserve1 is shown in place of the nickname.
            tvUserName.text = if (!it.reserve1.isNullOrEmpty()) it.reserve1 else it.nickName
            val faceUrl = getHeadUrl(it)
            Glide.with(view.context)
                .load(faceUrl)
                .into(requireView().findViewById<CircleImageView>(R.id.img_head))
        }

        // Reports one HiidoSDK times event each time the view is created.
        HiidoSDK.instance().reportTimesEvent(0, "51053", "0018")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Picks the first non-empty avatar url by size, falling back to the 100x100 one
    private fun getHeadUrl(user: UserInfo): String {
        val headUrl = when {
            !user.iconUrl_100_100.isNullOrEmpty() -> user.iconUrl_100_100
            !user.iconUrl_144_144.isNullOrEmpty() -> user.iconUrl_144_144
            !user.iconUrl_640_640.isNullOrEmpty() -> user.iconUrl_640_640
            else -> user.iconUrl_100_100
        }
        // The chosen URL and iconIndex are combined by FaceHelperFactory into the final avatar
        // URL.
        return FaceHelperFactory.getFaceUrl(headUrl, user.iconIndex)
    }

    /**
     * Logged out, the follow is postponed until the login result arrives through the event binder;
     * logged in, it follows at once and closes. Both paths report a click event.
     */
    private fun followOrLogin() {
        if (!LoginUtil.isLogined()) {
            showLoginDialog()
            timerDisposable?.dispose()
        } else {
            // guideModel falls back to 0 when showData is null.
            dataFetcher?.follow(anchorUserId, showData?.guideModel ?: 0)
            hide()
        }

        HiidoSDK.instance().reportTimesEvent(0, "51053", "0019")
    }

    private fun showLoginDialog(){
        var fragmentApi: BaseFragmentApi? = CoreApiManager.getInstance()?.getApi(BaseFragmentApi::class.java)
        // Requires mContext to be an Activity, or the cast throws.
        fragmentApi?.showLoginDialog(mContext as Activity)
    }

    /**
     * Runs the same follow-and-close as the logged-in path in followOrLogin, once login succeeds.
     */
    fun onLoginSucceed(event: IAuthClient_onLoginSucceed_EventArgs) {
        dataFetcher?.follow(anchorUserId, showData?.guideModel ?: 0)
        hide()
    }

    fun onLoginFail(event: IAuthClient_onLoginFail_EventArgs) {
        hide()
    }

    fun onLoginCancel(event: IAuthClient_onLoginCancel_EventArgs) {
        hide()
    }

    /**
     * The binder is created once and reused, so unbinding and binding again goes through the same
     * proxy.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = FollowAnchorGuideDialogEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private var eventBinder: FollowAnchorGuideDialogEventBinder? = null
}
