/*
 * Shows a full-screen invite popup built from a UserInviteBean passed in the fragment arguments
 * under "USER_INVITE". The fragment lifecycle drives it. onCreate sets a no-title fullscreen
 * style, onCreateDialog configures the dialog window, and onCreateView inflates the layout.
 * onViewCreated then calls initView, which loads the background with Glide, fills the tip, wires
 * dismissal, starts the animation player and clears the gesture gift core's isGiftVisible flag.
 * The player field holds the one CommonAnimationPlayer attached to the video container, and both
 * startVideo and onDestroyView release it through stopVideo.
 */
package com.yy.live.module.gesturesgift.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.module.gesturesgift.bean.UserInviteBean
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.ui.widget.StatusLayout
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

class UserInviteView : BasePopupComponent(), EventCompat {
    val TAG = "UserInviteView"
    /**
     * Set only in initView from the arguments; it stays null when that argument is absent, and
     * then startVideo just logs.
     */
    private var inviteBean: UserInviteBean? = null
    private var player: CommonAnimationPlayer? = null

    /**
     * Releases any earlier player first, so the container never holds two. Playback needs a
     * context, a bean and a non-empty mp4Url; otherwise an error with the URL is logged instead.
     */
    private fun startVideo() {
        stopVideo()
        if (context != null && inviteBean != null && !inviteBean!!.mp4Url.isNullOrEmpty()) {
            player = CommonAnimationPlayer(context!!).also { player ->
                requireView().findViewById<FrameLayout>(R.id.fl_video_rect)?.addView(player)
                val params = HashMap<String, String>()
                params["mp4WithAlpha"] = "false"
                params["loopCount"] = "-1"
                player.playUrl(PlayUrl(inviteBean!!.mp4Url!!, false, false, params))
            }
        } else {
            MLog.error(TAG, "start video ${inviteBean?.mp4Url}")
        }
    }

    /**
     * Stops the player, removes it from the video container and clears the field, so a second call
     * finds player null and does nothing.
     */
    private fun stopVideo() {
        player?.let {
            it.stop()
            requireView().findViewById<FrameLayout>(R.id.fl_video_rect)?.run {
                    removeView(player)
            }
        }
        player = null
    }

    /**
     * Installs the same close handler that initView already sets on close_btn.
     */
    fun bindCloseButton() {
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun initView(view: View) {
        // Without arguments, only the dismissal handlers, the video attempt and the flag reset
        // below take effect.
        arguments?.apply {
            if (get("USER_INVITE") != null) {
                // A non-null value under this key must be a UserInviteBean, or the cast throws.
                inviteBean = get("USER_INVITE") as UserInviteBean
                if (!inviteBean?.bgUrl.isNullOrEmpty()) {
                    // The loading status is shown only while a background loads; the Glide
                    // callbacks hide it on either success or failure.
                    showLoading()
                    //加载背景
                    Glide.with(this@UserInviteView)
                        .asBitmap()
                        .load(inviteBean?.bgUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // The bitmap is wrapped with the application resources, cached in
                                // ImageLoader under bgUrl with the default config, and set as the
                                // StatusLayout background.
                                val bitmapDrawable = BitmapDrawable(BasicConfig.getInstance().appContext.resources, resource)
                                ImageLoader.cacheBitmapWithConfig(inviteBean?.bgUrl, bitmapDrawable, ImageConfig.defaultImageConfig())
                                val frameLayout = requireView().findViewById<StatusLayout>(R.id.gestures_gift_user_invite_layout)
                                frameLayout.background = bitmapDrawable
                                hideStatus()
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                hideStatus()
                            }
                        })
                }

                if (!inviteBean?.tip.isNullOrEmpty()) {
                    val tip: TextView = requireView().findViewById(R.id.gesture_tip)
                    tip.text = inviteBean?.tip
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // A tap anywhere on the root view dismisses the popup, as the close button does.
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises after state has
        // been saved.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        startVideo()

        // The flag is written only when it is true, so it is false whenever this popup has opened.
        if (ICoreManagerBase.getCore(IGesturesGiftApi::class.java).isGiftVisible) {
            ICoreManagerBase.getCore(IGesturesGiftApi::class.java).isGiftVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog cancel it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent_60)
        dialog.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.DialogAnimationRightSlide)
            // dimAmount 0.6 is set between clearing and re-adding FLAG_DIM_BEHIND, so the content
            // behind the window is dimmed by that amount.
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = dialog.window!!.attributes
            params.dimAmount = 0.6f
            it.attributes = params
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Landscape goes fullscreen. Portrait fills the width, and its height is the long
            // screen side minus the status and navigation bars, e.g. 2340 - 80 - 130 = 2130 px.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                val screenUtil = ScreenUtil.getInstance()
                it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenUtil.longSide - ScreenUtil.getStatusBarHeight() - NavigationBarUtils.getNavigationBarHeight(
                        context
                    )
                )
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the host activity window resize for the soft keyboard while this popup's view is
        // created.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.layout_gestures_gift_user_invite, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player lives inside this view's container, so it is released together with the view.
        stopVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
}
