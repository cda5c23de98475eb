/*
 * Builds and fills one slide-menu item view for a single SlideBizInfo entry. getView inflates the
 * item layout from the presenter's view activity. setView then binds the logo, the corner image,
 * the red dot, the name and a click listener into that view. The red-dot decision combines the
 * entry's own switch and flag with a per-tag check from ISlideBizFunctionsCore.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.memoryrecycle.views.YYImageView
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class SlideBizActionCallBack(val presenter: SlideFunctionBasePresenter<*>, val info: SlideBizInfo) : BizActionCallBack() {
    override fun getView(): View {
        val component = presenter.view
        // The view is inflated with no parent and attachToRoot set to false, so the caller decides
        // where it is added.
        return LayoutInflater.from(component?.activity).inflate(R.layout.view_slide_menu_biz_item, null, false)
    }

    override fun setView(bizView: View?) {
        val mIconView: ImageView? = bizView?.findViewById(R.id.img_option_item_icon) as? ImageView
        val mDiscoveryView = bizView?.findViewById(R.id.img_option_item_discovery) as? YYImageView
        val mLabView = bizView?.findViewById(R.id.tv_option_item_name) as? TextView
        // The logo loads only when it is non-empty and the icon view's context passes
        // ActUtils.isContextValid.
        if (!FP.empty(info.logo)) {
            if (ActUtils.isContextValid(mIconView?.context)) {
                mIconView?.let {
                    Glide.with(it?.context ?: throw NullPointerException()).load(info.logo).into(it)
                }
            }
        }
        if (!StringUtils.isEmpty(info.cornerUrl)) {
            val iconView = bizView?.findViewById(R.id.iv_corner) as? ImageView
            iconView?.let { v ->
                Glide.with(v.context ?: throw NullPointerException())
                    .load(info.cornerUrl)
                    .into(v)
            }
        }
        updateRedDotVisibility(mDiscoveryView, info)
        mLabView?.text = info.name
        bizView?.setOnClickListener(OnUpdateViewClickListener(this))
    }

    fun updateRedDotVisibility(mDiscoveryView: View?, info: SlideBizInfo?) {
        // Visible only when info is non-null, redDotSwitch equals OPEN, and either showRedDot is
        // set or the core reports a red dot for actionTag. Because of short-circuiting, the core
        // is queried only when showRedDot is false.
        if (info != null && info.redDotSwitch == SlideBizInfo.OPEN && (info.showRedDot || CoreFactory.getCore(ISlideBizFunctionsCore::class.java).isShowBizRedDot(info.actionTag))) {
            mDiscoveryView?.visibility = View.VISIBLE
        } else {
            mDiscoveryView?.visibility = View.GONE
        }
    }

}
