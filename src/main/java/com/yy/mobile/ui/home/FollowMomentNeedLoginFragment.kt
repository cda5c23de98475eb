/*
 * Shows a login prompt with a login button and a top image. onCreateView inflates the layout,
 * keeps the button and the image, and sets the image's top margin. onViewCreated then wires the
 * button and logs event 55027/0019. Each login click opens the /Login/Main route and logs
 * 55027/0020. Taps on the root view go through a network check before reaching clickListener.
 */
package com.yy.mobile.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.immersion.ImmersionBar
import com.yy.mobile.ui.common.AbsStatusFragment
import com.yy.mobile.ui.widget.extend.safelyClicks
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R
import com.garvato.core.CoreManager

class FollowMomentNeedLoginFragment : AbsStatusFragment() {

    private var loginButton: Button? = null
    private var topImageView: ImageView? = null

    // Forwards the click only when the network is available.
    private val clickListener3: View.OnClickListener = View.OnClickListener {
        // Availability is checked first; when the check fails, the tap ends at checkNetToast and
        // clickListener is never called.
        if (!NetworkUtils.isNetworkStrictlyAvailable(activity)) {
            checkNetToast()
        } else {
            clickListener?.onClick(it)
        }
    }

    // Places the top image below the title bar, and below the status bar in immersive mode.
    private fun updateTopMargin() {
        if (activity == null) return
        // For example, with a 72 px status bar and dpToPx(44) giving 132 px, the margin is 204 px
        // when ImmersionBar.g() is true and 132 px otherwise.
        val margin = if (ImmersionBar.g()) {
            ScreenUtil.getStatusBarHeight() + ScreenUtil.getInstance().dpToPx(44)
        } else {
            ScreenUtil.getInstance().dpToPx(44)
        }
        // The cast requires the image's parent to supply MarginLayoutParams; any other params type
        // throws ClassCastException.
        topImageView?.let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_moment_need_login_newstyle, container, false)
        // The whole root view uses clickListener3, so taps outside the login button pass through
        // the network check.
        view.setOnClickListener(clickListener3)
        loginButton = view.findViewById<Button>(R.id.bt_login)
        topImageView = view.findViewById(R.id.noLoginTopIv)
        // This runs before the view is returned and attached, so the new margin is in place for
        // the first layout pass.
        updateTopMargin()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click opens the /Login/Main route with this fragment's context, then logs event
        // 0020.
        loginButton?.safelyClicks {
            ARouter.getInstance().build("/Login/Main").navigation(context)
            CoreManager.getHiidoStatisticCore().sendEventStatistic("55027", "0020")
        }
        CoreManager.getHiidoStatisticCore().sendEventStatistic("55027", "0019")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): FollowMomentNeedLoginFragment {
            return FollowMomentNeedLoginFragment()
        }
    }
}
