/*
 * Fragment that shows one banner, passed as a BannerInfo under the "info" argument key.
 * onCreateView inflates the item layout, and onViewCreated hands the argument to render once the
 * view exists. render loads the image, sizes the view from the screen width and attaches a click
 * that opens the banner link. It hides the image when there is no banner or URL. render calls
 * requireView, so it may only run while the fragment's view exists.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.yy.mobile.base.utils.OpenUrl
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.bean.BannerInfo
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.infix.click

class BannerViewFragment : Fragment() {

    private val TAG = "BannerViewFragment"

    /**
     * A null banner or null imageUrl takes the else branch and makes the image INVISIBLE.
     * requireView throws if the view has not been created yet or has been destroyed.
     */
    fun render(banner: BannerInfo?) {
        MLog.info(TAG, "render() $banner")
        if (banner != null && banner.imageUrl != null) {
            MLog.info(TAG, "BannerView visable=${banner?.imageUrl} height:${requireView().findViewById<ImageView>(R.id.iv_banner_image).layoutParams.height}")
            banner?.imageUrl?.run {
                // Glide is only started when the fragment still has a context. The visibility and
                // height changes below run either way.
                context?.let { Glide.with(it).load(this).into(requireView().findViewById<ImageView>(R.id.iv_banner_image)) }
                requireView().findViewById<ImageView>(R.id.iv_banner_image).visibility = View.VISIBLE
                var layoutParams = requireView().findViewById<ImageView>(R.id.iv_banner_image).layoutParams
                // Height is screen width / 10 plus 6 dp in pixels, e.g. 1080 px at density 3 gives
                // 126 px.
                layoutParams.height =(ResolutionUtils.getScreenWidth(context) / 10) + (6f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
                requireView().findViewById<ImageView>(R.id.iv_banner_image).invalidate()
            }
            // Without a link or an attached activity, the image stays visible and no click handler
            // is added.
            val link = banner?.linkTo ?: return
            val fragmentActivity = activity ?: return
            requireView().findViewById<ImageView>(R.id.iv_banner_image)
                .click {
                    OpenUrl.openUrl2(link, fragmentActivity)
                }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_banner_image).visibility = View.INVISIBLE
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_popup_component_banner_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a BannerInfo, is only logged, and the inflated
        // layout is left as is.
        val c = arguments?.get("info")
        if (c != null && c is BannerInfo) {
            render(c)
        }else{
            MLog.error(TAG,"created info ${c}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
