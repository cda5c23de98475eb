/*
 * A like-prompt bubble that inflates its layout, is filled from a GuideLikeData by setData, and
 * slides in each time it is attached. Tapping the like button opens the login dialog and parks the
 * data in GuideLikeConstants.currentData when no user is logged in. When a user is logged in, the
 * tap sends the data's public text through IGuideLikeCore instead. Either way the tap then calls
 * dismissCB and reports a statistics event. setData should run before the user can tap, since the
 * click handler reads the stored data.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.livebizwrapper.guideview.EmotionTextView
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.IGuideLikeCore
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class GuideLikeView : RelativeLayout {

    /**
     * Stays null until setData runs; a tap before that sends nothing and parks null in the shared
     * holder.
     */
    private var data: GuideLikeData? = null
    /**
     * Kept so onDetachedFromWindow can cancel the same animation that onAttachedToWindow started.
     */
    private var animation: Animation? = null
    val logTag = "GuideLikeView"

    var bgBubble: ImageView? = null
    var contentTv: EmotionTextView? = null
    var titleTv: TextView? = null
    var headerView: CircleImageView? = null
    var zanView: CircleImageView? = null
    /**
     * Called after every tap on the like button, whether or not a user is logged in.
     */
    var dismissCB:(()->Unit)? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Passing this as the root adds the layout's children to this view, which the findViewById
        // calls below rely on.
        RelativeLayout.inflate(context, R.layout.layout_guide_like, this)

        bgBubble = findViewById(R.id.bg_bubble)
        contentTv = findViewById(R.id.content_tv)
        titleTv = findViewById(R.id.title_tv)
        headerView = findViewById(R.id.civ_header)
        zanView = findViewById(R.id.civ_zan)

        zanView?.setOnClickListener {
            if (!LoginUtil.isLogined()) {
                ARouter.getInstance().build("/Login/dialog").withString(
                    "key_of_login_request_code",
                    GuideLikeConstants.loginFromGuideLike
                ).navigation(context)
                // Copies the tapped data into the shared holder so it outlives this view once
                // dismissCB runs.
                GuideLikeConstants.currentData = this.data
            } else {
                this.data?.let {
                    CoreFactory.getCore(IGuideLikeCore::class.java).sendGuideLikePublicChat(it.scene, it.uid, it.publicText)
                }
            }
            dismissCB?.invoke()
            val property = Property()
            // With no data set, the nullable scene becomes the text "null" here.
            property.putString("entry_type", data?.scene.toString())
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51053", "0023", property)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animation is reloaded on every attach, so attaching the view again replays the
        // slide.
        animation = AnimationUtils.loadAnimation(context, R.anim.follow_guide_slide_left)
        animation?.let { startAnimation(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation?.apply {
            cancel()
            setAnimationListener(null)
        }
    }

    /**
     * The text views are set directly, while the images are loaded asynchronously by Glide into
     * the views.
     */
    fun setData(data: GuideLikeData) {
        this.data = data

        contentTv?.text = data.title
        titleTv?.text = data.subTitle     //等效 titleTv.setText(data.subTitle)

        // A null or empty URL skips loading, leaving the layout's default image in place.
        data.buttonBgImg?.let {
            if (it.isNotEmpty() && zanView != null) {
                Glide.with(zanView!!).load(it).into(zanView!!)
            }
        }

        data.bgImg?.let {
            if (it.isNotEmpty() && bgBubble != null) {
                Glide.with(bgBubble!!).load(it).into(bgBubble!!)
            }
        }

        context?.let {
            headerView?.let {
                    it1 ->
                Glide.with(it).load(data.header).apply(RequestOptions().placeholder(R.drawable.default_protrait_circle)).into(
                it1
            )
            }
        }
    }

}
