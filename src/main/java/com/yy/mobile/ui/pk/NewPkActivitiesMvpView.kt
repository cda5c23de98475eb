package com.yy.mobile.ui.pk

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.AnchorPickInfo
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickRsp
import com.yy.mobile.mvp.MvpView

/**
 * This is the view contract; callers pass protobuf nano messages straight through.
 */
interface NewPkActivitiesMvpView : MvpView{
    /** Shows a short toast. */
    fun showAnchorName(msg: String)

    fun showMessage(msg: String, enabled: Boolean)

    fun showTimeLeft(lastNoticeTime: Long)

    fun setShowTime(showTime: Int)

    fun showRank(mode: Int)

    val fragmentManager3: FragmentManager?

    fun hideAnimation()

    /**
     * The result animation between both sides at the end of a round; showPickCount shows the
     * counts while a round runs. Both take both sides plus the pk mode.
     */
    fun showAnchorPick(leftInfo: AnchorPickInfo?, rightInfo: AnchorPickInfo?, mode: Int)

    fun showPickCount(leftInfo: AnchorPickInfo?, rightInfo: AnchorPickInfo?, mode: Int)

    fun showStage(showMode: Int)

    /** The round's remaining time as text. */
    fun onShowNoticeChanged(leftTime: String, mode: Int)

    /** The pick count of the left (true) or right side. */
    fun onCountDownChanged(enabled: Boolean, mode: Int, count: Long)

    fun updateTime(updateTime: Long)

    fun showNoData()

    fun showError()

    fun hideLoading()

    fun dismissDialog()

    /** The +1 animation over the picked side. */
    fun increasePickAnim(isLeft: Boolean, mode: Int)

    fun showPickResult(pickRsp: PickRsp, pickMode: Int, rightOrLeft: Boolean)

    fun getActivity5(): Activity?

    fun showTip(logoUrl: String, mode: Int)

    fun showPickInfo(pickInfoRsp: PickInfoRsp?, pickNotice: ActPickNotice?)

    fun showEnd()

    fun getFragment() : NewPkActivitiesComponent?

    fun reset()

    fun release()
}
