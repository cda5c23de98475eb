/*
 * Displays a card that invites the user to turn on true love after a new-fans event. The init
 * block inflates the layout and routes clicks to listener. renderFansEvent picks the title and
 * content from the event's extendInfo, falling back to built-in defaults. It also decides whether
 * a medal image should show, then hands the avatar and medal URLs to showImages. showImages loads
 * both through Glide, and the medal is resized to a fixed dp box.
 */
package com.yy.live.module.truelove

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.entlive.events.PTLoveTargetNewFansNotifyMobRspEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class GuideTurnOnTrueLoveView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Receives taps: the whole card and the turn-on button both report onTurnOnClick, and the
     * close icon reports onCloseClick.
     */
    var listener: OnGuideTurnOnTrueLoveViewClick? = null

    private val headIcon: ImageView
    private val fansIcon: ImageView

    private val closeIcon: ImageView
    private val turnOnButton: AppCompatButton
    private val titleView: TextView
    private val contentView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_guide_turn_on_true_love, this)
        headIcon = findViewById(R.id.iv_head_icon)
        fansIcon = findViewById(R.id.iv_fans_icon)
        titleView = findViewById(R.id.txt_title)
        contentView = findViewById(R.id.txt_content)

        closeIcon = findViewById(R.id.iv_close_icon)
        turnOnButton = findViewById(R.id.btn_turn_on)

        setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                listener?.onTurnOnClick()
            }
        })
        turnOnButton.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                listener?.onTurnOnClick()
            }
        })
        closeIcon.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                listener?.onCloseClick()
            }
        })
    }

    /**
     * Uses the built-in title and content strings whenever the context1 or context2 key is absent.
     */
    fun renderFansEvent(
            busEventArgs: PTLoveTargetNewFansNotifyMobRspEvent
    ) {
        val extendInfo = busEventArgs.extendInfo

        var title = "谢谢你送我的礼物"
        if (extendInfo.containsKey("context1")) {
            title = "${extendInfo["context1"]}"
        }
        var content = "点亮珍爱让我们关系更进一步~"
        if (extendInfo.containsKey("context2")) {
            content = "${extendInfo["context2"]}"
        }
        val head = busEventArgs.avatarUrl
        // A local string that shadows the fansIcon ImageView field; it stays empty when no medal
        // should show.
        var fansIcon: String = ""
        // With a uid key, the medal shows only if that uid equals the current user's uid as text;
        // for example, "123" matches uid 123. Without a uid key, any passerMedal shows.
        if (extendInfo.containsKey("uid")) {
            val uid = extendInfo["uid"]
            val selfUid = LoginUtil.getCurrentUid()
            if ("$selfUid" == uid) {
                if (extendInfo.containsKey("passerMedal")) {
                    fansIcon = "${extendInfo.get("passerMedal")}"
                }
            }
        } else if (extendInfo.containsKey("passerMedal")) {
            fansIcon = "${extendInfo.get("passerMedal")}"
        }
        showImages(head, fansIcon)
        titleView.text = title
        contentView.text = content
    }

    @SuppressLint("CheckResult")
    fun showImages(headUrl: String?, fansUrl: String?) {
        // The avatar goes straight into headIcon with default sizing, unlike the medal below.
        Glide.with(this).asBitmap()
                .load(headUrl)
                .into(headIcon)

        MLog.info(GuideTurnOnTrueLoveView.TAG, "render:$fansUrl")

        // The medal target is 59 x 16 dp. At density 3.0 this gives 177 x 48 px; at density 2.75
        // the products 162.25 and 44.0 truncate to 162 and 44.
        val layoutWidth = 59f
        // Uses the app context's resources when they are available, otherwise the system
        // resources.
        val displayMetrics: DisplayMetrics = (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics
        val widthPXSize: Int = (layoutWidth * displayMetrics.density).toInt()
        val layoutHeight = 16f
        val heightPXSize: Int = (layoutHeight * displayMetrics.density).toInt()

        Glide.with(this)
                .asBitmap()
                .load(fansUrl)
                .apply(RequestOptions().fitCenter().override(widthPXSize, heightPXSize))
                .into(object : SimpleTarget<Bitmap>(widthPXSize, heightPXSize) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The load finishes asynchronously, so the bitmap is dropped once ActUtils
                        // reports the context invalid.
                        if (!ActUtils.isContextValid(context)) {
                            return
                        }
                        // Here fansIcon is the ImageView field, not the local string from
                        // renderFansEvent.
                        fansIcon.setImageBitmap(resource)
                    }
                })
    }

    interface OnGuideTurnOnTrueLoveViewClick {
        fun onTurnOnClick()

        fun onCloseClick()
    }

    companion object {
        const val TAG = "GuideTurnOnTrueLoveView"
    }
}
