/*
 * Shows a popup built from an AnchorInviteBean read from the fragment arguments, with a background
 * image, nickname, avatar, a looping video and a per-second countdown that closes the popup when
 * it runs out. onViewCreated calls initView, then wires the click listeners, then starts the
 * video. initView must run first, because startVideo reads the inviteBean that initView sets. A
 * "no popup again" toggle is stored in CommonPref under noPopupAgainKey, and its icon shows the
 * current value. Teardown stops the video and disposes the timer, and a dismissal that comes
 * before the countdown ends reports the seconds left to the listener.
 */
package com.yy.live.module.gesturesgift.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.module.commonfuncnotice.EmojiUtil
import com.yy.live.module.gesturesgift.bean.AnchorInviteBean
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.ui.widget.StatusLayout
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class AnchorInviteView : BasePopupComponent(), EventCompat {
    companion object {
        /**
         * CommonPref key for the "no popup again" flag; initView reads it and the toggle click
         * writes it.
         */
        var noPopupAgainKey: String = "GESTURE_NO_POPUP_AGAIN"
    }

    val TAG = "AnchorInviteView"
    private var player: CommonAnimationPlayer? = null
    private var timer: Disposable? = null
    private var inviteBean: AnchorInviteBean? = null
    /**
     * Seconds remaining. It is replaced by the bean's countDownTime when that is positive and is
     * decremented once per timer tick. onDismiss reports it only while it is above zero.
     */
    var countdown = 60
    /**
     * In-memory copy of the stored pref flag; the toggle click flips it and initView reloads it
     * from CommonPref.
     */
    private var noPopupAgain = false

    private var inviteDismissListener: DismissListener? = null

    fun setListener(listener: DismissListener) {
        inviteDismissListener = listener
    }

    /**
     * Calls stopVideo first so that a repeated call does not leave an old player attached to
     * fl_video_rect. It plays mp4Url in a new CommonAnimationPlayer, passing its options as string
     * values in ext. If there is no context, no bean or no URL, it only logs.
     */
    private fun startVideo() {
        stopVideo()
        if (getContext() != null && inviteBean != null) {
            if (!TextUtils.isEmpty(inviteBean?.mp4Url)) {
                val animationPlayer = CommonAnimationPlayer(context!!)
                val videoRect = view!!.findViewById<View>(R.id.fl_video_rect) as FrameLayout?
                videoRect?.addView(animationPlayer)
                val ext = HashMap<String, String>()
                ext.put("mp4WithAlpha", "false")
                ext.put("loopCount", "-1")
                animationPlayer.playUrl(PlayUrl(inviteBean!!.mp4Url!!, false, false, ext))
                player = animationPlayer
                return
            }
        }
        // Reached only when no player was started.
        MLog.error(TAG, "start video " + inviteBean?.mp4Url)
    }

    /**
     * Stops the current player and detaches it from its container. When no player exists, it only
     * leaves the reference null.
     */
    private fun stopVideo() {
        val current = player
        if (current != null) {
            current.stop()
            val videoRect = view!!.findViewById<View>(R.id.fl_video_rect) as FrameLayout?
            videoRect?.removeView(current)
        }
        player = null
    }

    /**
     * The open button and a tap on the root view both dismiss the popup. The toggle flips the
     * flag, the icon and the stored pref together, so all three stay in step.
     */
    private fun setupClickListeners(view: View) {
        this.view!!.findViewById<RelativeLayout>(R.id.open_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }
        this.view!!.findViewById<ImageView>(R.id.no_popup_again)
            .setOnClickListener {
                // The if-expression's last value (true or false) becomes the new flag.
                noPopupAgain = if (!noPopupAgain) {
                    this.view!!.findViewById<ImageView>(R.id.no_popup_again)
                        .setImageResource(R.drawable.gesture_gift_select)
                    CommonPref.getInstance().putBoolean(noPopupAgainKey, true)
                    true
                } else {
                    this.view!!.findViewById<ImageView>(R.id.no_popup_again)
                        .setImageResource(R.drawable.gesture_gift_unselect)
                    CommonPref.getInstance().putBoolean(noPopupAgainKey, false)
                    false
                }
            }

        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a no-title, full-screen light theme to the dialog before it is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    /**
     * The window gets a transparent background, centered gravity, a right-slide animation and a
     * 0.6 dim behind it. In landscape the window is made full-screen. In portrait the height is
     * the screen's long side minus the status bar and navigation bar, for example 2400 − 80 − 120
     * = 2200 px at full width.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.DialogAnimationRightSlide)
            // lp is read through dialog.window again, which is the same window as the local
            // variable.
            val lp: WindowManager.LayoutParams = dialog.window!!.attributes
            lp.dimAmount = 0.6f
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val configuration: Configuration = resources.configuration
            val orientation: Int = configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getInstance()
                        .longSide - ScreenUtil.getStatusBarHeight() - NavigationBarUtils.getNavigationBarHeight(context)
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
        // Sets the hosting activity's soft-input mode, not the dialog's.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.layout_gestures_gift_anchor_invite, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopVideo()
        RxUtils.dispose(timer)
    }

    /**
     * A countdown above zero means the popup closed before the timer ran out. When the timer
     * itself dismisses, countdown is already 0, so the listener is not called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (countdown > 0) inviteDismissListener?.onDismissed(countdown)
    }

    interface DismissListener {
        fun onDismissed(countdown: Int)
    }

    /**
     * The order matters: initView sets inviteBean, which startVideo needs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupClickListeners(view)
        startVideo()
    }

    /**
     * Fills the views from the "ANCHOR_INVITE" argument when it is present, then restores the
     * toggle icon from the stored pref in every case.
     */
    fun initView() {
        arguments?.let {
            if (it["ANCHOR_INVITE"] != null) {
                // A loading state is shown here. hideStatus is called from the background load's
                // success and failure callbacks.
                showLoading()
                inviteBean = it["ANCHOR_INVITE"] as AnchorInviteBean
                if (!TextUtils.isEmpty(inviteBean?.bgUrl)) {
                    Glide.with(this)
                            .asBitmap()
                            .load(inviteBean?.bgUrl)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val drawable = BitmapDrawable(
                                        BasicConfig.getInstance().getAppContext().getResources(),
                                        resource
                                    )

                                    // Caches the decoded drawable under the background URL with
                                    // the default image config.
                                    ImageLoader.cacheBitmapWithConfig(inviteBean?.bgUrl, drawable, ImageConfig.defaultImageConfig())
                                    // Uses the fragment's view through this@AnchorInviteView,
                                    // since the code is inside the anonymous target.
                                    val layout: StatusLayout = this@AnchorInviteView.view!!
                                        .findViewById<StatusLayout>(R.id.gift_anchor_invite_layout)
                                    layout.background = drawable
                                    hideStatus()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    hideStatus()
                                }
                            })
                }
                inviteBean?.let {
                    if (it.countDownTime > 0) {
                        countdown = it.countDownTime
                        // The interval has zero initial delay, so the first tick fires at once.
                        // With countDownTime 3, the ticks show (2), (1) and (0) at 0 s, 1 s and 2
                        // s. At 3 s the tick finds 0, disposes the timer and dismisses.
                        timer = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (countdown > 0) {
                                    countdown--
                                    view!!.findViewById<TextView>(R.id.countdown_txt).text = "($countdown)"
                                } else {
                                    // Disposing stops further ticks after the dismissal call.
                                    RxUtils.dispose(timer)
                                    dismissAllowingStateLoss()
                                }
                            }, RxUtils.errorConsumer("NewPkActivitiesGiftPresent"))
                    }
                    if (!TextUtils.isEmpty(it.user_nick)) {
                        val userNick = view!!.findViewById<TextView>(R.id.user_nick)
                        // user_nick is Base64-decoded with flags 0, read as UTF-8 and passed to
                        // EmojiUtil.truncateEmojiSafe with the limit 10.
                        userNick.text = EmojiUtil.truncateEmojiSafe(10, String(Base64Utils.decode(it.user_nick!!, 0), Charsets.UTF_8))
                    }
                    if (!TextUtils.isEmpty(it.user_img)) {
                        // Loads the avatar with a circle crop directly into user_img.
                        Glide.with(this)
                            .load(it.user_img)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(view!!.findViewById<ImageView>(R.id.user_img))
                    }
                }
            }
        }

        // Runs whether or not arguments exist, so the icon always matches the stored flag.
        noPopupAgain = CommonPref.getInstance().getBoolean(noPopupAgainKey, false)
        if (noPopupAgain) {
            view!!.findViewById<ImageView>(R.id.no_popup_again)
                .setImageResource(R.drawable.gesture_gift_select)
        } else {
            view!!.findViewById<ImageView>(R.id.no_popup_again)
                .setImageResource(R.drawable.gesture_gift_unselect)
        }
    }
}
