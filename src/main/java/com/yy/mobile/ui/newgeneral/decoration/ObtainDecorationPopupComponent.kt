/*
 * Shows a dimmed, top-anchored popup that stays open until its button calls hide(). newInstance
 * stores the animation URL, the tip text and the avatar URL in the arguments Bundle, and
 * onViewCreated reads them back. The avatar is fetched as a Bitmap with Glide, and only once it is
 * ready does the SVGA animation play, with that bitmap bound to the image key key01. viewDestroyed
 * is cleared in onCreateView and set in onDestroyView, so a late Glide callback never touches a
 * view that is gone.
 */
package com.yy.mobile.ui.newgeneral.decoration

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADynamicEntity
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 *  @Description: 获取装饰品的弹框动画，使用svga实现
 **/
class ObtainDecorationPopupComponent : PopupComponent() {

    companion object {
        const val TAG = "ObtainDecorationPopupComponent"
        const val URL_KEY = "SHOW_URL"
        const val TIPS_KEY = "SHOW_TIPS"
        const val AVATAR_KEY = "SHOW_AVATAR"

        /**
         * Stores all three strings under the key constants above, and onViewCreated reads them
         * back by the same keys.
         */
        fun newInstance(url: String, showTips: String, showAvatar: String): ObtainDecorationPopupComponent {
            return ObtainDecorationPopupComponent().apply {
                arguments = Bundle().apply {
                    putString(URL_KEY, url)
                    putString(TIPS_KEY, showTips)
                    putString(AVATAR_KEY, showAvatar)
                }
            }
        }
    }

    private var viewDestroyed = false //作为回调播放动画时的退出判断，防止引用已销毁的View

    /**
     * Dims what lies behind at half strength and pins the popup to the top of a transparent
     * window. The flags assignment replaces the window's flags with FLAG_DIM_BEHIND alone. Neither
     * back press nor an outside tap can close the popup.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.attributes.dimAmount = 0.5f
            it.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setGravity(Gravity.TOP)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_obtain_decoration_popup_component, container, false)
        root.findViewById<TextView>(R.id.tv_obtain_button).setOnClickListener {
            hide()
        }
        viewDestroyed = false
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            view.findViewById<TextView>(R.id.tv_obtain_tips).text = it.getString(TIPS_KEY)
            // If either the URL or the avatar is missing, the tip text is still shown but nothing
            // plays.
            val url = it.getString(URL_KEY) ?: return
            val avatar = it.getString(AVATAR_KEY) ?: return
            MLog.info(TAG, "show obtain svga animation url: $url, avatar: $avatar")
            if (url.isNotEmpty() && avatar.isNotEmpty()) {
                Glide.with(view.context)
                    .asBitmap()
                    .load(avatar)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            MLog.info(TAG, "onResourceReady")
                            // Glide may deliver after onDestroyView, and returning here keeps
                            // requireView, which throws when there is no view, from being reached.
                            if (viewDestroyed) {
                                return
                            }
                            // Plays once (loopCount 1) and clears the animation after it stops.
                            // viewCallback supplies a dynamic entity that binds the avatar bitmap
                            // to the animation's image key key01.
                            requireView().findViewById<CommonAnimationPlayer>(R.id.anim_player).playUrl(
                                PlayUrl(
                                    url = url,
                                    extend = mapOf("loopCount" to "1",
                                        "clearsAfterStop" to "1")
                                ),
                                viewCallback = {
                                    SVGADynamicEntity().apply {
                                        setDynamicImage(resource, "key01")
                                    }
                                }
                            )
                        }
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDestroyed = true
    }
}
