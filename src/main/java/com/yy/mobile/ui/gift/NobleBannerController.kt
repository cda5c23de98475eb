/*
 * Shows or hides a banner, inflated into a container the caller supplies, depending on whether the
 * noble core reports expNoble equal to 1. setup must run first: it removes the view added by any
 * earlier setup, inflates the layout, wires the image click, sets the first visibility and binds
 * events. release undoes the binding and the NOBLE_EXP registration with BannerShowManager.
 * makeVisible and makeGone only toggle mRoot.
 */
package com.yy.mobile.ui.gift

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.yy.mobile.ui.utils.JumpWebUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.noble.INNobleCore
import tv.athena.util.infix.click

/**
 * 显示vip贵族体验入口的banner
 */
class NobleBannerController : BaseBannerController() {

    var fragmentManager: FragmentManager? = null

    var container: ViewGroup? = null

    var mRoot: View? = null

    var ivNobleExp: ImageView? = null

    companion object {
        const val TAG = "NobleBannerController"
    }

    fun refreshVisibility() {
        if (isExpNoble()) {
            MLog.info(TAG, "isExpNoble  ===true")
            showBanner()
        } else {
            hideBanner()
        }
    }

    fun showBanner() {
        show()
    }

    fun hideBanner() {
        hide()
    }

    override fun makeVisible() {
        mRoot?.visibility = View.VISIBLE
    }

    override fun makeGone() {
        mRoot?.visibility = View.GONE
    }

    /**
     * 注册 banner
     */
    override fun registerController() {
        BannerShowManager.register(BannerShowManager.BannerType.NOBLE_EXP, this)
    }

    fun setup(context: Context, container: ViewGroup, fm: FragmentManager) {
        var old: View? = ivNobleExp
        // Walks up from the previous image to the ancestor whose parent is this container. If no
        // earlier image exists, or it is not under this container, the walk ends at null and
        // nothing is removed.
        while (old != null && old.parent !== container) old = old.parent as? View
        old?.let { container.removeView(it) }
        fragmentManager = fm
        this.container = container
        // View.inflate with a non-null root attaches the layout and returns the root itself. So
        // mRoot is the container, and the visibility toggles act on the whole container.
        mRoot = View.inflate(context, R.layout.layout_noble_exp_banner, container)

        mRoot?.let {
            ivNobleExp = it.findViewById(R.id.gift_noble_exp_img)
            ivNobleExp?.click {
                if (isExpNoble()) {
                    MLog.info(TAG, "#bgView click")
                    // Requires the root's context to be an Activity; otherwise the cast throws.
                    JumpWebUtils.toNobleCenter(mRoot?.context as Activity)
                }
            }
            ivNobleExp?.setImageResource(R.drawable.banner_gift_noble)
        }

        // Visibility is evaluated once here; a later change in noble status needs another
        // refreshVisibility call.
        refreshVisibility()
        onEventBind()
    }

    fun release() {
        onEventUnBind()
        BannerShowManager.unregister(BannerShowManager.BannerType.NOBLE_EXP)
        // container and ivNobleExp are kept, so a later setup can still find and remove the old
        // view.
        mRoot = null
    }

    fun onOrientationChanged(landscape: Boolean) {

    }

    /**
     * 判断用户是够开通了体验贵族
     */
    private fun isExpNoble(): Boolean {
        // A missing core or info bean yields false, hiding the banner.
        return CoreFactory.getCore(INNobleCore::class.java)
                ?.getNobleInfoBean()?.expNoble == 1

    }


}
