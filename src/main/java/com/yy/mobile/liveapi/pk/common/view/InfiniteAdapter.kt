/*
 * Pages a list of BannerInfo images in a ViewPager using plain inflated views, and wraps around so
 * that two or more banners scroll without end. getCount reports Integer.MAX_VALUE pages for two or
 * more banners. instantiateItem maps each pager position back to a banner with a modulo before
 * rendering its image and link. Because getItemPosition always returns POSITION_NONE, each
 * notifyDataSetChanged from setBanners or clearBanners rebuilds every page.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.content.res.Resources
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.yy.mobile.base.utils.OpenUrl
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.bean.BannerInfo
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.infix.click

class InfiniteAdapter<T : Parcelable> (fm: FragmentManager): PagerAdapter(){
    var fragmentManager: FragmentManager = fm
    private val tag = "InfiniteAdapter"
    private val banners = arrayListOf<BannerInfo>()

    val fragments = hashMapOf<Int, BannerViewFragment>()

    /**
     * The object passed in is the view that instantiateItem returned, so removing it from the
     * container releases the page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    // More than one banner pages endlessly
    override fun getCount(): Int
    {
        return if (this.banners.isEmpty())
            0
        else if (this.banners.size == 1)
            1
        else
            Integer.MAX_VALUE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == (`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Example: with 3 banners, position 7 shows banners[1]. An empty list gives getCount 0, so
        // the pager requests no positions.
        val realPosition = position % this.banners.size
        MLog.info(tag, "instantiateItem position $position realpos $realPosition");
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.view_popup_component_banner_item, container, false)
        renderBanner(view, banners[realPosition])
        container.addView(view)
        return view
    }


    /**
     * An empty list is ignored and the current banners stay; clearBanners is the way to empty
     * them.
     */
    fun setBanners(list: List<BannerInfo>) {
        if (list.isEmpty()) {
            MLog.error(tag, "add no data");
            return
        }
        this.banners.clear()
        this.fragments.clear()
        this.banners.addAll(list)
        notifyDataSetChanged();
    }

    fun clearBanners() {
        this.banners.clear()
        this.fragments.clear()
        notifyDataSetChanged();
    }


    fun renderBanner(view: View, info: BannerInfo?) {
        MLog.info(tag, "render() " + info)
        val iv = view.findViewById<ImageView>(R.id.iv_banner_image)
        if (info != null && info.imageUrl != null) {
            MLog.info(tag, "BannerView visable=" + info.imageUrl + " height:" + iv.layoutParams.height)
            info.imageUrl?.let {
                view.context?.let { it1 -> Glide.with(it1).load(it).into(iv) }
                iv.visibility = View.VISIBLE
                val layoutParams = iv.layoutParams
                // The height is a tenth of the screen width plus 6 dp: a 1080 px wide screen at
                // density 3 gives 108 + 18 = 126 px. Density comes from the app context's
                // resources, or from system resources when there is no app context.
                layoutParams.height = ResolutionUtils.getScreenWidth(view.context) / 10 +
                    (6f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                iv.invalidate()
            }
            info.linkTo?.let { linkTo ->
                val activity = YYActivityManager.INSTANCE.getCurrentActivity()
                if (activity is FragmentActivity) {
                    iv.click {
                        OpenUrl.openUrl2(linkTo, activity)
                    }
                }
            }
        } else {
            // INVISIBLE hides the image but keeps its space in the layout.
            iv.visibility = View.INVISIBLE
        }
    }
}
