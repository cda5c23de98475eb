/*
 * Shows a tip text view that, when tapped, opens a stored link and then hides itself.
 * onViewCreated must run before showTips; until then tipsView is null, so showTips only records
 * the link and shows nothing. The click handler reads jumpUrl at click time, so the latest
 * showTips call decides where a tap goes.
 */
package com.yy.live.module.noble

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R

class NobleLevelChangeTipsController : AbstractViewController() {

    companion object {
        const val TAG = "NobleLevelChangeTipsController"
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the host ever passes a null inflater.
        return inflater!!.inflate(R.layout.layout_noble_level_change_tips, container, false)
    }

    private var tipsView: TextView? = null
    private var jumpUrl: String? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipsView = view?.findViewById(R.id.tv_noble_level_tips)
        tipsView?.setOnClickListener {
            MLog.info(TAG, "tipsTv click")
            val context = view?.context
            // Navigation needs an Activity context and a non-empty link; otherwise the tap only
            // hides the tip.
            if (context is Activity && !jumpUrl.isNullOrEmpty()) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                    .navTo(context, jumpUrl)
            }
            // The tip is hidden on every tap, whether or not navigation happened.
            tipsView?.visibility = View.GONE
        }
    }

    fun showTips(txt: CharSequence, jumpUrl: String?) {
        tipsView?.text = txt
        this.jumpUrl = jumpUrl
        tipsView?.visibility = View.VISIBLE
    }

}
