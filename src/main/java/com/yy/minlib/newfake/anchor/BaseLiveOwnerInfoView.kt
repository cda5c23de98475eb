/*
 * A custom view that shows the live room owner's info area. It inflates its layout hidden and puts
 * either a basic or an official info subview inside a container, chosen by each bound item's
 * isOfficial flag. Each constructor stores the template string and then runs initialize2. That
 * method wires the click handling and subscribes to the shared view model's infoLiveData and
 * flagLiveData. Info triples are turned into AnchorInfoAreaData and passed to bindData, while flag
 * values switch visibility and are reset to null after each one is handled.
 */
package com.yy.minlib.newfake.anchor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.fake.FastClickListener
import com.yy.minlib.newfake.BaseFakeView
import com.yy.minlib.newfake.NewTPFakeDataManager
import com.yy.minlib.newfake.personal.newtpl.NewTPFakePersonalCard
import com.yy.minlib.newtp.SandwichDotLevel1
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.ShowState
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class BaseLiveOwnerInfoView : BaseFakeView<NewTPAnchorAreaInfoViewModel> {
    val TAG = "BaseLiveOwnerInfoView"

    constructor(context: Context?,tpl: String?) : super(context) {
        mTpl = tpl
        initialize2()
    }

    constructor(context: Context?, attrs: AttributeSet?,tpl: String?) : super(context, attrs) {
        mTpl = tpl
        initialize2()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int,tpl: String?) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mTpl = tpl
        initialize2()
    }
    /**
     * Caches findViewById results by id; because getOrPut treats a stored null as absent, ids that
     * were not found are looked up again on the next call.
     */
    private val viewCache6= hashMapOf<Int, View?>()
    var mTpl: String?=""
    /**
     * Last data passed to bindData; click handling, isSameAnchor and initialize() all read it.
     */
    private var anchorInfo: AnchorInfoAreaData? = null

    private var anchorIcon: ImageView? = null

    private var infoContainer: ViewGroup? = null

    private var basicInfoView: UnionBasicLiveOwnerInfoView? = null

    private var officialInfoView: UnionBasicLiveOwnerInfoView? = null

    /**
     * Set through setOnclickView and called only when a click is not handled by the minilib
     * branch.
     */
    private var clickListener: ((View) -> Unit)? = null

    /*
   * 初始化view
   * */
    private fun initialize2() {

        //mini状态下可见
        val isMinilib = getViewModel()?.isMinlibLoadedLiveData?.value ?: false
        MLog.info(TAG, "isMinilib = $isMinilib")
        // The minilib flag is read once here, so the slice listeners are registered only if the
        // view model already holds true at construction.
        if (isMinilib) {
            SandwichSliceManager.listenShouldShow(
                SandwichDotLevel1.AnchorInfo_Pre,
                { state ->
                    if (state == ShowState.MINI) {
                        MLog.info(TAG, "SandwichDotLevel1.AnchorInfo_Pre->ShowState.MINI")
                        visibility = View.VISIBLE
                    }
                },
                true
            )
            SandwichSliceManager.listenShouldShow(
                SandwichDotLevel2.AnchorInfo,
                { state ->
                    if (state == ShowState.MINI) {
                        MLog.info(TAG, "SandwichDotLevel2.AnchorInfo->ShowState.MINI")
                        visibility = View.VISIBLE
                    }
                },
                true
            )
        }
        ConstraintLayout.inflate(context, R.layout.fragment_channel_anchor_info_ly, this)
        this.visibility = View.GONE

        anchorIcon = this.findViewById(R.id.anchor_info_area_iv)
        if (anchorIcon != null) {
            // A minilib anchor is handled here and returns early: official data asks the view
            // model to load official info, otherwise a personal card opens. Other cases fall
            // through to clickListener.
            anchorIcon?.setOnClickListener(object : FastClickListener() {
                override fun onFastClick(v: View?) {
                    MLog.info(TAG, "[anchor area is clicked!!!]")
                    anchorInfo?.let {

                        if (it.isminilib){
                            if (anchorInfo?.isOfficial == true) {
                                loadViewModelData()
                            } else {
                                // The uid comes from NewTPFakeDataManager's business data, not
                                // from anchorInfo; a uid of 0 or below leaves the let block and
                                // shows nothing.
                                NewTPFakeDataManager.bizData.getValue()?.let { data ->
                                    data.anchorInfo?.uid?.let { it1 ->
                                            NewTPFakePersonalCard.show(
                                                it1.takeIf { it > 0 } ?: return@let,
                                                1
                                            )

                                    }

                                }
                            }
                            // This return skips clickListener, so an external handler never sees
                            // clicks on minilib data.
                            return
                        }
                    }
                    v?.let {
                        clickListener?.invoke(v)
                    }
                }
            })

        }


        infoContainer = this.findViewById(R.id.info_container_fl)

        anchorInfo?.run {
            tpl = mTpl
            bindData(this)
        }

        // Both subscriptions need a lifecycle owner; for any other context nothing is observed and
        // the view keeps only what is bound directly.
        getLifecycleOwner()?.let { lifecycleOwner ->
            getViewModel()?.infoLiveData?.observe(lifecycleOwner, Observer { data ->
                data?.run {
                    // A first element of 1 builds official data from the third element, with the
                    // status text taken from LiveInfoDataCache; any other value builds basic data
                    // from the second element's nick, avatar and heat value.
                    val hasOfficialData = this.first == 1
                    if (hasOfficialData) {
                        val anchorInfoAreaData = AnchorInfoAreaData(
                            this.third.name,
                            "",
                            this.third.hot,
                            true,
                            true,
                            LiveInfoDataCache.statusText,
                            this.third.baiDuPicture,
                            mTpl,
                            this.third.narrowPic,
                            this.third.widePic
                        )
                        bindData(anchorInfoAreaData)
                    } else if (!hasOfficialData) {
                        val anchorInfoAreaData = AnchorInfoAreaData(
                            this.second.nick,
                            this.second.avatar,
                            this.second.heatValue,
                            true,
                            tpl = mTpl
                        )
                        bindData(anchorInfoAreaData)
                    }
                }
            })
            // A null value is ignored, and a false value also posts null to infoLiveData.
            getViewModel()?.flagLiveData?.observe(lifecycleOwner, Observer { show ->
                if (show == null) {
                    return@Observer
                }
                MLog.info(TAG, "anchorViewVisibleLiveData view state = $show")
                if (!show) {
                    getViewModel()?.infoLiveData?.postValue(null)
                }
                // blockIfTrue sets VISIBLE; when it yields null, the elvis branch hides the view.
                show.blockIfTrue {
                    visibility = View.VISIBLE
                }
                    ?: run {
                        visibility = View.GONE
                    }

                // Clearing the flag dispatches a null to observers, which the check above skips,
                // so each flag value is acted on once.
                getViewModel()?.flagLiveData?.value = null
            })
        }

    }

    /**
     * Only a FragmentActivity or Fragment context is accepted; anything else is logged and yields
     * null.
     */
    private fun getLifecycleOwner(): LifecycleOwner? {
        val requireContext = this.context
        val lifecycleOwner = if (requireContext is FragmentActivity) {
            requireContext
        } else if (requireContext is Fragment) {
            requireContext
        } else {
            MLog.error(TAG, "nonsupport context: $requireContext")
            null
        }
        return lifecycleOwner
    }

    fun setOnclickView(clickAnchorInfo: (View) -> Unit) {
        clickListener = clickAnchorInfo
    }

    /**
     * Matching requires both nick and header URL to be equal to the previous data; for example,
     * rebinding the same nick with a new avatar counts as a different anchor.
     */
    private fun isSameAnchor(data: AnchorInfoAreaData): Boolean {
        return anchorInfo != null &&
                anchorInfo?.anchorNick == data.anchorNick &&
                anchorInfo?.headerUrl == data.headerUrl
    }

    private fun updateBasicView(data: AnchorInfoAreaData) {
        if (basicInfoView == null) {
            infoContainer?.let { p ->
                this@BaseLiveOwnerInfoView.context?.let { ctx ->
                    basicInfoView = UnionBasicLiveOwnerInfoView(ctx, p)
                }
            }
        }
        // bindData stores anchorInfo only after this call, so the comparison is against the
        // previously bound data. Rebinding the same anchor passes false.
        val canClickLiveData = !isSameAnchor(data)
        basicInfoView?.bindData(data, canClickLiveData)
        infoContainer?.run {
            // Only one subview stays in the container: the official root is removed and the basic
            // root is inserted at index 0.
            if (indexOfChild(officialInfoView?.rootView) != -1) {
                MLog.debug(TAG, "remove view officialAnchorInfoView")
                removeView(officialInfoView?.rootView)
            }

            if (indexOfChild(basicInfoView?.rootView) == -1) {
                MLog.debug(TAG, "add view basicLiveAnchorInfoView")
                addView(basicInfoView?.rootView, 0)
            }
        }
    }

    /**
     * The view model is looked up from the context's provider on every call and is null if there
     * is no provider.
     */
    override fun getViewModel(): NewTPAnchorAreaInfoViewModel? {
        val provider = ViewModelProviders.getViewModelProvider(context)
        return provider?.get(NewTPAnchorAreaInfoViewModel::class.java)
    }

    override fun observeVisibility(context: LifecycleOwner) {
        MLog.info(TAG,"observeVisibility")

    }

    /**
     * 当前展示的信息视图中的关注动画元素
     */
    fun initialize(): FollowAnimationUIElement? {
        // With no bound data the basic subview's element is returned, which is null until the
        // basic subview has been created.
        if (anchorInfo?.isOfficial == true) {
            return officialInfoView?.getFollowAnimationElement()
        } else {
            return basicInfoView?.getFollowAnimationElement()
        }
    }

    /**
     * 绑定数据
     */
    fun bindData(data: AnchorInfoAreaData) {
        // The subview is updated before anchorInfo is replaced, which is the order
        // updateBasicView's same-anchor check depends on.
        val isOfficial=data.isOfficial
        if (isOfficial){
            updateOfficialView(data)
        }else if (!isOfficial){
            updateBasicView(data)
        }
        this.anchorInfo = data
    }

    private fun loadViewModelData() {
        getViewModel()?.loadOfficialInfo()
    }

    private fun updateOfficialView(data: AnchorInfoAreaData) {
        // The official subview is created once, on first use, and reused afterwards; it is not
        // created if the container or context is missing.
        if (officialInfoView == null) {
            infoContainer?.let { p ->
                this@BaseLiveOwnerInfoView.context?.let { ctx ->
                    officialInfoView = UnionBasicLiveOwnerInfoView(ctx, p, true)
                }
            }
        }
        officialInfoView?.let {
            it.bindData(data)
        }
        infoContainer?.run {
            if (indexOfChild(basicInfoView?.rootView) != -1) {
                MLog.debug(TAG, "remove view basicLiveAnchorInfoView")
                removeView(basicInfoView?.rootView)
            }
            // Unlike the basic subview, the official root is appended at the end of the container.
            if (indexOfChild(officialInfoView?.rootView) == -1) {
                MLog.debug(TAG, "add view officialAnchorInfoView")
                addView(officialInfoView?.rootView)
            }
        }
    }
    override fun getCachedView(viewId: Int): View? {
        return viewCache6.getOrPut(viewId) {
            this.findViewById(viewId)
        }
    }

    /**
     * Empties the id cache so the next getCachedView call searches the view tree again.
     */
    override fun clearCache() {
        viewCache6.clear()
    }
}
