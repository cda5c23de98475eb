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
    fun showAnchorName(name: String)

    fun showMessage(notice: String, end: Boolean)

    fun showTimeLeft(countdown: Long)

    fun setShowTime(showTime: Int)

    fun showRank(rank: Int)

    fun getFragmentManager3(): FragmentManager

    fun hideAnimation()

    /**
     * Show and update take the same arguments, both sides plus the stage.
     */
    fun showAnchorPick(leftName: AnchorPickInfo, rightName: AnchorPickInfo, stage: Int)

    fun updateAnchorPick(leftName: AnchorPickInfo, rightName: AnchorPickInfo, stage: Int)

    fun showStage(stage: Int)

    fun showCountdown(isShow: Boolean, leftTimes: Int, position: Long)

    fun updateTime(position: Long)

    fun showNoData()

    fun showError()

    fun hideLoading()

    fun dismissDialog()

    fun showNotice(referralCode: String, status: Int)

    fun showPickResult(res: PickRsp, countdown: Int, success : Boolean)

    fun setPickEnabled(enabled: Boolean, countdown: Int)

    fun getActivity5(): Activity

    fun showTip(referralCode: String, status: Int)

    fun showPickInfo(res: PickInfoRsp, anchorPick: ActPickNotice)

    fun showEnd()

    /**
     * The return is nullable, so callers must handle a missing component.
     */
    fun getFragment() : NewPkActivitiesComponent?

    fun reset()

    /**
     * release is declared separately from reset, so implementers must handle each call on its own.
     */
    fun release()
}
