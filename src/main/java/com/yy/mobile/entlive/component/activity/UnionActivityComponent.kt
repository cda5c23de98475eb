/*
 * A component that shows and hides a "quick return" entry view, bt_quick_return_entry, which
 * slides in from the left. UnionActivityPresenter decides when the entry should appear and calls
 * scheduleEntryShow, isEntryShowing and hideEntry through IUnionActivityView. Each resume asks the
 * presenter to try to show it. Tapping the entry leaves the channel, finishes the activity and
 * opens the anchor's backLink if there is one. Showing is posted as a runnable. Hiding uses a
 * lazily built animation whose end listener sets the view to GONE, and both are cleared in
 * onDestroyView.
 */
package com.yy.mobile.entlive.component.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.report.UnionEntranceActivityReport
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.gift.isViewShowing

@DelegateBind(presenter = UnionActivityPresenter::class)
class UnionActivityComponent : Component<UnionActivityPresenter, IUnionActivityView>(), IUnionActivityView {
    private val TAG = "UnionActivityComponent"

    /**
     * Moves from one full view width to the left (-1 relative to self) to its normal place. The
     * duration and fillAfter are set each time showEntryRunnable runs.
     */
    private val slideInAnimation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
    /**
     * Built on the first hideEntry and reused after that. onDestroyView clears its listener and
     * sets it back to null.
     */
    var hideAnimation: TranslateAnimation? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.union_activity_componet, container, false)
    }

    /**
     * Stops any running animation and any pending show, and drops the listener that references
     * this component's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.clearAnimation()
        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.removeCallbacks(showEntryRunnable)
        hideAnimation?.setAnimationListener(null)
        hideAnimation = null
    }

    override fun onResume() {
        super.onResume()

        if (checkActivityValid()) {
            presenter.tryShow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.setOnClickListener {
            UnionEntranceActivityReport.reportDismiss()
            if (checkActivityValid()) {
                // The link is read before leaving the channel, because getAnchorLibraryInfo reads
                // the current channel's extra info.
                val backLink = presenter.getAnchorLibraryInfo()?.optString("backLink")
                MLog.info(TAG, "backLink   $backLink")
                (ChannelApi.Factory.get()).leaveChannel()
                activity?.finish()
                // A backLink that no installed activity can handle, or that fails to parse, is
                // only logged; the activity has already been finished at this point.
                try {
                    if(!backLink.isNullOrBlank()){
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(backLink))
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    MLog.info(TAG, "return to Activity failed")
                }
            }
        }
    }

    /**
     * Reports the appearance, makes the entry visible, then slides it in over 500 ms. fillAfter
     * keeps it at the end position.
     */
    private val showEntryRunnable = Runnable {
        UnionEntranceActivityReport.reportAppear()

        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.visibility = View.VISIBLE
        slideInAnimation.fillAfter = true
        slideInAnimation.duration = 500L
        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.startAnimation(slideInAnimation)
    }

    /**
     * Returns early if the entry is already showing. Otherwise it sets the view INVISIBLE and
     * replaces any pending show with one new post, so repeated calls queue only one runnable.
     */
    override fun scheduleEntryShow() {
        if (isEntryShowing()) {
            return
        }

        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.visibility =
            View.INVISIBLE
        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.removeCallbacks(
            showEntryRunnable
        )
        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.post(
            showEntryRunnable
        )
    }

    override fun isEntryShowing(): Boolean {
        return (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.isViewShowing() ?: false
    }

    /**
     * Does nothing if the activity is invalid or the entry is not showing. The view is only set to
     * GONE in the animation's end listener.
     */
    override fun hideEntry(delay: Boolean) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "checkActivityValid is false")
            return
        }
        if (!isEntryShowing()) {
            MLog.info(TAG, "quickBackEntryViewIsShow is false")
            return
        }

        // When delay is true the slide-out lasts 500 ms. When it is false the duration is 0, so
        // the entry disappears at once.
        val offset = if (delay) 500L else 0L
        if (hideAnimation == null) {
            hideAnimation =
                TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).apply {
                    fillAfter = true
                }
            hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.visibility =
                        View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        hideAnimation?.duration = offset
        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.clearAnimation()
        (requireView().findViewById(R.id.bt_quick_return_entry) as? LinearLayout)?.startAnimation(
            hideAnimation
        )
    }
}
