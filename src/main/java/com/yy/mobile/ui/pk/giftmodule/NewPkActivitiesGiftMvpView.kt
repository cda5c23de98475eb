/*
 * Defines what a view for the PK activities gift feature must offer. It gives access to its
 * component, host activity, fragment manager and orientation. It has calls that show, update or
 * hide the title, timers, rank, avatar, score, anchor pick state and empty state, and that reset
 * or clear the view.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.AnchorPickInfo
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp
import com.yy.mobile.mvp.MvpView

interface NewPkActivitiesGiftMvpView : MvpView {
    fun clearPickState()
    fun dismissPickView()
    fun getComponent(): NewPkActivitiesGiftComponent?
    fun getHostActivity(): Activity?
    fun getHostFragmentManager(): FragmentManager?
    fun hideGiftPanel()
    fun isLandscape(): Boolean
    /**
     * Either argument may be null.
     */
    fun showPickResult(result: PickInfoRsp?, pickNotice: ActPickNotice?)
    fun showTitle(title: String, visible: Boolean)
    fun showCountdown(countTime: Long)
    fun updateTime(countTime: Long)
    fun updateRemaining(countTime: Long)
    fun showRankText(input: String, rank: Int)
    fun showRank(rank: Int)
    fun showBossAvatar(url: String)
    fun reset()
    /**
     * The three anchor-pick methods share one signature: two AnchorPickInfo values, either of
     * which may be null, and an Int currentPick.
     */
    fun showAnchorPickDiff(
        pick0Info: AnchorPickInfo?,
        pick1Info: AnchorPickInfo?,
        currentPick: Int
    )

    fun showAnchorPickChange(
        pick0Info: AnchorPickInfo?,
        pick1Info: AnchorPickInfo?,
        currentPick: Int
    )

    fun showAnchorPickUpdate(
        pick0Info: AnchorPickInfo?,
        pick1Info: AnchorPickInfo?,
        currentPick: Int
    )

    fun showScore(selectedScore: String, rankType: Int)
    fun hideScoreAnim()
    fun showEmptyState()
    fun hideAllViews()
    fun setShowTime(showTime: Int)
    fun setInteractive(interactive: Boolean)
}
