/*
 * Implements IFollowAnchorIsLivingCore by passing every method to the interface's default body.
 * The marquee and avatar lookups, the anchor uid and living-state updates, the living-state
 * subject and view creation all behave exactly as the interface defines them. This class holds no
 * state, so to change the default behaviour a super call has to be replaced here.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import android.view.View
import android.widget.FrameLayout

import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore
import com.yy.mobile.ui.marquee.MarqueeLayout
import com.yy.mobile.ui.widget.MarqueeTextView

import io.reactivex.subjects.BehaviorSubject

class DefaultFollowAnchorIsLivingCoreImpl : IFollowAnchorIsLivingCore {

    /**
     * The result and each part of the Triple may be null, so callers must check before using any
     * of the views.
     */
    override fun getMarqueeViews(view: View): Triple<FrameLayout?, MarqueeLayout?, MarqueeTextView?>? {
        return super.getMarqueeViews(view)
    }

    override fun onAnchorChanged(uid: Long) {
        super.onAnchorChanged(uid)
    }

    override fun setAnchorUid(uid: Long) {
        super.setAnchorUid(uid)
    }

    override fun getAvatarView(view: View): CircleCompatImageView? {
        return super.getAvatarView(view)
    }

    override fun onLivingStart() {
        super.onLivingStart()
    }

    override fun isAnchorLiving(): Boolean {
        return super.isAnchorLiving()
    }

    override fun getLivingStateCode(): Int {
        return super.getLivingStateCode()
    }

    /**
     * The subject is nullable, so subscribers must handle the case where there is none.
     */
    override fun getLivingStateSubject(): BehaviorSubject<Boolean>? {
        return super.getLivingStateSubject()
    }

    override fun setLivingShown(shown: Boolean) {
        super.setLivingShown(shown)
    }

    override fun isLivingShown(): Boolean {
        return super.isLivingShown()
    }

    override fun createLivingView(attach: Boolean): View? {
        return super.createLivingView(attach)
    }

    override fun isLivingPending(): Boolean {
        return super.isLivingPending()
    }

    override fun getLivingLevel(): Int {
        return super.getLivingLevel()
    }

    override fun getLivingDefaultCode(): Int {
        return super.getLivingDefaultCode()
    }

}
