/*
 * Shows a small floating card that plays an anchor's introduction video in the live room, and lets
 * the viewer open a full-screen player or dismiss the card. The presenter drives the card. Once
 * the view exists, the presenter registers for anchor data and later calls showComponent,
 * hideComponent or setShow. Around each show and hide, this view reports statistics and starts or
 * cancels the presenter's countdown. A single lazily created player is reused across shows and
 * released in onDestroyView. Dismissing the card animates it toward the anchor head view, then
 * hides it and restores its default constraints.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.abtest.yreadundertakeopt.OsUtil
import com.yy.mobile.plugin.livebasebiz.programinfo.component.EntLiveInfoTransitionComponent
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.playstatus.VideoPlayStatusListener

/**
 * The visibility of cl_intro_video drives isShow and gates hideComponent, so the player, the
 * countdown and the view stay in step only when shows and hides go through these methods.
 */
@DelegateBind(presenter = UnionAnchorVideoPresenter::class)
class UnionAnchorVideoComponent : Component<UnionAnchorVideoPresenter, IUnionAnchorVideoView>(),
    IUnionAnchorVideoView {
    private val TAG: String = "UnionAnchorVideoComponent"
    /**
     * Created on the first showComponent and set back to null in onDestroyView, so a later show
     * builds a new one.
     */
    private var player: ISimpleMainPlayerApi? = null
    private var previewUrl: String = ""
    /**
     * The running collapse animation, if any. Its own end and cancel callbacks clear it, and each
     * call to setShow replaces it.
     */
    private var animatorSet: AnimatorSet? = null
    private var playerParams: MainPlayerParams? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.union_anchor_introduction_video_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "onViewCreated")
        bindClickListeners()
        mPresenter.registerAnchorData()
    }

    /**
     * Builds the player and attaches a status listener that only logs playing, stopped and failed
     * events. Both loading callbacks are left empty.
     */
    private fun initPlayer() {
        player = AthRoomManager.instance.getViewerComponentApi()
            .createSimpleMainPlayer(2)
        player?.also {
            it.setNumberOfLoops(-1)
            // Tags playback statistics with the current user's uid and the entrance name.
            it.setPlayerStatisticInfo(MinLibBridgeCore.getUid().toString(), "anchor_intro_video_entrance")
            it.addPlayEventHandler(object : VideoPlayStatusListener {
                override fun onPlayerLoading(loadingPercent: Int) {
                }

                override fun onLoading(playInfo: VideoPlayInfo) {
                }

                override fun onPlaying(playInfo: VideoPlayInfo) {
                    MLog.info(TAG, "视频播放中!")
                }

                override fun onStop(playInfo: VideoPlayInfo) {
                    MLog.info(TAG, "视频停止播放!")
                }

                override fun onPlayFailed(playInfo: VideoPlayInfo, errCode: Int?) {
                    MLog.info(TAG, "视频播放失败!")
                }
            })
        }
    }

    override fun isShow(): Boolean {
        // Assumes the view exists, so calling this before onCreateView or after the view is
        // destroyed throws.
        return view!!.findViewById<ConstraintLayout>(R.id.cl_intro_video).visibility == View.VISIBLE
    }

    override fun showComponent(previewUrl: String) {
        MLog.info(TAG, "show component  previewUrl:${previewUrl}")
        // A blank URL leaves the card in its current state: no player setup, no statistic and no
        // countdown.
        if (previewUrl.isNullOrBlank()) {
            MLog.info(TAG, "show component  return")
            return
        }
        // The player is created only once and reused for every later URL.
        if (player == null) {
            initPlayer()
        }
        view!!.findViewById<ConstraintLayout>(R.id.cl_intro_video).visibility= View.VISIBLE

        this.previewUrl = previewUrl
        playerParams = MainPlayerParams(previewUrl, 2)
        player?.also {
            // Rounds the video to 10dp corners and binds it to the card's frame before playback
            // starts.
            it.setVideoViewCorner(OsUtil.dpToPx(10).toFloat())
            it.setScaleMode(VideoScaleMode.CLIP_TO_BOUNDS)
            val container = view!!.findViewById<FrameLayout>(R.id.anchor_intro_video_container)
            it.setVideoContainer(container)
            // playerParams was assigned just above, so the non-null assertion holds here.
            it.startPlay(playerParams!!)
        }
        mPresenter.reportStatistic("0127")
        // The countdown starts after each non-blank show, and hideComponent is the matching
        // cancel.
        mPresenter.startCountDown()
    }

    override fun hideComponent() {
        MLog.info(TAG, "hide component")
        // Guarded on visibility, so repeated hides (for example a click followed by a
        // configuration change) do not stop the player or cancel the countdown a second time.
        if (view!!.findViewById<ConstraintLayout>(R.id.cl_intro_video).visibility == View.VISIBLE) {
            view!!.findViewById<ConstraintLayout>(R.id.cl_intro_video).visibility = View.GONE
            player?.also {
                it.stopPlay()
                // The player is kept after its view is removed, so the next showComponent can
                // attach it to the container again.
                it.removeVideoView()
            }
            mPresenter.cancelCountDown()
        }
    }

    override fun setShow(isShow: Boolean) {
        // Listeners are removed before cancel, so the superseded animation does not run its hide
        // and relayout callbacks.
        animatorSet?.also {
            it.removeAllListeners()
            it.cancel()
            animatorSet = null
        }
        val anchorHeadView = this.root?.findComponent(EntLiveInfoTransitionComponent::class.java)
            ?.getEntertainmentComponent()?.getAnchorHeadView()

        // Falls back to 10px when the transition component, the entertainment component or its
        // head view is missing.
        val endX = anchorHeadView?.left ?: 10
        val endY = anchorHeadView?.top ?: 10

        val cl_intro_video = view!!.findViewById<ConstraintLayout>(R.id.cl_intro_video)
        // Offsets are relative to the card's laid-out position. For example, a head view at left
        // 20 and the card at left 300 give translationX -280, which moves the card onto the head
        // view while it scales down to zero.
        val offsetX = endX - cl_intro_video.left
        val offsetY = endY - cl_intro_video.top
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(cl_intro_video, "translationX", offsetX.toFloat()))
            .with(ObjectAnimator.ofFloat(cl_intro_video, "translationY", offsetY.toFloat()))
            .with(ObjectAnimator.ofFloat(cl_intro_video, View.SCALE_X, 1.0f, 0.0f))
            .with(ObjectAnimator.ofFloat(cl_intro_video, View.SCALE_Y, 1.0f, 0.0f))
        animatorSet.setDuration(500)
        animatorSet.interpolator = LinearInterpolator()
        // End and cancel run the same cleanup. Both hide the card and stop the video, reset its
        // constraints, and replay the noble SVGA when isShow is true.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                this@UnionAnchorVideoComponent.animatorSet = null
                hideComponent()
                layoutIntroVideo()
                if(isShow) refreshLiveInfo()

            }

            override fun onAnimationEnd(animation: Animator) {
                this@UnionAnchorVideoComponent.animatorSet = null
                hideComponent()
                layoutIntroVideo()
                if(isShow) refreshLiveInfo()

            }
        })
        this.animatorSet = animatorSet
        animatorSet.start()
    }


    private fun bindClickListeners() {
        // 点击跳转二级页
        view!!.findViewById<TextView>(R.id.tv_anchor_video).setOnClickListener {
            // Nothing happens when the component is not attached to an activity.
            activity?.also {
                mPresenter.openPlayActivity(it)
                mPresenter.reportStatistic("0128")
                hideComponent()
            }
        }
        // 点击 "关闭" 按钮
        view!!.findViewById<ConstraintLayout>(R.id.iv_close_intro_video).setOnClickListener {
            // Closing collapses the card without the SVGA replay and tells the presenter the card
            // was dismissed today.
            setShow(false)
            mPresenter.markClosedToday()
            mPresenter.reportStatistic("0129")
        }

        view!!.findViewById<FrameLayout>(R.id.anchor_intro_video_container).setOnClickListener {
            // 点击视频跳转二级页
            activity?.also {
                mPresenter.openPlayActivity(it)
                mPresenter.reportStatistic("0128")
                hideComponent()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        MLog.info(TAG, "onResume")
        // Asks the presenter to show any pending card each time the page resumes.
        mPresenter.showPendingComponent()
    }

    override fun onStop() {
        super.onStop()
        MLog.info(TAG, "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info(TAG, "onDestroyView")
        // Releasing and nulling the player means a later showComponent recreates it through
        // initPlayer.
        player?.also {
            it.removeVideoView()
            it.releasePlayer()
        }
        player = null
        animatorSet?.also {
            it.cancel()
            it.removeAllListeners()
            animatorSet = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        MLog.info(TAG, "横竖屏切换隐藏视频")
        // Any configuration change, such as rotation, closes the card at once without animation.
        hideComponent()
    }

    /**
     * Restores the default placement: 10dp from the parent's end, 148dp from its top, 100 by 140dp
     * and hidden. The set is applied to cl_root so the next show starts from this slot.
     */
    private fun layoutIntroVideo(){
        val constraintSet =  ConstraintSet()
        val cl_intro_video = view!!.findViewById<ConstraintLayout>(R.id.cl_intro_video)
        val view_id = cl_intro_video.id
        constraintSet.connect(view_id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, OsUtil.dpToPx(10))
        constraintSet.connect(view_id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, OsUtil.dpToPx(148))
        constraintSet.constrainWidth(view_id, OsUtil.dpToPx(100))
        constraintSet.constrainHeight(view_id, OsUtil.dpToPx(140))
        constraintSet.setVisibility(view_id, View.GONE)
        constraintSet.applyTo(view!!.findViewById<ConstraintLayout>(R.id.cl_root))
    }

    private fun refreshLiveInfo() {
        // Does nothing if the root or the transition component is absent, and only plays the noble
        // SVGA.
        root?.also {
            it.findComponent(EntLiveInfoTransitionComponent::class.java)?.also {
                it.getEntertainmentComponent()?.playNobleSvga()
            }
        }
    }
}
