/*
 * Shows a popup with PK rankings: an anchor list and, when enabled, a user list that the viewer
 * reaches through two title tabs. The host fills the component through its setters before showing
 * it: refresh flag, multi-mic mode, activity id, preloaded anchors, checked map and background
 * URL. onViewCreated then queries the anchor ranking, builds the RecyclerViews and wires the tabs,
 * pull-to-refresh and close. With needRefresh set, queries go to INewPkActivitiesCore on the io
 * scheduler and return on the main thread, where the apply helpers turn each response into model
 * lists for the adapters. Without it, only the lists already held are shown.
 */
package com.yy.mobile.ui.pk

import android.text.TextUtils

import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.event.NewPersonPageJoinLiveRoomEvent
import com.yy.mobile.ui.pk.adapter.NewPkRankingAdapter
import com.yy.mobile.ui.pk.adapter.NewPkUserRankingAdapter
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.pk.model.NewPkUserRankingModel
import com.yy.mobile.ui.widget.RoundCornersImageView
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NewPkRankingComponent : com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent() {

    /**
     * Anchor rows, either passed in by setAnchorList or rebuilt from a response; the anchor tab
     * click queries again when this is null or empty.
     */
    private var anchorList: kotlin.collections.ArrayList<com.yy.mobile.ui.pk.model.NewPkRankingModel>? = null
    /**
     * User rows, filled only from responses or test data; the user tab click queries when this is
     * null or empty.
     */
    private var userList: kotlin.collections.ArrayList<com.yy.mobile.ui.pk.model.NewPkUserRankingModel>? = null
    private var bgUrl: String? = null
    /**
     * Read once by onViewCreated and setupRecyclerViews, so it must be set before the view is
     * created.
     */
    private var showUserRank: Boolean = false
    /**
     * Each request's subscription is disposed before a new request of the same kind, on a tab
     * switch, and in onDestroyView, because the callbacks dereference view!!.
     */
    private var anchorDisposable: Disposable? = null
    private var userDisposable: Disposable? = null
    /**
     * When false, queries send no request and only update the empty label from the list already
     * held.
     */
    private var needRefresh: Boolean = false
    /**
     * Picks the request family: true uses the V2 requests with ActivityTemplateMutiAnchor types,
     * false uses the Activity types.
     */
    private var multiMicPk: Boolean = false

    /**
     * Looked up in onCreate; while null, both queries return without requesting.
     */
    private var activitiesCore: INewPkActivitiesCore? = null

    private var userAdapter: NewPkUserRankingAdapter? = null
    private var anchorAdapter: NewPkRankingAdapter? = null

    /**
     * Maps anchor uid to a flag; an entry holding true marks that anchor's row as top whenever the
     * anchor list is rebuilt from a response.
     */
    private var checkedMap : androidx.collection.LongSparseArray<kotlin.Boolean> ?= null

    /**
     * Tab currently shown; updateEmptyViews decides which empty label to show from this value.
     */
    private var rankType = ANCHOR_RANKING_TYPE
    /**
     * Incremented at the start of each test data load, and the loop starts from the new value, so
     * with pageIndex 1 the rows run from 2 to 100.
     */
    private var pageIndex = 1



    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Dialog without a title bar; theme 0 keeps the default theme.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, 0)

        // Resolved once here and reused by every query.
        activitiesCore = com.garvato.core.CoreFactory.getCore(com.yy.mobile.core.INewPkActivitiesCore::class.java)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View {
        // On KitKat and later the dialog window is made fullscreen before the layout is inflated.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            var window: android.view.Window? = dialog?.window
            window?.setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val window: android.view.Window? = dialog?.window
        // A transparent window background, so only the layout's own drawing is visible.
        window?.setBackgroundDrawableResource(com.yy.union.builtin.R.color.transparent)
        return inflater.inflate(com.yy.union.builtin.R.layout.layout_new_pk_ranking, container, false)
    }

    override fun onDestroyView() {
        com.yy.mobile.util.log.MLog.info(TAG,"onDestroyView" )
        super.onDestroyView()

        // Disposing here means no pending response callback runs against a view that is gone.
        com.yy.mobile.util.RxUtils.dispose(anchorDisposable)
        com.yy.mobile.util.RxUtils.dispose(userDisposable)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setupRecyclerViews; a network result is delivered later on the main thread,
        // when the adapters exist, and the path without a request only touches the refresh layout
        // and empty labels.
        queryAnchorRanking()

        setupRecyclerViews()

        updateBackground()

        // Forces software rendering for the root layout and its children.
        view.findViewById<android.widget.RelativeLayout>(com.yy.union.builtin.R.id.rly_pk_ranking_rooter).setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)

        // The tabs exist only when showUserRank is set; otherwise rankType stays
        // ANCHOR_RANKING_TYPE.
        if (showUserRank) {
            view.findViewById<android.widget.LinearLayout>(com.yy.union.builtin.R.id.lly_rank_title).visibility = android.view.View.VISIBLE
            view.findViewById<android.widget.LinearLayout>(com.yy.union.builtin.R.id.lly_rank_title_bg).visibility = android.view.View.VISIBLE
            // Starts on the anchor tab, selecting its title background and hiding the user
            // container.
            switchRanking(ANCHOR_RANKING_TYPE)

            view.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_title_anchor_rank).setOnClickListener(android.view.View.OnClickListener {
                // Clicking the tab already shown does nothing.
                if (rankType == ANCHOR_RANKING_TYPE) {
                    return@OnClickListener
                }
                switchRanking(ANCHOR_RANKING_TYPE)
                // Drops an in-flight user request, because updateEmptyViews reads rankType and a
                // late user response would otherwise set the anchor tab's empty label.
                com.yy.mobile.util.RxUtils.dispose(userDisposable)
                val list = anchorList

                // Queries only when nothing is held, so switching back shows the earlier list
                // without a new request.
                if (list == null || list.isEmpty()) {
                    queryAnchorRanking()
                }

            })
            view.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_title_user_rank).setOnClickListener(android.view.View.OnClickListener {
                if (rankType == USER_RANKING_TYPE) {
                    return@OnClickListener
                }
                switchRanking(USER_RANKING_TYPE)
                com.yy.mobile.util.RxUtils.dispose(anchorDisposable)

                val list = userList

                if (list == null || list.isEmpty()) {
                    queryUserRanking()
                }
            })
        }

        // Pull-to-refresh repeats the query; with needRefresh false no request is made.
        view.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            com.yy.mobile.util.log.MLog.info(TAG,"anchor refresh")
            queryAnchorRanking()
        })

        view.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_user_refresh).setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            com.yy.mobile.util.log.MLog.info(TAG,"user refresh")
            queryUserRanking()
        })

        view.findViewById<android.widget.ImageView>(com.yy.union.builtin.R.id.iv_rank_close)?.setOnClickListener(android.view.View.OnClickListener {
            dismiss()
        })
    }

    /**
     * The binder is created on the first bind and reused, so room join events reach
     * onNewPersonPageJoinLiveRoomEvent.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = NewPkRankingComponentEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Called by NewPkRankingComponentEventBinder for each room join event; only topId is compared,
     * so a change of subId within the same top channel keeps the popup open.
     */
    fun onNewPersonPageJoinLiveRoomEvent(event: NewPersonPageJoinLiveRoomEvent) {
        com.yy.mobile.util.log.MLog.debugWithObject(TAG, "#onNewPersonPageJoinLiveRoomEvent topId = %d, curTopId = %d, subId = %d, curSubId = %d, roomId = %d, roomIdLong = %d", event.topId, com.yy.statistic.HeatActStatistic.getCurrentTopSid(), event.subId, com.yy.statistic.HeatActStatistic.getCurrentSubSid(), event.roomId, event.roomIdLong)
        // Close the ranking once the joined room no longer matches the current channel
        if (event.topId != com.yy.statistic.HeatActStatistic.getCurrentTopSid()) {
            dismiss()
        }
    }

    /**
     * Returns without creating adapters when there is no context; later replaceItems calls on the
     * null adapters are then skipped.
     */
    private fun setupRecyclerViews() {
        val context = getContext()
        if(context == null) return
        anchorAdapter = NewPkRankingAdapter(context)
        // The adapter is told whether the user tab is offered.
        anchorAdapter!!.supported = showUserRank
        anchorAdapter!!.setOnAvatarClickListener(object : com.yy.mobile.ui.pk.adapter.NewPkRankingAdapter.OnAvatarClickListener {
            public override fun onAvatarClick(model: com.yy.mobile.ui.pk.model.NewPkRankingModel?) {
                // Avatar taps close the popup only for rows with isFollowed true, which the apply
                // helpers copy from the anchor's online flag.
                if (model != null && model.isFollowed) {
                    dismiss()
                }
            }
        })
        // Anchors preloaded by setAnchorList are shown at once; a null list leaves the adapter
        // empty.
        val f = anchorList
        if (f != null) {
            anchorAdapter!!.replaceItems(f)
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.rv_rank_list)?.setLayoutManager(layoutManager)
        view!!.findViewById<RecyclerView>(R.id.rv_rank_list)?.setAdapter(anchorAdapter)

        // Without the user tab, userAdapter stays null, so user updates only change userList.
        if (showUserRank) {
            userAdapter = NewPkUserRankingAdapter(context)
            val g = userList
            if (g != null) {
                userAdapter!!.replaceItems(g)
            }
            val userLayoutManager = LinearLayoutManager(context)
            userLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            view!!.findViewById<RecyclerView>(R.id.rv_user_rank_list).setLayoutManager(userLayoutManager)
            view!!.findViewById<RecyclerView>(R.id.rv_user_rank_list).setAdapter(userAdapter)
        }
    }


    /**
     * With needRefresh, cancels the previous anchor request and asks the core for the ranking of
     * actId, or 0 when it is null. The response replaces anchorList and the adapter rows, updates
     * the empty label and calls o() on the anchor refresh layout. Errors go to
     * RxUtils.errorConsumer, and none of those steps run.
     */
    private fun queryAnchorRanking() {
        MLog.info(TAG,"queryAnchorRanking needRefresh ==" + needRefresh + " isMultiMicPk==" + multiMicPk + " mNewPkActivitiesCore==" + activitiesCore)
        if (needRefresh) {
            RxUtils.dispose(anchorDisposable)

            if(multiMicPk == true){
                MLog.info(TAG,"queryAnchorRanking mNewPkActivitiesCore ==" + activitiesCore + " actId ==" + actId)
                // Without the core, no request is made and o() is not called.
                if(activitiesCore == null) return
                anchorDisposable = activitiesCore!!.requestAnchorRankingV2(actId ?: 0L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<ActivityTemplateMutiAnchor.ActAnchorRankingRsp2> { rsp ->
                    MLog.info(TAG,"#queryAnchorRanking MultiMicPk："+rsp.toString())
                    // Multi-mic responses pass no background URL, so the background stays as it
                    // is.
                    updateRankingDataFromTemplate(rsp.anchors, null,null)
                    updateEmptyViews(rsp.anchors.isNotEmpty())
                    view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).o()
                }, RxUtils.errorConsumer(TAG))

            }else{
                if(activitiesCore == null) return
                anchorDisposable = activitiesCore!!.requestAnchorRanking(actId ?: 0L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Activity.ActAnchorRankingRsp> { rsp ->
                    MLog.info(TAG,"#queryAnchorRanking DoublePk："+rsp.toString())
                    // A non-null bgUrl from the response is stored, and updateBackground loads it
                    // only if it is non-empty.
                    updateRankingData(rsp.anchors, null, rsp.bgUrl)
                    updateEmptyViews(rsp.anchors.isNotEmpty())
                    view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).o()
                }, RxUtils.errorConsumer(TAG))
            }
        } else {
            // No request: the held list decides the empty label, and a null list leaves the label
            // as it is.
            view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).o()
            val list = anchorList
            if (list != null) {
                updateEmptyViews(!list.isEmpty())
            }
        }
    }

    /**
     * Same flow as queryAnchorRanking, using the pick-user requests, the user list and the user
     * refresh layout.
     */
    private fun queryUserRanking() {
        MLog.info(TAG,"queryUserRanking needRefresh ==" + needRefresh + " isMultiMicPk==" + multiMicPk + " mNewPkActivitiesCore==" + activitiesCore)
        if(needRefresh){
            RxUtils.dispose(userDisposable)
            if(multiMicPk == true){
                MLog.info(TAG,"queryUserRanking mNewPkActivitiesCore ==" + activitiesCore + " actId ==" + actId)
                if(activitiesCore == null) return
                userDisposable = activitiesCore!!.requestPickUserRankingV2(actId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<ActivityTemplateMutiAnchor.ActPickUserRankingRsp2> { rsp ->
                    MLog.info(TAG,"#queryUserRanking MultiMicPk："+rsp.toString())
                    // Only users are passed, so anchorList and the background stay unchanged.
                    updateRankingDataFromTemplate(null, rsp.users, null)
                    updateEmptyViews(rsp.users.isNotEmpty())
                    view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_user_refresh).o()
                }, RxUtils.errorConsumer(TAG))

            }else{
                if(activitiesCore == null) return
                userDisposable = activitiesCore!!.requestPickUserRanking(actId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Activity.ActPickUserRankingRsp> { rsp ->
                    MLog.info(TAG,"#queryUserRanking DoublePk："+rsp.toString())
                    updateRankingData(null, rsp.users, null)
                    updateEmptyViews(rsp.users.isNotEmpty())
                    view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_user_refresh).o()
                }, RxUtils.errorConsumer(TAG))
            }

        } else {
            view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_user_refresh).o()
            val g = userList
            if (g != null) {
                updateEmptyViews(!g.isEmpty())
            }
        }
    }

    /**
     * Builds placeholder anchors ranked from pageIndex+1 to 100, and each rank divisible by 3 is
     * top and followed. With pageIndex 1, ranks 2..100 give 99 rows, 33 of them flagged (3, 6,
     * ..., 99).
     */
    private fun loadTestAnchorData() {
        val modelAnchorList = ArrayList<NewPkRankingModel>()
        var i = pageIndex + 1
        pageIndex = i
        while (i <= 100) {
            var model = NewPkRankingModel()
            model.rank = i
            model.isTop = false
            if (i % 3 == 0) {
                model.isTop = true
                model.isFollowed = true
            }
            modelAnchorList.add(model)
            i++
        }

        MLog.infoTagged(TAG, "testAnchorData init b = %d", pageIndex)

        anchorList = modelAnchorList
        anchorAdapter?.replaceItems(modelAnchorList)
        view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).o()
    }

    /**
     * Builds placeholder users from pageIndex+1 to 100, all scored pageIndex*10, with an id chosen
     * by rank: rank 3 gets 3000; ranks 4, 5 and 6 get 1, 10001 and 20001; other ranks below 70 get
     * rank mod 10; the rest keep the model default.
     */
    private fun loadTestUserData() {
        val modelUserList = ArrayList<NewPkUserRankingModel>()
        var i = pageIndex + 1
        pageIndex = i
        while (i <= 100) {
            var model = NewPkUserRankingModel()
            model.rank = i
            model.nickname = "haha" + i * i * 10
            model.score = (pageIndex * 10).toLong()
            if(i == 3){
                model.id = (1000 * i).toLong()
            } else if(i in 4..6){
                model.id = (1L + (i - 4) * 10000)
            } else if (i < 70){
                model.id = (i % 10).toLong()
            }
            modelUserList.add(model)
            i++
        }

        MLog.infoTagged(TAG,"testUserData init b = %d", pageIndex)
        userList = modelUserList
        userAdapter?.replaceItems(modelUserList)
        view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_user_refresh).o()
    }

    /**
     * Glide is tied to this fragment's lifecycle; a null or empty URL leaves the image untouched.
     */
    private fun updateBackground() {
        MLog.infoTagged(TAG, "#updateBg bgUrl = %s", bgUrl)
        if(!TextUtils.isEmpty(bgUrl)){
            Glide.with(this).load(bgUrl).into(view!!.findViewById<RoundCornersImageView>(R.id.riv_new_pk_ranking))
        }
    }

    /**
     * Records the tab, then toggles the title selection and the visible container and hides the
     * other tab's empty label; a value other than the two constants only changes rankType.
     */
    private fun switchRanking(type: Int) {
        rankType = type
        MLog.info(TAG,"switch ranking to " + type)
        when (type) {
            ANCHOR_RANKING_TYPE -> {
                view!!.findViewById<android.widget.ImageView>(com.yy.union.builtin.R.id.iv_anchor_title_bg).isSelected = true
                view!!.findViewById<android.widget.ImageView>(com.yy.union.builtin.R.id.iv_user_title_bg).isSelected = false
                view!!.findViewById<android.widget.LinearLayout>(com.yy.union.builtin.R.id.lly_user_rank_container).visibility = android.view.View.GONE
                view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).visibility = android.view.View.VISIBLE
                view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_user_rank_data).visibility = android.view.View.GONE
            }
            USER_RANKING_TYPE -> {
                view!!.findViewById<android.widget.ImageView>(com.yy.union.builtin.R.id.iv_anchor_title_bg).isSelected = false
                view!!.findViewById<android.widget.ImageView>(com.yy.union.builtin.R.id.iv_user_title_bg).isSelected = true
                view!!.findViewById<android.widget.LinearLayout>(com.yy.union.builtin.R.id.lly_user_rank_container).visibility = android.view.View.VISIBLE
                view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.yy.union.builtin.R.id.ly_anchor_refresh).visibility = android.view.View.GONE
                view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_anchor_rank_data).visibility = android.view.View.GONE
            }
        }
    }

    /**
     * Shows the current tab's empty label when hasData is false and always hides the other tab's
     * label; the tab comes from rankType at the time of the call.
     */
    private fun updateEmptyViews(hasData: Boolean) {
        when (rankType) {
            ANCHOR_RANKING_TYPE -> {
                view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_user_rank_data).let{
                    if(it!=null)
                        it.visibility = android.view.View.GONE
                }

                if (hasData) {
                    view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_anchor_rank_data).visibility = android.view.View.GONE
                } else {
                    view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_anchor_rank_data).visibility = android.view.View.VISIBLE
                }
            }
            USER_RANKING_TYPE -> {
                view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_anchor_rank_data).visibility = android.view.View.GONE
                if (hasData) {
                    view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_user_rank_data).visibility = android.view.View.GONE
                } else {
                    view!!.findViewById<android.widget.TextView>(com.yy.union.builtin.R.id.tv_has_no_user_rank_data).visibility = android.view.View.VISIBLE
                }
            }
        }
    }

    /**
     * Stores the value in the companion's rankingType, which all instances share.
     */
    fun applyRankingType(type: String) {
        rankingType = type
    }


    /**
     * Must be set before the view is created, because the first query in onViewCreated already
     * reads it.
     */
    fun setNeedRefresh( value : Boolean){
        needRefresh = value
    }
    fun getNeedRefresh(): Boolean {
        return needRefresh
    }
    /**
     * Chooses between the V2 template requests and the Activity requests for later queries.
     */
    fun setMultiPkValue(value : Boolean){
        multiMicPk = value
    }
    fun isMultiMicPk(): Boolean {
        return multiMicPk
    }
    /**
     * actId lives in the companion object, so setting it on one instance changes the activity id
     * that every instance queries.
     */
    fun setActIdValue(value : Long){
        actId = value
    }
    fun setShowUserRank(value: Boolean) {
        showUserRank = value
    }
    fun setBgUrl(value: String?) {
        bgUrl = value
    }
    /**
     * Shown at setup; a later response does not change this list but assigns a new one.
     */
    fun setAnchorList(list: ArrayList<NewPkRankingModel>?) {
        anchorList = list
    }
    /**
     * Read each time anchors are rebuilt from a response; a change affects only later rebuilds.
     */
    fun setCheckedMap(map: LongSparseArray<Boolean>?) {
        checkedMap = map
    }
    fun getCheckedMap(): LongSparseArray<Boolean>? {
        return checkedMap
    }
    /**
     * Starting point for the test loaders, which increment it before use.
     */
    fun setPageIndex(value: Int) {
        pageIndex = value
    }
    fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * Keeps the rank sent by the server, unlike the anchor builders, which renumber rows by
     * position; the result replaces userList.
     */
    private fun applyUserInfos(users: Array<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PickUserInfo>) {
        val list = ArrayList<NewPkUserRankingModel>()
        for (user in users) {
            val model = NewPkUserRankingModel()
            model.rank = user.rank
            model.nickname = user.nick
            model.score = user.score
            model.avatarUrl = user.avatar
            model.id = user.uid
            list.add(model)
        }
        userList = list
    }

    /**
     * Same mapping as applyUserInfos for Activity.PickUser; the server rank is kept and the result
     * replaces userList.
     */
    private fun applyPickUsers(users: Array<Activity.PickUser>) {
        val list = ArrayList<NewPkUserRankingModel>()
        for (user in users) {
            val model = NewPkUserRankingModel()
            model.rank = user.rank
            model.nickname = user.nick
            model.score = user.score
            model.avatarUrl = user.avatar
            model.id = user.uid
            list.add(model)
        }
        userList = list
    }

     /**
      * Ranks anchors by position starting at 1, converts score with toInt(), and stores online,
      * ranking and duration as isFollowed, startTime and endTime. Unlike applyAnchorInfos, it
      * ignores checkedMap and returns the list without storing it.
      */
     private fun toAnchorModels(anchors: List<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PkAnchorInfo>) : ArrayList<NewPkRankingModel> {
        val list = ArrayList<NewPkRankingModel>()
        var index = 0
        for (anchor in anchors) {
            val model = NewPkRankingModel()
            model.id = anchor.anchorUid
            model.nickname = anchor.anchorName
            index ++
            model.rank = index
            model.avatarUrl = anchor.avatar
            model.score = anchor.score.toInt()
            model.isTop = false
            model.isFollowed = anchor.online
            model.startTime = anchor.ranking
            model.endTime = anchor.duration
            list.add(model)
        }
        return list
    }

     /**
      * Renumbers users by position, first is 1, instead of using the server rank, and leaves
      * avatarUrl unset.
      */
     private fun toUserModels(users: List<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PickUserInfo>) : ArrayList<NewPkUserRankingModel> {
        val list = ArrayList<NewPkUserRankingModel>()
        var index = 0
        for (user in users) {
            val model = NewPkUserRankingModel()
            index += 1
            model.rank = index
            model.nickname = user.nick
            model.score = user.score
            model.id = user.uid
            list.add(model)
        }
        return list
    }


    /**
     * Rebuilds whichever of anchors and users is non-null and pushes that list into its adapter; a
     * null argument leaves its list untouched, and a non-null bgUrl is stored and loaded.
     */
    public fun updateRankingDataFromTemplate(anchors: Array<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PkAnchorInfo>?, users: Array<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PickUserInfo>?, bgUrl : String?) {
        if (anchors != null) {
            applyAnchorInfos(anchors, checkedMap)
            anchorAdapter?.replaceItems(anchorList)
        }
        if (users != null) {
            applyUserInfos(users);
            userAdapter?.replaceItems(userList);
        }

        if (bgUrl != null) {
            this.bgUrl = bgUrl
            updateBackground()
        }
    }


     /**
      * Three anchors get ranks 1, 2 and 3 whatever their server ranking, which goes to startTime;
      * if checkedMap holds true for the second uid, only that row gets isTop. The result replaces
      * anchorList.
      */
     private fun applyAnchorInfos(anchors: Array<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PkAnchorInfo>, checkedMap: androidx.collection.LongSparseArray<kotlin.Boolean>?) {
        val list = ArrayList<NewPkRankingModel>()
        var index = 0
        for (anchor in anchors) {
            val model = NewPkRankingModel()
            model.id = anchor.anchorUid
            model.nickname = anchor.anchorName
            index++
            model.rank = index
            model.avatarUrl = anchor.avatar
            model.score = anchor.score.toInt()
            model.isTop = false
            model.isFollowed = anchor.online
            model.startTime = anchor.ranking
            model.endTime = anchor.duration
            // A missing entry or false keeps isTop false.
            checkedMap?.apply {
                val checked = this.get(anchor.anchorUid)
                if(checked != null && checked == true){
                    model.isTop = checked
                }
            }
            list.add(model)
        }
        anchorList = list
    }



     /**
      * Same rebuild as updateRankingDataFromTemplate, but it only stores the lists and bgUrl
      * without touching adapters or the image; data stored before the view is created is picked up
      * by setupRecyclerViews and updateBackground.
      */
     fun updateDataFromTemplate(anchors: Array<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PkAnchorInfo>?, users: Array<com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.PickUserInfo>?, bgUrl : String?) {
        if (anchors != null) {
            applyAnchorInfos(anchors, checkedMap);
        }
        if (users != null) {
            applyUserInfos(users);
        }
        if (bgUrl != null) {
            this.bgUrl = bgUrl
        }
    }


    /**
     * Same mapping and checkedMap rule as applyAnchorInfos, for Activity.PkAnchor.
     */
    private fun applyAnchors(anchors: Array<Activity.PkAnchor>, checkedMap: androidx.collection.LongSparseArray<kotlin.Boolean>?) {
        val list = ArrayList<NewPkRankingModel>()
        var index = 0
        for (anchor in anchors) {
            val model = NewPkRankingModel()
            model.id = anchor.anchorUid
            model.nickname = anchor.anchorName
            index++
            model.rank = index
            model.avatarUrl = anchor.avatar
            model.score = anchor.score.toInt()
            model.isTop = false
            model.isFollowed = anchor.online
            model.startTime = anchor.ranking
            model.endTime = anchor.duration
            checkedMap?.apply {
                val checked = this.get(anchor.anchorUid)
                if(checked != null && checked == true){
                    model.isTop = checked
                }
            }
            list.add(model)
        }
        anchorList = list
    }

    /**
     * Activity-type counterpart of updateRankingDataFromTemplate: non-null parts are rebuilt and
     * pushed to adapters, and a non-null bgUrl is stored and loaded.
     */
    public fun updateRankingData(anchors: Array<Activity.PkAnchor>?, users: Array<Activity.PickUser>?, bgUrl : String?) {
        if (anchors != null) {
            applyAnchors(anchors, checkedMap);
            anchorAdapter?.replaceItems(anchorList);
        }
        if (users != null) {
            applyPickUsers(users);
            userAdapter?.replaceItems(userList);
        }
        if (bgUrl != null) {
            this.bgUrl = bgUrl
            updateBackground()
        }
    }


     /**
      * Stores the rebuilt lists and bgUrl only, without touching adapters or the image.
      */
     fun updateData(anchors: Array<Activity.PkAnchor>?, users: Array<Activity.PickUser>?, bgUrl : String?) {
        if (anchors != null) {
            applyAnchors(anchors, checkedMap);
        }
        if (users != null) {
            applyPickUsers(users);
        }
        if (bgUrl != null) {
            this.bgUrl = bgUrl
        }
    }


    /**
     * The two type constants select the tab; rankingType and actId are mutable statics shared by
     * all instances, and actId starts at 0.
     */
    companion object {
        const val ANCHOR_RANKING_TYPE = 1
        const val USER_RANKING_TYPE = 2
        const val TAG = "NewPkRankingComponent"
        var rankingType: String? = null
        var actId: Long? = 0L;
    }

    /**
     * Created in onEventBind and kept for unbinding.
     */
    private var eventBinder: NewPkRankingComponentEventBinder? = null
}
