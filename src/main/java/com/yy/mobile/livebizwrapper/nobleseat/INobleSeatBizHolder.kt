/*
 * Base holder for a noble-seat component that keeps the activity and fragment manager it was bound
 * to. Subclasses supply seat status, refresh, noble and seat updates, and channel-message
 * handling. Both fields stay null until bind runs, and unbind clears them before calling
 * onEventUnBind. getActivity returns null unless the stored activity is valid and is a
 * FragmentActivity.
 */
package com.yy.mobile.livebizwrapper.nobleseat

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.yy.mobile.livebizwrapper.component.BaseLiveBizComponentHolder
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.garvato.core.channel.ChannelMessage

abstract class INobleSeatBizHolder : BaseLiveBizComponentHolder() {
    @JvmField
    var activity2: Activity? = null
    @JvmField
    var fragmentManager: FragmentManager? = null

    /** Set by the seat controller; told when the holder's seat data changed. */
    @JvmField
    var dataChangedListener: Runnable? = null

    /** Tells the seat controller to draw the seat list again. */
    fun notifyDataChanged() {
        // Runs synchronously on the caller's thread, and does nothing while no listener is set.
        dataChangedListener?.run()
    }

    fun getFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    open fun bind(activity2: Activity?, fragmentManager: FragmentManager?) {
        this.activity2 = activity2
        this.fragmentManager = fragmentManager
        // The fields are assigned first so that code run from onEventBind can already read the
        // activity and the fragment manager.
        onEventBind()
    }

    open fun unbind() {
        activity2 = null
        fragmentManager = null
        onEventUnBind()
    }

    override fun getActivity(): FragmentActivity? {
        return if (ActivityCheckUtils.isActivityValid(activity2)) {
            if (activity2 is FragmentActivity) {
                activity2 as FragmentActivity
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * 获得最新的seat状态信息
     */
    abstract fun getSeatStatus(nobleLevel: Int): Int

    /**
     * 刷新
     */
    abstract fun refresh()

    /**
     * 贵族等级发生变化
     *
     * 业务线需要在方法内处理当前贵族等级的逻辑
     */
    abstract fun onNobleUpdate(uid: Long, data: String)

    /**
     * 当贵族座位上麦需要，在这做处理
     */
    abstract fun onSeatChanged(uid: Long, data: String)

    /**
     * 进房间或者刷新列表时，处理信令内容
     */
    abstract fun handleChannelMessage(model: ChannelMessage): Boolean
}
