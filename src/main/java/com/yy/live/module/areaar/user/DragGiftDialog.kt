/*
 * Shows a full-screen dialog with no title in which the user drags a gift inside a GiftDragLayout,
 * then sends it or cancels. onViewCreated calls initViews, then initData, then setListeners, so
 * the view fields are filled before the config and images are applied to them. When the layout
 * reports a release, the x and y are kept in releaseX and releaseY, the buttons appear, and a
 * click guide may play. sendGift later writes those coordinates as JSON into the config's extend
 * map. A boolean preference under guideKey marks that the click guide was started, and it decides
 * which guide appears the next time the dialog opens.
 */
package com.yy.live.module.areaar.user

import android.app.Dialog
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.module.areaar.event.SendDragGiftCancelEvent
import com.yy.live.module.areaar.user.bean.DragGiftDialogConfig
import com.yy.live.module.richgroup.Y2APlayerFileCheckUtils
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.framework.unionapi.IGlideWrapperCore
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.liveapi.areaar.AreaOfMessage
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.yy.y2aplayerandroid.Y2APlayer
import com.garvato.core.CoreFactory
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.config.GiftConfigParserNew
import java.io.File
import tv.athena.util.infix.click

/**
 * AR新礼物-礼物拖拽的自定义弹窗
 * 拖拽礼物整个view，捕捉拖拽结束的xy坐标，并且上报投递礼物
 */
class DragGiftDialog : BasePopupComponent(), EventCompat {
    /**
     * View references set by initViews. They stay null until onViewCreated runs, which is why
     * every use of them is null-safe.
     */
    private var dragLayout: GiftDragLayout? = null
    private var giftImage: ImageView? = null
    private var buttonLayout: LinearLayout? = null
    private var cancelButton: Button? = null
    private var sendButton: Button? = null
    private var guideText: TextView? = null
    /**
     * Guide animation players. Both are stopped and closed in onDestroy.
     */
    private var dragPlayer: Y2APlayer? = null
    private var clickPlayer: Y2APlayer? = null

    //拖拽结束时的 xy 坐标
    private var releaseX = 0f
    private var releaseY = 0f
    /**
     * Parcelable read from the arguments under configDataKey. When it is null, sendGift only logs
     * and nothing is sent.
     */
    private var config: DragGiftDialogConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style is set here in onCreate, before onCreateDialog builds the dialog
        // that uses it.
        setStyle(STYLE_NORMAL, R.style.fullscreen_dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A touch outside the content does not dismiss the dialog, so it closes through the cancel
        // and send buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Hides the navigation bar. The listener below sets the flag again whenever the system
        // clears it, so the bar is hidden again each time it comes back.
        dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog.window!!.decorView.setOnSystemUiVisibilityChangeListener {
            // Infix and binds tighter than ==, so this reads (it and flag) == 0, meaning the
            // hide-navigation bit has been cleared.
            if (it and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
                dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_drag_gift_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each player is stopped before it is closed. Either one may be null if the view was never
        // created.
        clickPlayer?.stop()
        clickPlayer?.close()
        dragPlayer?.stop()
        dragPlayer?.close()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        // Passes the new orientation to applyOrientation, which replaces the layout params of
        // every positioned view.
        applyOrientation(isLandscape)
    }

    private fun applyOrientation(isLandscape: Boolean) {
        if (isLandscape) {
            applyLandscapeLayout()
        } else {
            applyPortraitLayout()
        }
    }

    /**
     * Portrait sizes are in dp multiplied by density. At density 3, the drag area gets a top
     * margin of 106*3 = 318 px and a bottom margin of 164*3 = 492 px. Each block acts only when
     * the params are FrameLayout.LayoutParams; with any other type, that view is left unchanged.
     */
    private fun applyPortraitLayout() {
        dragLayout?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Uses the app context's resources when they are available and falls back to the
                // system resources otherwise.
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density

                it.topMargin = (density * 106).toInt()
                it.bottomMargin = (density * 164).toInt()
                it.leftMargin = 0
                it.rightMargin = 0
            }
        }

        giftImage?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 60).toInt()
                it.height = (density * 60).toInt()
                it.gravity = Gravity.CENTER
                it.topMargin = 0
                it.bottomMargin = 0
                it.leftMargin = 0
                it.rightMargin = 0
            }
        }

        // The drag guide is centered and then moved 30dp right and 25dp down by its margins, which
        // offsets it from the centered gift image.
        dragPlayer?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 115).toInt()
                it.height = (density * 71).toInt()
                it.gravity = Gravity.CENTER
                it.topMargin = (density * 25).toInt()
                it.bottomMargin = 0
                it.leftMargin = (density * 30).toInt()
                it.rightMargin = 0
            }
        }

        buttonLayout?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                it.topMargin = 0
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.bottomMargin = (density * 116).toInt()
                it.leftMargin = 0
                it.rightMargin = 0
            }
        }

        // The click guide is anchored at the bottom right, 90dp up from the bottom and 30dp in
        // from the right edge.
        clickPlayer?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 57).toInt()
                it.height = (density * 70).toInt()
                it.gravity = Gravity.BOTTOM or Gravity.RIGHT
                it.topMargin = 0
                it.bottomMargin = (density * 90).toInt()
                it.leftMargin = 0
                it.rightMargin = (density * 30).toInt()
            }
        }
    }

    /**
     * Landscape narrows the drag area to 326dp and centers it horizontally. The gift shrinks to
     * 45dp and the drag guide to 87 by 54 dp, against 60dp and 115 by 71 dp in portrait.
     */
    private fun applyLandscapeLayout() {
        dragLayout?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 326).toInt()
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = 0
                it.bottomMargin = (density * 39).toInt()
                it.leftMargin = 0
                it.rightMargin = 0
            }
        }

        giftImage?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it.gravity = Gravity.CENTER
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 45).toInt()
                it.height = (density * 45).toInt()
                it.topMargin = 0
                it.bottomMargin = 0
                it.leftMargin = 0
                it.rightMargin = 0
            }
        }

        dragPlayer?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it.gravity = Gravity.CENTER
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 87).toInt()
                it.height = (density * 54).toInt()
                it.topMargin = (density * 9).toInt()
                it.bottomMargin = 0
                it.leftMargin = (density * 20).toInt()
                it.rightMargin = 0
            }
        }

        // Unlike portrait, the button row here gets no bottom margin, only a 24dp top margin,
        // which has no effect while gravity is bottom.
        buttonLayout?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.topMargin = (density * 24).toInt()
                it.bottomMargin = 0
                it.leftMargin = 0
                it.rightMargin = 0
            }
        }

        // The click guide is centered horizontally and then pushed 152dp to the right, sitting 8dp
        // above the bottom.
        clickPlayer?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                it.width = (density * 57).toInt()
                it.height = (density * 54).toInt()
                it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                it.topMargin = 0
                it.bottomMargin = (density * 8).toInt()
                it.leftMargin = (density * 152).toInt()
                it.rightMargin = 0
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "onViewCreated")
        // initViews must run before initData, because initData writes images and text into the
        // views it finds. setListeners then wires up the buttons.
        initViews(view)
        initData()
        setListeners(view)
    }

    private fun setListeners(view: View) {
        cancelButton?.click {
            // 取消消息发送
            RxBus.getDefault().post(SendDragGiftCancelEvent())
            dismiss()
        }
        sendButton?.click {
            // sendGift reads releaseX and releaseY. These stay at 0f if no release was ever
            // reported.
            sendGift()
            dismiss()
        }
    }

    fun initViews(view: View) {
        dragLayout = view.findViewById(R.id.drag_layout)
        // The first parameter of the release callback is ignored; only x and y go on to
        // handleViewRelease.
        dragLayout?.setOnViewReleaseCallBack { _, xx, yy ->
            handleViewRelease(xx, yy)
        }
        dragLayout?.setOnViewReleaseBlock {
            // The release block stops the drag guide animation and removes it from the layout.
            dragPlayer?.stop()
            dragPlayer?.visibility = View.GONE
        }
        giftImage = view.findViewById(R.id.iv_gift)
        buttonLayout = view.findViewById(R.id.ll_btn)
        cancelButton = view.findViewById(R.id.btn_cancel)
        sendButton = view.findViewById(R.id.btn_send)
        guideText = view.findViewById(R.id.guide_text)
        dragPlayer = view.findViewById(R.id.y2a_guide_drag)
        clickPlayer = view.findViewById(R.id.y2a_guide_click)
    }

    /**
     * Stores the release point for sendGift, shows the buttons, and tries the click guide. A later
     * release overwrites the stored point.
     */
    private fun handleViewRelease(x: Float, y: Float) {
        MLog.info(TAG, "onViewRelease: x = $x y = $y giftId = ${config?.giftId}")
        buttonLayout?.visibility = View.VISIBLE
        releaseX = x
        releaseY = y
        showClickGuide()
    }

    fun initData() {
        // With null arguments nothing runs here: config stays null, no images load, and no guide
        // is shown.
        arguments?.let {
            config = it.getParcelable(configDataKey)
            context?.getDrawable(R.drawable.ic_gift_drag_border)?.let { border ->
                dragLayout?.setBorderImgDrawable(border)
            }
            loadDrawable(config?.giftUrl, R.drawable.ic_gift_icon_default) {
                // The gift image becomes visible only when the callback delivers a drawable,
                // either the loaded one or the default from the fallback.
                giftImage?.visibility = View.VISIBLE
                giftImage?.setImageDrawable(it)
            }

            loadDrawable(config?.modelUrl, R.drawable.ic_gift_drag_model) {
                dragLayout?.setCenterImgDrawable(it)
            }
            // If the flag is set, only the static hint text is shown. Otherwise showDragGuide
            // reads the same flag again and tries to play the drag animation.
            if (CommonPref.getInstance().getBoolean(guideKey, false)) {
                guideText?.visibility = View.VISIBLE
                guideText?.text = "拖动礼物自定义释放位置"
            } else {
                showDragGuide()
            }
        }
    }

    private fun showClickGuide() {
        val sharedPref = CommonPref.getInstance()
        val isShow = sharedPref.getBoolean(guideKey, false)
        // Once the flag is set, the click guide never plays again for as long as this preference
        // keeps it.
        if (isShow) {
            return
        }
        val name = GiftConfigParserNew.getInstance().getLocalizedGiftName(config?.areaGuideFingerClick)
        // An empty name skips the guide and leaves the flag unset, so the next release tries
        // again.
        if (TextUtils.isEmpty(name)) {
            return
        }
        guideText?.text = "非常棒！点击确定，送出礼物"
        // The check result arrives through the listener. onSuccess skips playback when the path is
        // empty; otherwise it makes the player visible, loads the file, and calls play(1f,
        // Int.MAX_VALUE).
        Y2APlayerFileCheckUtils.checkAndDownloadRes(name, object : Y2APlayerFileCheckUtils.CheckY2AFileListener {
            override fun onSuccess(key: String?, filePath: String?) {
                if (TextUtils.isEmpty(filePath)) {
                    MLog.debug(TAG, "guideClickSureY2AView y2a is empty")
                    return
                }
                clickPlayer?.visibility = View.VISIBLE
                clickPlayer?.load(filePath)
                clickPlayer?.play(1f, Int.MAX_VALUE)
            }

            override fun onError(error: String?) {
                MLog.debug(TAG, "guideClickSureY2AView error $error")
            }
        })
        // The flag is written right after the check is started, not when playback succeeds. A
        // download error therefore still marks the guide as shown.
        CommonPref.getInstance().putBoolean(guideKey, true)
    }

    /**
     * This method never writes guideKey; only showClickGuide does. The drag guide is therefore
     * tried on each opening until a release has triggered the click guide.
     */
    private fun showDragGuide() {
        val isShow = CommonPref.getInstance().getBoolean(guideKey, false)
        if (isShow) {
            //已经拽动过礼物了。就不展示
            return
        }
        val name = GiftConfigParserNew.getInstance().getLocalizedGiftName(config?.areaGuideFingerMove)
        if (TextUtils.isEmpty(name)) {
            return
        }
        // The text and the player are made visible before the asynchronous check returns.
        guideText?.visibility = View.VISIBLE
        dragPlayer?.visibility = View.VISIBLE
        Y2APlayerFileCheckUtils.checkAndDownloadRes(name, object : Y2APlayerFileCheckUtils.CheckY2AFileListener {
            override fun onSuccess(key: String?, filePath: String?) {
                if (TextUtils.isEmpty(filePath)) {
                    MLog.debug(TAG, "guideDragY2AView y2a is empty")
                    return
                }
                dragPlayer?.load(filePath)
                dragPlayer?.play(1f, Int.MAX_VALUE)
                try {
                    // Registers the animation's parent folder with the LRU helper. Any exception
                    // is only logged and does not affect playback, which has already started.
                    BaseLruHelper.putGiftLru(File(filePath).parent, TAG)
                } catch (e: Exception) {
                    MLog.warn(TAG, "y2a lru fail")
                }
            }

            override fun onError(error: String?) {
                MLog.debug(TAG, "guideDragY2AView error $error")
            }
        })
    }

    private fun sendGift() {
        // Example: a release at (120.5, 300) becomes AreaOfMessage(120.5, 300, 1f), serialized by
        // the shared Gson into extend under area_of_send_message. Both send paths carry the same
        // map, and the third value is always 1f.
        config?.apply {
            extend.put(
                "area_of_send_message",
                BaseNetDataUtil.getGson()
                    .toJson(AreaOfMessage(releaseX, releaseY, 1f))
            )
            CoreFactory.getCore(ISendGiftBehaviorLog::class.java).printLog(
                TAG,
                "sendGift",
                "isPaidGift=$isPaidGift,giftId=$giftId,toUid=$toUid,giftAmount=$giftAmount"
            )
            // isPaidGift chooses the path. The paid call also passes giftGroup; the other passes
            // only the id, target, amount and extend.
            if (isPaidGift) {
                CoreFactory.getCore(IGiftCore::class.java).sendGiftWithParams(
                    giftId,
                    toUid,
                    giftAmount,
                    giftGroup,
                    extend
                )
            } else {
                CoreFactory.getCore(IGiftCore::class.java).sendGiftWithExtras(
                    giftId,
                    toUid,
                    giftAmount,
                    extend
                )
            }
        } ?: MLog.info(TAG, "config is null")
    }

    /**
     * Loads url with Glide into a target created by IGlideWrapperCore, and a successful load
     * passes the drawable to callback. A null url is passed as an empty string. defRes serves as
     * both the placeholder and the error image.
     */
    private fun loadDrawable(
        url: String?, defRes: Int, callback: (Drawable) -> Unit
    ) {
        MLog.info(TAG, "load url url=$url")
        // On failure, the fallback drawable from defRes reaches callback only when the failure
        // argument is non-null and the context is still attached.
        val requestTarget = CoreFactory.getCore(IGlideWrapperCore::class.java).createTarget({ icUnlockRes ->
            MLog.error(TAG, "load icon fail")
            // 加载失败时回退到默认资源
            icUnlockRes?.let { icUnlockRes ->
                context?.getDrawable(defRes)?.let {
                    callback.invoke(it)
                }
            }
        }, { d, _ -> callback(d) }
        )
        Glide.with(mContext)
            .load(url ?: "")
            .apply(RequestOptions().placeholder(defRes).error(defRes))
            .into(requestTarget)
    }

    companion object {
        const val TAG = "DragGiftDialog"
        /**
         * Argument key under which initData reads the DragGiftDialogConfig parcelable.
         */
        const val configDataKey = "KEY_CONFIG_DATA"
        /**
         * Preference key used by every guide read and write in this class. Because it is a mutable
         * var, assigning it elsewhere switches all of them to a different flag.
         */
        var guideKey: String? = "guide_drag_vr"
    }
}
