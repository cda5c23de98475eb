/*
 * Builds a VIP emotion panel: a ViewPager of emotion pages linked to a tab strip, plus a mask that
 * can cover the panel for users who are not VIP. onCreateView stores the child views, and
 * onViewCreated then wires the pager and decides how the panel looks. For a logged-in user the
 * panel stays hidden until VIP info arrives from a cached source and then from the network. Each
 * result sets the mask and the intercept layer again. A logged-out user sees the panel with a
 * login tip. The VIP subscription is kept in a field and disposed in onDestroy.
 */
package com.yy.live.module.vipemotion

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity
import com.yy.mobile.livebizwrapper.chatscreen.event.OnVIPEmotionSpanClickEvent
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPEmotionManager
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.vip.IVipCore

import io.reactivex.disposables.Disposable

@RouteDoc(desc = "直播间VIP表情", eg = "garvato://emotion/vip", minVer = "7.44")
class VIPEmotionComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    private var rootView: View? = null
    private var viewPager: ViewPager? = null
    private var tabStrip: PagerSlidingTabStrip? = null
    private var maskingView: View? = null
    private var openVipText: TextView? = null
    private var loginTip: TextView? = null
    /**
     * Created in onViewCreated only when a context exists, so every use goes through a null-safe
     * call.
     */
    private var adapter: VIPEmotionCompoentAdapter? = null
    /**
     * Holds the VIP info subscription so that onDestroy can cancel it.
     */
    private var disposable: Disposable? = null
    private var interceptView: InterceptFrameLayout? = null
    // When true, the VIP mask is never shown
    private var applyIntercept = false

    companion object {
        private var TAG = "VIPEmotionComponent"


    }

    /**
     * Used only on the logged-out branch of onViewCreated.
     */
    private fun setLoginText() {
        loginTip?.visibility = View.VISIBLE
        loginTip?.setOnClickListener {

        }
    }

    /**
     * Posts an event for other listeners to handle. UrlLinkClickSpan uses it, so tapping the link
     * part of the upsell text reaches the same event.
     */
    private val openVIPlistener = View.OnClickListener {
        RxBus.getDefault().post(OnVIPEmotionSpanClickEvent())
    }

    /**
     * Splits the text just after the full-width comma. The comma is at index 8, so start = 9.
     * Characters 0..9 get a white foreground, and 9..16 (the rest, to length 16) get the clickable
     * span.
     */
    private fun showVipOpenText() {
        val vipTex = "会员尊享表情特权，半价开会员>>"
        val spannableString = SpannableString(vipTex)
        val vipTipStart = ForegroundColorSpan(Color.parseColor("#ffffff"))
        var start = vipTex.indexOf("，") + 1
        spannableString.setSpan(vipTipStart, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(UrlLinkClickSpan(), start, vipTex.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        openVipText?.movementMethod = LinkMovementMethod.getInstance()
        openVipText?.text = spannableString
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.compoent_vip_emotion, container, false)
        rootView = view
        viewPager = view.findViewById(R.id.viewpager)
        tabStrip = view.findViewById(R.id.tab_strip)
        maskingView = view.findViewById(R.id.masking_view)
        openVipText = view.findViewById(R.id.tv_open_vip)
        loginTip = view.findViewById(R.id.login_tip)
        interceptView = view.findViewById(R.id.interceptView)
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hides the panel until either the VIP result arrives or the logged-out branch makes it
        // visible.
        rootView?.visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the adapter's selected tab in step with the page the user swipes to.
            override fun onPageSelected(position: Int) {
                this@VIPEmotionComponent.adapter?.selectTab(position)
            }
        })
        context?.let {
            adapter = VIPEmotionCompoentAdapter(it, childFragmentManager)
            viewPager?.adapter = adapter
            // With no sub-channel emotions the pager opens on page 1 instead of page 0. The
            // selectTab call after it marks the opening tab directly, without waiting on the page
            // listener.
            if (VIPEmotionManager.instance.getSubChannelEmotions().isEmpty()) {
                viewPager?.currentItem = 1
            } else {
                viewPager?.currentItem = 0
            }
            adapter?.selectTab(viewPager?.currentItem ?: 0)
            tabStrip?.setViewPager(viewPager)
        }
        if (LoginUtil.isLogined()) {
            // concatWith emits the cached VIP info first and then the network result. The
            // subscriber runs for each one, so the network value can replace the cached decision.
            disposable = CoreFactory.getCore(IVipCore::class.java).getVipInfo(LoginUtil.getCurrentUid())
                    .concatWith(CoreFactory.getCore(IVipCore::class.java).getVipInfoFromNet(LoginUtil.getCurrentUid()))
                    .subscribeOn(YYSchedulers.ioScheduler)
                    .observeOn(YYSchedulers.mainThreadScheduler)
                    .subscribe({
                        rootView?.visibility = View.VISIBLE
                        // The mask and the intercept layer are always switched together, so
                        // touches are blocked only while the mask is visible.
                        if (!it.isVip && !applyIntercept) {
                            maskingView?.visibility = View.VISIBLE
                            interceptView?.applyIntercept = true
                            showVipOpenText()
                        } else {
                            interceptView?.applyIntercept = false
                            maskingView?.visibility = View.GONE
                        }
                    }, {
                        // Errors are only logged. If the error comes before any emission, rootView
                        // stays GONE.
                        MLog.errorWithThrowableTag(TAG, "download vip message error", it)
                    })
        } else {
            rootView?.visibility = View.VISIBLE
            setLoginText()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class UrlLinkClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            openVIPlistener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            if (CoreFactory.getCore(IGiftIconViewDiversity::class.java).shouldShowIcon()) {
                // The link colour depends on shouldShowIcon(), and the underline is always
                // removed.
                ds.color = resources.getColor(R.color.color_m1)
            } else {
                ds.color = resources.getColor(R.color.common_new_color_richtop)
            }
            ds.isUnderlineText = false
        }
    }
}
