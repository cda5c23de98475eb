/*
 * Feeds a RecyclerView of recommended live rooms shown after a channel stops broadcasting.
 * Position 0 is a special card for the stopped channel itself, and every other position is a
 * live-room preview. For position 0 the adapter either fetches and plays one short video, when the
 * StopLiveInsertSmallVideoABTest switch is on, or shows the top-mic user's or channel owner's
 * avatar. In both cases it checks whether the viewer already follows that user and sets the follow
 * button from the answer. The ViewHolder implements IHolderItem, so play, pause, stop and resume
 * drive the shared small-video player for position 0 and each holder's AutoLivingView otherwise.
 * Request handles, the single player, its blurred cover and the viewing start time are adapter
 * fields shared by all holders, released through releaseSmallVideo and disposeRequests.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.main.kinds.Kinds
import com.yy.abtest.stoplive.StopLiveInsertSmallVideoABTest
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.base.view.RoundRelativeLayout
import com.yy.mobile.baseapi.smallplayer.PlayListener
import com.yy.mobile.baseapi.smallplayer.PlayStatus
import com.yy.mobile.baseapi.smallplayer.ScaleMode
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoPlayerV3
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.imageloader.RoundImageView
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.sv.videoinfo.bean.proto.nano.NotLiveVideo
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.glide.transformations.BlurTransformation

class StopLiveRVAdapter : RecyclerView.Adapter<StopLiveRVAdapter.ViewHolder> {

    /**
     * One player for the whole adapter. bindFirstItemBtn requests a video only while this is null,
     * so later binds of position 0 reuse blurBitmap instead of asking again.
     */
    private var smallVideoPlayer: SmallVideoPlayerV3? = null

    /**
     * This field and the two below each hold only the latest request of their kind, because
     * starting a new one disposes the previous one. All three belong to the adapter, not to a
     * holder.
     */
    private var userInfoDisposable: Disposable? = null

    private var smallVideoDisposable: Disposable? = null

    private var followClickDisposable: Disposable? = null

    private var itemClickEvent: ItemClickEvent? = null

    /**
     * When true, position 0 is hidden entirely. It changes only through setBanState, which rebinds
     * that item.
     */
    private var banState: Boolean = false

    /**
     * Blurred video cover kept after its first load, so a rebind of position 0 can show it without
     * reloading.
     */
    private var blurBitmap: Bitmap? = null

    /**
     * topSid and subSid are captured when the video starts and passed with the viewing span to
     * StopLiveStatics.
     */
    private var topSid = 0L

    private var subSid = 0L

    /**
     * Start of the current viewing span in epoch milliseconds. 0 means no span is open, and
     * reportSmallVideoShow resets it to 0 after reporting.
     */
    private var smallVideoBeginTime: Long = 0L

    /**
     * Remembered so that a player created after setSmallVideoMute was called still starts with
     * that volume.
     */
    private var smallVideoMute: Boolean = false

    /**
     * Read when each ViewHolder is constructed, so it must be set before holders are created for
     * it to reach their AutoLivingView.
     */
    private var hostFragment: Fragment? = null

    interface ItemClickEvent {
        /**
         * position is the holder's adapter position at click time. data is the bean captured when
         * the item was bound.
         */
        fun onItemClick(position: Int, data: LivesBean?)
    }

    private var context: Context? = null

    /**
     * Callers can read the list but not replace it. The constructor stores the caller's reference,
     * so changes made through it appear on the next bind.
     */
    var liveList: MutableList<LivesBean>? = null
        private set

    companion object {
        const val logTag: String = "StopLiveRVAdapter"
    }

    constructor(context: Context?, recommendLiveDataList: MutableList<LivesBean>) : super() {
        this.context = context
        this.liveList = recommendLiveDataList
    }

    fun setItemClickEvent(l: ItemClickEvent) {
        itemClickEvent = l
    }

    fun setHostFragment(fragment: Fragment?) {
        hostFragment = fragment
    }

    override fun getItemCount(): Int {
        // A null list yields an empty adapter.
        return liveList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The cast requires the layout root to be a StopLiveItemView, which the holder needs for
        // its click listener.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_recommend_live, parent, false) as StopLiveItemView)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // The border and cover visibility are reset on every bind because holders are reused
        // across positions.
        holder.avatarImage?.setBorderColor(Color.parseColor("#1CFFFFFF"))
        holder.avatarImage?.borderWidth = DensityUtils.dpToPx(3.0F)
        holder.coverImage?.visibility = View.VISIBLE

        val data = liveList?.get(i)
        MLog.info(logTag, "onBindViewHolder pos=$i,data=$data}")
        // Position 0 is the stopped-channel card. Every other index is a recommended live room.
        if (i == 0) {
            bindFirstItemBtn(holder = holder)
        } else {
            holder.stopLiveItemView?.visibility = View.VISIBLE

            bindLiveItem(data, holder)
        }

        // Stops any running follow animation first. The played flag is set only when the animation
        // was both required and already shown, so an animation that never appeared is not marked
        // played.
        holder.followBtn?.setOnClickListener {
            stopFollowBtnAnim(holder)
            if (StopLiveHelper.needPlayFollowAnim() && StopLiveHelper.isShowFollowAnim()) {
                StopLiveHelper.setFollowAnimPlayed(true)
            }
            clickFollow()
        }

        holder.stopLiveItemView?.setClickListener(object : StopLiveItemView.ClickListener {
            override fun onClick() {
                // Uses adapterPosition rather than i, so a moved item reports its current index,
                // while data stays the value bound here.
                itemClickEvent?.onItemClick(holder.adapterPosition, data)
            }
        })

        // play, pause, stop and resume read these two fields, so they must reflect the latest
        // bind.
        holder.bean = data
        holder.boundPosition = i
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching any holder cancels the adapter-wide user-info, follow-status and follow-click
        // requests, including requests started for a different holder.
        RxUtils.dispose(userInfoDisposable)
        RxUtils.dispose(subscribeDisposable)
        RxUtils.dispose(followClickDisposable)

        // Hides the small-video container while the first card is off screen.
        // onViewAttachedToWindow shows it again.
        if (Kinds.get(StopLiveInsertSmallVideoABTest::class.java).isEnabled() && holder.boundPosition == 0) {
            holder.smallVideoContainer?.visibility = View.GONE
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        MLog.info(logTag, "onViewAttachedToWindow: $holder")
        // Only an attached item currently at index 0 triggers this report. A removed item reports
        // NO_POSITION (-1) and is skipped.
        if (holder.adapterPosition == 0) {
            StopLiveStatics.reportGuideClose()
        }

        if (Kinds.get(StopLiveInsertSmallVideoABTest::class.java).isEnabled() && holder.boundPosition == 0) {
            holder.smallVideoContainer?.visibility = View.VISIBLE
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.followBtn?.recycle()
    }

    /**
     * Sets up position 0. Play text, live badge and avatar are hidden here, and showAvatar may
     * turn the avatar back on in the non-video branch.
     */
    private fun bindFirstItemBtn(holder: ViewHolder) {
        if (banState) {
            holder.stopLiveItemView?.visibility = View.GONE
            return
        }

        holder.stopLiveItemView?.visibility = View.VISIBLE
        holder.playText?.visibility = View.GONE
        holder.livingImage?.visibility = View.GONE
        holder.avatarImage?.visibility = View.GONE

        if (Kinds.get(StopLiveInsertSmallVideoABTest::class.java).isEnabled()) {
            // The video is requested only when no player exists. Once a player is built, the
            // cached blurred cover is reapplied instead.
            if (smallVideoPlayer == null) {
                requestStopLiveSmallVideoInfo(ChannelApi.Factory.get().channelOwUid, holder)
            } else {
                holder.coverImage?.setImageBitmap(blurBitmap)
            }
            // With the video switch on, the follow status always refers to the channel owner,
            // never to the top-mic user.
            updateFollowBtnStatus(uid = ChannelApi.Factory.get().channelOwUid, holder = holder)
        } else {
            updateTopMicBtn(holder)
        }
    }

    /**
     * Chooses whose face and follow state the card shows: the channel owner when currentTopMicId
     * is 0, otherwise the top-mic user. It is also the fallback when the video request returns no
     * videos.
     */
    private fun updateTopMicBtn(holder: ViewHolder) {
        val topMicUid = ChannelApi.Factory.get().currentTopMicId
        if (topMicUid == 0L) {
            showAvatar(ChannelApi.Factory.get().channelOwUid, holder)
            updateFollowBtnStatus(ChannelApi.Factory.get().channelOwUid, holder)
        } else {
            updateFollowBtnStatus(ChannelApi.Factory.get().currentTopMicId, holder)
            // When StopLiveHelper.isDisabled is set, the card shows the mic card image with
            // mengCengView over it instead of the top-mic user's avatar.
            if (StopLiveHelper.isDisabled) {
                holder.mengCengView?.visibility = View.VISIBLE
                holder.coverImage?.let {
                    Glide.with(it).load(StopLiveHelper.getMicCardUrl()).into(it)
                }
            } else {
                showAvatar(ChannelApi.Factory.get().currentTopMicId, holder)
            }
        }
    }


    @SuppressLint("CheckResult", "SetTextI18n")
    private fun showAvatar(uid: Long, holder: ViewHolder) {
        MLog.info(logTag, "showAvator: uid = $uid")
        holder.avatarImage?.visibility = View.VISIBLE
        holder.mengCengView?.visibility = View.GONE
        holder.coverImage?.setImageResource(R.drawable.stop_live_no_cover_wp)

        if (uid <= 0) {
            MLog.error(logTag, "showOwAvator: uid[$uid]<0")
            return
        }

        // Disposing first means only the latest uid's result can reach a holder. onTerminateDetach
        // drops references once the stream ends.
        RxUtils.dispose(userInfoDisposable)
        userInfoDisposable = getUserInfoFlowable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({ it ->
                    var imgUrl: String? = ""
                    if (it != null) {
                        // Picks the largest non-empty icon: 640 first, then 144, then 100, then
                        // the plain iconUrl. For example, with only the 144 and 100 URLs set, the
                        // 144 URL is used.
                        imgUrl = when {
                            it.iconUrl_640_640.isNotEmpty() -> it.iconUrl_640_640
                            it.iconUrl_144_144.isNotEmpty() -> it.iconUrl_144_144
                            it.iconUrl_100_100.isNotEmpty() -> it.iconUrl_100_100
                            else -> it.iconUrl
                        }
                    }
                    MLog.info(logTag, "imgUrl = $imgUrl")
                    context?.let {
                        val options = RequestOptions()
                            .placeholder(R.drawable.default_portrait_140_140)
                            .error(R.drawable.default_portrait_140_140)
                        // The placeholder and error image are both the default portrait, so a
                        // failed load still shows a portrait.
                        holder.avatarImage?.let {avatarImage->Glide.with(context!!).asBitmap().load(imgUrl)
                                .apply(options).into(avatarImage)
                        }
                    }
                }, RxUtils.errorConsumer(logTag, "requestDetailUserInfo error,see error below.")
                )
    }

    /**
     * Returns the cached UserInfo at once when IUserCore has one. Otherwise it converts the Maybe
     * request. An empty Maybe completes with no item, so showAvatar's success block never runs and
     * the avatar keeps its placeholder state.
     */
    private fun getUserInfoFlowable(uid: Long): Flowable<UserInfo> {
        MLog.info(logTag, "getDetailUserInfo: uid=$uid")
        val cachedUserInfo = CoreFactory.getCore(IUserCore::class.java).getUserInfo(uid)
        cachedUserInfo?.let {
            MLog.debugWithObject(logTag, "init: getCacheUserInfoByUid: %s", cachedUserInfo)
            return Flowable.just(it)
        }

        MLog.info(logTag, "getUserInfo by requestDetailUserInfo")
        return CoreFactory.getCore(IUserCore::class.java).getUserInfoMaybe(uid).toFlowable()
    }

    /**
     * Follow-status query for position 0. It is disposed together with the other requests in
     * onViewDetachedFromWindow and disposeRequests.
     */
    private var subscribeDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun updateFollowBtnStatus(uid: Long, holder: ViewHolder) {
        MLog.info(logTag, "updateFollowBtnStatus: uid is $uid")
        if (!LoginUtil.isLogined()) {
            MLog.info(logTag, "not login, show follow btn.")
            updateFollowBtnRealStatus(false, holder)
        } else {
            if (uid == 0L || uid == LoginUtil.getCurrentUid()) {
                MLog.error(logTag, "uid = " + uid + ",LoginUtil.getCurrentUid()=" + LoginUtil.getCurrentUid())
                holder.followBtn?.visibility = View.GONE
                RxBus.getDefault().post(FollowStatusEvent(true))
            } else {
                RxUtils.dispose(subscribeDisposable)
                subscribeDisposable = StopLiveHelper
                        .getSubscribeResult(uid)
                        .subscribe({ followed ->
                            updateFollowBtnRealStatus(followed, holder)
                        }, {
                            updateFollowBtnRealStatus(false, holder)
                            val errorMsg = "getSubscribeResultObservable error,see log below."
                            RxUtils.errorConsumer(logTag, errorMsg).accept(it)
                        })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFollowBtnRealStatus(followed: Boolean, holder: ViewHolder) {
        MLog.info(logTag, "updateFollowBtnRealStatus: followed=$followed")
        if (followed) {
            stopFollowBtnAnim(holder)

            holder.followBtn?.text = "已关注"
            holder.followBtn?.setBackgroundResource(R.drawable.stop_live_followed_btn_bg)
            holder.followBtn?.visibility = View.VISIBLE
            holder.followBtn?.isEnabled = false

            RxBus.getDefault().post(FollowStatusEvent(true))
            // The stats event depends on whether a small-video player exists, not on whether it is
            // playing right now.
            if (smallVideoPlayer != null) {
                StopLiveStatics.reportProgressEvent()
            } else {
                StopLiveStatics.reportFollowShow()
            }
        } else {
            if (StopLiveHelper.needPlayFollowAnim()) {
                playFollowBtnAnim(holder)
            } else {
                stopFollowBtnAnim(holder)
            }

            holder.followBtn?.text = ""
            holder.followBtn?.setBackgroundResource(R.drawable.stop_live_follow_btn)
            holder.followBtn?.visibility = View.VISIBLE
            holder.followBtn?.isEnabled = true

            RxBus.getDefault().post(FollowStatusEvent(false))
        }
    }

    /**
     * Starts only if the animation is not already running. setFollowAnimShown records that it
     * appeared, which the click handler later checks through isShowFollowAnim.
     */
    private fun playFollowBtnAnim(holder: ViewHolder) {
        MLog.info(logTag, "playFollowBtnSVGAAnim: ")
        holder.followBtn?.visibility = View.VISIBLE
        holder.followBtn?.let {
            if (!it.isAnimating()) {
                MLog.info(logTag, "real play follow btn anim.")
                StopLiveHelper.setFollowAnimShown(true)
                it.startAnimation()
            }
        }
    }

    /**
     * A no-op unless the button is animating, so callers can invoke it unconditionally.
     */
    private fun stopFollowBtnAnim(holder: ViewHolder) {
        MLog.debug(logTag, "stopFollowBtnSVGAAnim: ")
        holder.followBtn?.let {
            if (it.isAnimating()) {
                MLog.info(logTag, "real stop svga anim.")
                it.stopAnimation()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun clickFollow() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MLog.error(logTag, "network not available.")
            return
        }

        if (LoginUtil.isLogined()) {
            val subscribeUid = StopLiveHelper.getFirstMicUid()
            val loginUid = LoginUtil.getCurrentUid()
            MLog.info(logTag, "login uid is $loginUid and subscribeUid is $subscribeUid.")
            //自己的房间或自己的麦,无需关注
            if (loginUid == subscribeUid) {
                MLog.error(logTag, "clickBtnFollow: you can't subscribe yourself")
                return
            }

            RxUtils.dispose(followClickDisposable)
            val subscribeCore = CoreFactory.getCore(ISubscribeCore::class.java)
            // A failed result is only logged. A success posts FollowResultEvent(true). The button
            // itself is not changed in this method.
            followClickDisposable = subscribeCore.getBookAnchorRsp(subscribeUid).subscribe({ data ->
                MLog.info(logTag, "Subscribe result=" + data.isSuccess)
                if (data.isSuccess) {
                    RxBus.getDefault().post(FollowResultEvent(true))
                }
            }, RxUtils.errorConsumer(logTag, "getBookAnchorRsp error"))
        } else {
            MLog.info(logTag, "clickBtnFollow: show login dialog!")
            BaseFragmentApi.LoginFragmentBuilder.create(context)
                    .setAutoFollowTargetUid(FollowGuideExpandHelper.getTopMicOrOwnerUid())
                    .setAutoFollowSource("9")
                    .show()
        }
    }

    /**
     * Sets up a recommended-room card. A null bean stops right after the visibility reset, without
     * touching any image.
     */
    private fun bindLiveItem(data: LivesBean?, holder: ViewHolder) {
        holder.playText?.visibility = View.VISIBLE
        holder.livingImage?.visibility = View.VISIBLE
        holder.avatarImage?.visibility = View.GONE
        holder.followBtn?.visibility = View.GONE

        if (data == null) {
            MLog.info(logTag, "the data is null, return!")
            return
        }

        // Without a cover URL, the card falls back to the default cover with the room's avatar.
        // With one, the cover loads with mengCengView shown and the default cover as placeholder
        // and error image.
        if (data.img.isNullOrEmpty()) {
            holder.coverImage?.setImageResource(R.drawable.stop_live_no_cover_wp)
            holder.avatarImage?.visibility = View.VISIBLE
            holder.mengCengView?.visibility = View.GONE
            holder.avatarImage?.let { avatarImage ->
                Glide.with(avatarImage).load(data.avatar).into(avatarImage)
            }
        } else {
            holder.mengCengView?.visibility = View.VISIBLE
            val options = RequestOptions()
                .placeholder(R.drawable.stop_live_no_cover_wp)
                .error(R.drawable.stop_live_no_cover_wp)
            holder.coverImage?.let { imageView ->
                Glide.with(imageView).load(data.img).apply(options).into(imageView)
            }
        }
    }

    /**
     * Declared inner so it can read the adapter's hostFragment and shared player state.
     */
    inner class ViewHolder constructor(itemView: StopLiveItemView) : RecyclerView.ViewHolder(itemView), IHolderItem {

        var stopLiveItemView: StopLiveItemView? = null
        var smallVideoContainer: ViewGroup? = null
        var coverImage: RoundImageView? = null
        var playText: TextView? = null
        var followBtn: FollowBtn? = null
        var avatarImage: CircleCompatImageView? = null
        var roundLayout: RoundRelativeLayout? = null
        var livingImage: ImageView? = null
        var mengCengView: View? = null
        var livingPlayer: AutoLivingView? = null
        var bean: LivesBean? = null

        /**
         * Index at bind time, or -1 before the first bind. It selects between the small-video path
         * and the live-preview path in the IHolderItem methods.
         */
        var boundPosition: Int = -1

        init {
            stopLiveItemView = itemView
            smallVideoContainer = itemView.findViewById(R.id.stop_live_small_video)
            coverImage = itemView.findViewById(R.id.ivCover)
            playText = itemView.findViewById(R.id.tvPlay)
            followBtn = itemView.findViewById(R.id.btnFollow)
            avatarImage = itemView.findViewById(R.id.cvAvatar)
            roundLayout = itemView.findViewById(R.id.roundRL)
            livingImage = itemView.findViewById(R.id.ivLiving)
            mengCengView = itemView.findViewById(R.id.viewMengCeng)

            // AutoLivingView receives the cover view and hostFragment once, at construction. Later
            // setHostFragment calls do not reach existing holders.
            livingPlayer = itemView.findViewById(R.id.living_player_stop_channel)
            livingPlayer?.setCoverView(coverImage)

            livingPlayer?.setHostFragment(hostFragment)

            livingPlayer?.setId(hashCode())
        }

        /**
         * Position 0 resumes the shared video and opens a new viewing span. Other positions start
         * the live preview for the bound room and hide the avatar. A missing player or bean turns
         * the matching step into a no-op.
         */
        override fun play() {
            if (boundPosition == 0) {
                smallVideoPlayer?.let {
                    MLog.info(logTag, "[stopLiveSmallVideoInfo] player resume")
                    it.resume()
                    smallVideoBeginTime = System.currentTimeMillis()
                }
                updateAvatarVisibility()
            } else {
                bean?.let { bean ->
                    MLog.info(logTag, "play ${bean.desc}, pos=$adapterPosition")
                    livingPlayer?.playLiving(bean.uid, bean.sid, bean.ssid, bean.img)

                    avatarImage?.visibility = View.GONE
                }
            }
        }

        /**
         * Pausing closes the viewing span by reporting it. livingPlayer.pause runs for every
         * position, including 0.
         */
        override fun pause() {
            if (boundPosition == 0) {
                smallVideoPlayer?.let {
                    MLog.info(logTag, "[stopLiveSmallVideoInfo] player pause")
                    it.pause()

                    reportSmallVideoShow()
                }
                updateAvatarVisibility()
            }

            livingPlayer?.pause()
        }

        /**
         * Behaves like pause for the small video. The difference is that the living player is
         * stopped rather than paused.
         */
        override fun stop() {
            MLog.info(logTag, "stop ${bean?.desc}, pos=$adapterPosition")
            if (boundPosition == 0) {
                smallVideoPlayer?.let {
                    MLog.info(logTag, "[stopLiveSmallVideoInfo] player pause")
                    it.pause()

                    reportSmallVideoShow()
                }
                updateAvatarVisibility()

            }
            livingPlayer?.stop()
        }

        /**
         * Unlike play, resume starts no preview for other positions. It only hides the avatar and
         * resumes the living player.
         */
        override fun resume() {
            if (boundPosition == 0) {
                smallVideoPlayer?.let {
                    MLog.info(logTag, "[stopLiveSmallVideoInfo] player resume")
                    it.resume()
                    smallVideoBeginTime = System.currentTimeMillis()
                }
                updateAvatarVisibility()
            } else {
                avatarImage?.visibility = View.GONE
            }
            livingPlayer?.resume()
        }

        /**
         * Net effect for position 0: the avatar shows only when the video switch is off and
         * StopLiveHelper.isDisabled is false, because the final check overrides the branch above
         * it.
         */
        private fun updateAvatarVisibility() {
            if (boundPosition == 0) {
                if (Kinds.get(StopLiveInsertSmallVideoABTest::class.java).isEnabled() || (ChannelApi.Factory.get().currentTopMicId != 0L && StopLiveHelper.isDisabled)) {
                    avatarImage?.visibility = View.GONE
                } else {
                    avatarImage?.visibility = View.VISIBLE
                }
                if (StopLiveHelper.isDisabled) {
                    avatarImage?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rebinds only position 0, and does nothing when the list is null or empty.
     */
    fun updateFirstItem() {
        MLog.info(logTag, "updateFirstItem")
        if (liveList.isNullOrEmpty()) return
        notifyItemChanged(0)
    }

    /**
     * Leaves the small-video request and the player alone. releaseSmallVideo handles those.
     */
    fun disposeRequests() {
        RxUtils.dispose(userInfoDisposable)
        RxUtils.dispose(subscribeDisposable)
        RxUtils.dispose(followClickDisposable)
    }

    fun setBanState(k: Boolean) {
        MLog.info(logTag, "banState:$k")
        // Rebinds only on a real change, so repeated calls with the same value do no work.
        if (banState != k) {
            banState = k
            updateFirstItem()
        }
    }

    /**
     * 请求停播小视频信息
     */
    @SuppressLint("CheckResult")
    private fun requestStopLiveSmallVideoInfo(aid: Long, holder: ViewHolder) {
        MLog.info("StopLivePresenter", "requestStopLiveSmallVideoInfo")
        // aid is sent as the request's userId.
        val req = NotLiveVideo.GetNotLiveRecVideoReq()
        req.userId = aid
        MLog.info("StopLivePresenter", "[stopLiveSmallVideoInfo]: request-> aid=${req.userId}")
        RxUtils.dispose(smallVideoDisposable)
        smallVideoDisposable = CoreFactory.getEntCore().sendRequest(NotLiveVideo.GetNotLiveRecVideoResp::class.java, req).onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info("StopLivePresenter", "[stopLiveSmallVideoInfo]: response-> it={result=${it.code}, videoInfosSize=${it.videoInfos.size}}")
                    // Only the first returned video is used. An empty list falls back to the
                    // avatar card through updateTopMicBtn, and an error is only logged.
                    if (it.videoInfos.isNotEmpty()) {
                        val videoInfo = it.videoInfos[0]
                        MLog.info("StopLivePresenter", "[stopLiveSmallVideoInfo]: response-> videoInfo=[resUrl=${videoInfo.playUrl} " +
                                "snapshotUrl=${videoInfo.coverUrl} resId=${videoInfo.videoId} dpi=${videoInfo.dpi} duration=${videoInfo.duration} resDesc=${videoInfo.title}]")
                        initStopLiveSmallVideo(videoInfo, holder)
                    } else {
                        updateTopMicBtn(holder)
                    }
                }, RxUtils.errorConsumer("StopLivePresenter", "requestStopLiveSmallVideoInfo error"))
    }

    /**
     * Builds the player inside the holder's smallVideoContainer. The blurred cover loads
     * asynchronously, while the player is created and started right away. When context is null,
     * the method only logs and returns.
     */
    private fun initStopLiveSmallVideo(videoInfo: NotLiveVideo.NotLiveVideoInfo, holder: ViewHolder) {
        context?.let {
            // BlurTransformation from glide-transformations blurs the bitmap before it reaches the
            // target, and the result is cached in blurBitmap.
            Glide.with(it).asBitmap().load(videoInfo.coverUrl).apply(RequestOptions.bitmapTransform(BlurTransformation(125, 3))).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
                    blurBitmap = bmp
                    holder.coverImage?.setImageBitmap(bmp)
                }
            })
        } ?: run {
            MLog.error(logTag, "initStopLiveSmallVideo called failed, mContext is null")
            return
        }
        smallVideoPlayer = SmallVideoPlayerV3(context, false)
        // Applies the remembered mute state to the new player before it starts.
        setSmallVideoMute(smallVideoMute)
        holder.smallVideoContainer?.addView(smallVideoPlayer)
        // Runs after addView because it reads the layout params that addView assigns and casts
        // them to RelativeLayout.LayoutParams.
        adjustVideoLayout(videoInfo.dpi, holder)
        smallVideoPlayer?.let {
            // The listener only logs status changes. Progress and duration callbacks are ignored.
            it.setPlayListener(object : PlayListener {
                override fun onPlayStatusChanged(status: PlayStatus?) {
                    MLog.info(logTag, "[stopLiveSmallVideoInfo] playStatus=${status.toString()}")
                }

                override fun onProgressChanged(currentPosition: Long, duration: Long) {
                }

                override fun onDurationChanged(duration: Long) {
                }

            })
            it.visibility = View.VISIBLE
            it.startUrl(videoInfo.playUrl)
            MLog.info(logTag, "[stopLiveSmallVideoInfo] player start")
            // The channel ids and start time are captured here so that later pause or stop reports
            // use them.
            topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
            subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
            smallVideoBeginTime = System.currentTimeMillis()
        }
    }

    /**
     * Fits the video into the item. It expects dpi in the form "width*height". The side with the
     * tighter ratio fills the item, the other side scales to keep the aspect, and the view is then
     * centred and clipped. For example, dpi "720*1280" in a 1080x1080 item gives 0.5625 < 1.0, so
     * the width is 720 × (1080/1280) = 607 px and the height fills the parent.
     */
    private fun adjustVideoLayout(dpi: String, holder: ViewHolder) {
        smallVideoPlayer?.let { player ->
            var viewWidth: Int
            var viewHeight: Int
            val layoutParams = (player.layoutParams as RelativeLayout.LayoutParams)
            val split = dpi.split("*")
            val width = split[0].toFloat()
            val height = split[1].toFloat()
            val videoBitPer = width / height
            // Uses the item's current size, so the result depends on the item having been laid
            // out.
            val viewBitPer = holder.itemView.width.toFloat() / holder.itemView.height.toFloat()

            //播放View与播放视频的宽高比，如果比播放内容大则需要以高为基准。
            if (videoBitPer < viewBitPer) {
                viewWidth = (width * (holder.itemView.height.toFloat() / height)).toInt()
                viewHeight = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.width = viewWidth
                layoutParams.height = viewHeight
            } else if (videoBitPer > viewBitPer) {
                viewWidth = FrameLayout.LayoutParams.MATCH_PARENT
                viewHeight = (height * (holder.itemView.width.toFloat() / width)).toInt()
                layoutParams.width = viewWidth
                layoutParams.height = viewHeight
            } else {
                viewWidth = FrameLayout.LayoutParams.MATCH_PARENT
                viewHeight = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.width = viewWidth
                layoutParams.height = viewHeight
            }
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            player.layoutParams = layoutParams
            player.setScaleMode(ScaleMode.CLIP_TO_BOUNDS)
        }
    }

    /**
     * 设置小视频静音状态
     */
    fun setSmallVideoMute(mute: Boolean) {
        MLog.info(logTag, "[stopLiveSmallVideoInfo] setSmallVideoMute=$mute")
        smallVideoMute = mute
        // Only stores the value when no player exists yet. initStopLiveSmallVideo applies it
        // later.
        if (mute) {
            smallVideoPlayer?.setVolume(0)
        } else {
            smallVideoPlayer?.setVolume(1000)
        }
    }

    /**
     * Reports once per open span and then resets the start time to 0, so a pause followed by a
     * stop reports only once. For example, resuming at 10,000 ms and pausing at 16,000 ms reports
     * the span from 10,000 to 16,000, and a following stop finds 0 and reports nothing.
     */
    private fun reportSmallVideoShow() {
        MLog.info(logTag, "reportSmallVideoShow smallVideoBeginTime=$smallVideoBeginTime")
        if (smallVideoBeginTime != 0L) {
            val currTime = System.currentTimeMillis()
            StopLiveStatics.reportStopLiveProgress(topSid, subSid, smallVideoBeginTime, currTime)
            smallVideoBeginTime = 0L
        }
    }

    /**
     * Cancels any pending video request, releases the player and closes the open viewing span.
     */
    fun releaseSmallVideo() {
        RxUtils.dispose(smallVideoDisposable)
        smallVideoPlayer?.let {
            it.release()
            reportSmallVideoShow()
        }
    }
}
