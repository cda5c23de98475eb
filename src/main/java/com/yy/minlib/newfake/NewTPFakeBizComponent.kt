/*
 * Builds a live-room front page from several view holders and view models, then keeps it in step
 * with LiveData from the fake data manager and the bottom-bar, anchor and chat view models. Join
 * and status streams are observed through a private MiniLifecycleRegistry that lives until
 * onDestroy. The bottom-bar and chat streams are bound to the fragment, and one loading stream is
 * bound to its view lifecycle. A slide layout and the clarity button move a drawer in and out;
 * while loadingState is not true, the drawer is moved to the root view and the slide layout is
 * dropped. The close button closes the schema page, leaves the channel and finishes the activity.
 */
package com.yy.minlib.newfake

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.fake.FastClickListener
import com.yy.minlib.fake.chat.MinChatInputDialogFragment
import com.yy.minlib.fake.observable.MiniLifecycleRegistry
import com.yy.minlib.newfake.anchor.LiveAnchorInfoHolder
import com.yy.minlib.newfake.anchor.NewTPAnchorAreaInfoViewModel
import com.yy.minlib.newfake.audience.AudienceListAdapter
import com.yy.minlib.newfake.audience.AudienceViewHolder
import com.yy.minlib.newfake.bottom.BottomViewHolder
import com.yy.minlib.newfake.bottom.NewTPBottomViewModel
import com.yy.minlib.newfake.case1.SandwichViewHolder
import com.yy.minlib.newfake.chat.FakePublicChatViewModel
import com.yy.minlib.newfake.personal.newtpl.NewTPFakeOfficialInfoCard
import com.yy.minlib.newfake.personal.newtpl.NewTPFakePersonalCard
import com.yy.minlib.newfake.slidlayout.ISlideListener
import com.yy.minlib.newfake.slidlayout.NewTpSlideLayout
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import tv.athena.util.toast.ToastUtil

/**
 * Implements ISlideListener so that slideLayout can report its slide progress to onSlideOffset
 * once the listener is assigned in observeBottomViewModels.
 */
class NewTPFakeBizComponent : Fragment(), ISlideListener {
    companion object {
        const val TAG = "NewTPFakeBizComponent"

        // Key for the template id.
        const val TEMPLATE_ID_KEY = "mTemplateIdKey"

        /**
         * onCreate reads this template id back from the arguments, so fragments built any other
         * way end up with an empty templateId.
         */
        fun newInstance(tpl: String): NewTPFakeBizComponent {
            val args = Bundle()
            args.putString(TEMPLATE_ID_KEY, tpl)
            val fragment = NewTPFakeBizComponent()
            fragment.arguments = args
            return fragment
        }
    }

    private var dialogManager:DialogManager? = null

    private var slideLayout  :NewTpSlideLayout?=null

    /**
     * True only while an activity is attached and is neither finishing nor destroyed; a detached
     * fragment yields false, and the close-button sequence is then skipped.
     */
    private fun isActivityAlive() = activity?.let {
        it.isFinishing == false && it.isDestroyed == false
    } ?: false


    /**
     * Owns the observers on joinResponse and statusFlag, which stay active until onDestroy calls
     * destroyObservers rather than ending with the view.
     */
    private val lifecycleRegistry = MiniLifecycleRegistry()

    /**
     * Built on the first visibleLiveData emission and reused after that; cancelled and cleared in
     * onDestroy.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Becomes true once the entrance animation starts, so later visibility emissions only log;
     * onDestroy is the only place that resets it.
     */
    private var isChatInputShown = false

    /**
     * Resolved on first access; if there is no context or provider at that moment, the lazy value
     * stays null for the rest of the fragment's life and all chat setup and detach calls do
     * nothing.
     */
    private val chatViewModel by lazy {
        context?.let {
            ViewModelProviders.getViewModelProvider(it)?.get(
                FakePublicChatViewModel::class.java
            )
        }
    }

    private var templateId = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogManager = DialogManager(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give an empty string.
        templateId = arguments?.getString(TEMPLATE_ID_KEY, "") ?: ""

        //join
        NewTPFakeDataManager.joinResponse.observe(lifecycleRegistry, Observer<RspJoinChannel> { rspJoinChannel ->
            MLog.info(TAG, "join channel $rspJoinChannel")
            // The channel-join report goes out only when AthChannel.sid is positive and a response
            // arrived; the templateId used here comes from the response extension and shadows the
            // fragment field.
            if (AthChannel.sid > 0 && rspJoinChannel != null) {
                val topSid = rspJoinChannel.topSid
                val subSid = rspJoinChannel.subSid
                val templateId = rspJoinChannel.extension?.templateId ?: ""
                ChannelHelper.joinChannelSuccessSimple(
                    topSid,
                    subSid,
                    templateId,
                    rspJoinChannel.isSuccess(),
                    "entrance"
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MLog.debug(TAG, "onCreateView")
        return inflater.inflate(R.layout.newtp_fragment_fake_biz_component, container, false)
    }


    /**
     * Resets the shared data source, drops the registry observers and stops any running animation,
     * so nothing keeps firing into a dead fragment.
     */
    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        super.onDestroy()
        //释放数据源
        FakeDataManagerProxy.reset()
        //释放生命周期liveData
        lifecycleRegistry.destroyObservers()
        animatorSet?.cancel()
        animatorSet = null
        isChatInputShown = false
    }

    override fun onDestroyView() {
        //释放child fragment manager.
        chatViewModel?.detach(childFragmentManager)
        // The chat view model is detached from childFragmentManager before super.onDestroyView
        // runs.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each init step looks up containers in the inflated view through requireView, so these
        // calls must stay in onViewCreated or later.
        initAnchorInfo()
        initAudienceView()
        initPublicChatView()
        handleDebugSandwich()
        observeViewChanged()
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            MLog.info(TAG, "exit button click")
            if (isActivityAlive()) {
                // Order on exit: close the schema page, leave the channel using AthChannel.sid for
                // both ids, clear the channel LiveData, then finish the activity.
                DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)
                    .closeSchemaPage(activity)
                //退出频道
                ChannelHelper.leaveChannel(
                    AthChannel.sid,
                    AthChannel.sid,
                    false,
                    "entrance"
                )
                //退出频道liveData
                MinLibBridgeCore.leaveChannel()
                activity?.finish()
            }
        }
        observeBottomViewModels()
    }

    private fun observeBottomViewModels() {
        slideLayout = this.view?.findViewById(R.id.newTpSlideLayout)
        BottomViewHolder.attach(requireView().findViewById(R.id.newtp_bottom_container), true)
        // Each "context ?: return" ends the whole method when there is no context, so every
        // observer and click listener registered after that point is skipped.
        ViewModelProviders.getViewModelProvider(context ?: return)
            ?.get(NewTPBottomViewModel::class.java)
            ?.moreVisible
            ?.observe(this) {
                // Only a true value slides the drawer out; false and null are ignored.
                if (true == it) {
                    slideLayout?.slideOut()
                }
            }

        ViewModelProviders.getViewModelProvider(context ?: return)
            ?.get(NewTPBottomViewModel::class.java)
            ?.chatVisible
            ?.observe(this) {
                // Any non-null value, true or false, opens the more dialog in the bottom
                // container.
                if (null != it) {
                    BottomViewHolder.showMoreDialog(
                        requireView().findViewById(R.id.newtp_bottom_container),
                        childFragmentManager
                    )
                }
            }

        ViewModelProviders.getViewModelProvider(context ?: return)
            ?.get(NewTPBottomViewModel::class.java)
            ?.loadingState
            ?.observe(this) {
                // A true value means loading is still in progress and nothing happens; false or
                // null moves the drawer into the root view and hides the clarity button.
                if (null != it && true == it) {
                    return@observe
                }
                MLog.info(TAG, "Slidelayout mini to total package in NewTPFakeBizComponent")
                // Move the drawer view to the root view and drop the slide layout
                val animationView = view?.findViewById<ConstraintLayout>(R.id.drawerViewLayout)
                // The drawer is removed from its current parent before it is added to the root
                // view, because a view can have only one parent; the slide layout is then removed
                // from the root.
                if (null != animationView && null != animationView.parent) {
                    (animationView.parent as ViewGroup).removeView(animationView)
                    (view as ViewGroup).addView(animationView)
                    (view as ViewGroup).removeView(slideLayout)
                }


                view?.findViewById<ImageView>(R.id.clarityBtn)?.let {
                    if (View.VISIBLE == it.visibility) {
                        it.visibility = View.GONE
                    }
                }
            }

        slideLayout?.mSlideListener = this@NewTPFakeBizComponent
        view?.findViewById<ImageView>(R.id.clarityBtn)?.setOnClickListener(object :FastClickListener(){
            override fun onFastClick(view: View?) {
                // The clarity button pulls the drawer back into view through the slide layout.
                slideLayout?.slideIn()
            }
        })

        ViewModelProviders.getViewModelProvider(context ?: return)
            ?.get(NewTPBottomViewModel::class.java)
            ?.chatLimitedData
            ?.observe(this) {
                if (null != it) {
                    // When disableText is set, a toast is shown and no input dialog opens.
                    if (it.disableText) {
                        ToastUtil.showToast("您已被该频道禁言")
                    } else {
                        val fragmentManager = this@NewTPFakeBizComponent.childFragmentManager
                        if (!fragmentManager.isDestroyed) {
                            MinChatInputDialogFragment.show(
                                fragmentManager,
                                createKeyboardListener(),
                                true
                            )
                            // Posting null after the dialog opens clears the request; the null
                            // check above then ignores that emission, so the same value does not
                            // reopen the dialog.
                            ViewModelProviders.getViewModelProvider(context ?: return@observe)
                                ?.get(NewTPBottomViewModel::class.java)
                                ?.chatLimitedData
                                ?.postValue(null)
                        }
                    }

                }
            }


        // The method ends quietly if the anchor view model or its officialLiveData is missing.
        val officialMutableLiveData = ViewModelProviders.getViewModelProvider(context ?: return)
            ?.get(NewTPAnchorAreaInfoViewModel::class.java)
            ?.officialLiveData ?: return
        officialMutableLiveData.observe(this@NewTPFakeBizComponent, Observer {
            it?.let {
                val fragmentManager = this@NewTPFakeBizComponent.childFragmentManager
                if (!fragmentManager.isDestroyed) {
                    val chatInputDialogFragment = NewTPFakeOfficialInfoCard(it)
                    chatInputDialogFragment.assignDismissListener {
                        // Dismissing the card posts null, which the it?.let above ignores, so the
                        // stored value does not reopen the card.
                        officialMutableLiveData.postValue(null)
                    }
                    chatInputDialogFragment.show(fragmentManager, "NTPOFFICIAL")
                }
            }
        })

    }


    private fun createKeyboardListener(): OnKeyboardListener {
        // Maps the keyboard callback to a height: when it is shown, the reported height i is used;
        // when it is hidden, 0 is used.
        return OnKeyboardListener { s, i ->
            if (s) {
                updateKeyboardHeight(i)
            } else {
                updateKeyboardHeight(0)
            }
        }
    }

    /**
     * The bottom margin is the keyboard height plus 56dp, rounded to pixels. For example, at
     * density 3 with an 800 px keyboard it is 800 + 168 = 968 px, and when the keyboard is hidden
     * it goes back to 168 px. The margin changes only if the params are ConstraintLayout params.
     * System resources are used when the app context is unavailable.
     */
    private fun updateKeyboardHeight(keyboardHeight: Int) {
        val publicScreenContainer = view?.findViewById<FrameLayout>(R.id.public_screen_container)
        val layoutParams = publicScreenContainer?.layoutParams
        MLog.info(TAG, "keyboardHeight $keyboardHeight")
        val layoutParams1 = layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams1 != null) {
            // 56dp above the keyboard
            layoutParams1.bottomMargin =
                keyboardHeight + (56f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).roundToInt()
        }
        view?.findViewById<FrameLayout>(R.id.public_screen_container)
            ?.requestLayout()
    }


    private fun initAnchorInfo() {
        LiveAnchorInfoHolder.createAnchorInfoView(
            requireView().findViewById(R.id.anchor_info_container_ly),
            templateId,
            true
        )
    }

    private fun handleDebugSandwich() {
        // The sandwich view is attached only in debuggable builds.
        if (BasicConfig.getInstance().isDebuggable) {
            SandwichViewHolder.attachSandwichView(requireView().findViewById(R.id.newtp_fake_sandwich_view))
        }
    }

    // 监听View的状态
    private fun observeViewChanged() {
        // A true statusFlag hides the whole fragment view. The change is wrapped in runOnUiThread
        // so it runs on the main thread; false values leave the view as it is.
        NewTPFakeDataManager.statusFlag.observe(lifecycleRegistry, Observer {
            if (it) {
                runOnUiThread {
                    view?.visibility = View.GONE //加载过程中，关闭前置页面，拉起直播页面
                }

            }
        })

        // Bound to viewLifecycleOwner, so it ends with the view. A true value hides the close
        // button, and a later false value does not show it again.
        NewTPFakeDataManager.loadingState.observe(viewLifecycleOwner, Observer {
            if (it) {
                view?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
            }
        })
    }

    private fun initAudienceView() {
        //观众列表，事实上处理了不少逻辑
        val audienceViewContainer =
            requireView().findViewById<FrameLayout>(R.id.fl_audience_view_container)
        AudienceViewHolder.createView(audienceViewContainer, true)?.run {
            findViewById<RecyclerView>(R.id.rv_audience_list)?.run {
                (adapter as? AudienceListAdapter)?.setOnItemClickListener {
                    // Clicking an audience item opens that item's personal card, passing 2 as the
                    // second argument.
                    NewTPFakePersonalCard.show(it, 2)
                }
            }
        }
    }

    private fun initPublicChatView() {
        // Does nothing when chatViewModel is null; otherwise it attaches the chat to the public
        // screen container and animates that container's first appearance.
        lifecycleScope.launch {
            chatViewModel?.run {
                //公屏的container.这个是UI容器，它的出现和隐藏，决定了逻辑动画
                val publicScreenContainer =
                    requireView().findViewById<FrameLayout>(R.id.public_screen_container)
                this.attach(
                    this@NewTPFakeBizComponent.childFragmentManager,
                    R.id.public_screen_container,
                    publicScreenContainer
                )

                // On the first emission, the animator is built to slide the container up from its
                // measured height to 0 while fading alpha from 0 to 1 over 700 ms. For example, a
                // 300 px container rises 300 px. A container that has not been measured yet reads
                // 0 and only fades in.
                this.visibleLiveData.observe(this@NewTPFakeBizComponent) { visiable ->
                    if (null == animatorSet) {
                        animatorSet = AnimatorSet()
                        val moveTransAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                            publicScreenContainer,
                            "translationY",
                            publicScreenContainer.measuredHeight.toFloat(),
                            0f
                        )
                        val alphaAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                            this@NewTPFakeBizComponent.view?.findViewById<FrameLayout>(R.id.public_screen_container),
                            "alpha",
                            0f,
                            1f
                        )
                        animatorSet?.playTogether(moveTransAnim, alphaAnim)
                        animatorSet?.duration = 700
                    }

                    // After the first run, later emissions only log, and a false value never hides
                    // the container again.
                    if (isChatInputShown == true) {
                        MLog.info(this.logTag, "mini state has show anim")
                    } else if (visiable) {
                        //输入框的动画,第一次的时候触发
                        if (null != animatorSet && !animatorSet!!.isStarted && !animatorSet!!.isRunning) {
                            //动画显示
                            requireView().findViewById<FrameLayout>(R.id.public_screen_container)
                                .visibility = View.VISIBLE
                            MLog.info(this.logTag, "anim start")
                            // The container is made visible before the animation starts, and the
                            // guard on isStarted and isRunning keeps a second emission from
                            // restarting it.
                            animatorSet?.start()
                            isChatInputShown = true
                        }
                    }
                }

            }
        }
    }

    override fun onSlideOffset(v: Float) {

        // v is scaled to a percentage. For example, v = 0.05 gives 5, which is under the
        // threshold, so the clarity button hides; v = 0.6 gives 60, so the button shows with alpha
        // 0.6.
        val percent = v * 100
        // Hide the button when less than 10 percent is slid in
        val minVisiblePercent = 10
        if ((percent < minVisiblePercent)) {
            view?.findViewById<ImageView>(R.id.clarityBtn)?.run {
                visibility = View.GONE
            }
        } else {
            view?.findViewById<ImageView>(R.id.clarityBtn)?.run {
                visibility = View.VISIBLE
                alpha = v
            }
        }


    }
}
