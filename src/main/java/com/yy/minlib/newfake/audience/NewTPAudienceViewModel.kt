/*
 * Passes the shared fake-data user list to an audience view that may be attached only later. The
 * init observer sends each non-null user list into audienceLiveData, paired with the
 * companion-wide defaultVisible flag. While nothing is attached, it instead caches the data under
 * the channel sid current at arrival. A later attach replays that cache only if the sid still
 * matches. detach clears attached, takes the view out and drops the activity's observers, and
 * onCleared calls detach. bindShowState keeps the view transparent until the sandwich layer's show
 * callback sets its alpha and posts visibility true.
 */
package com.yy.minlib.newfake.audience

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.duowan.mobile.basemedia.levelanim.DefaultAnimatorConfig
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.newfake.BaseFakeViewModel
import com.yy.minlib.newfake.NewTPFakeDataManager
import com.yy.minlib.newfake.data.NewTPAudienceInfo
import com.yy.minlib.newfake.data.NewTPFakeBizData
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.SandwichManager
import com.yy.minlib.newtp.ShowState
import com.yy.mobile.util.log.MLog

class NewTPAudienceViewModel : BaseFakeViewModel() {
    companion object {
        /**
         * Shared by every instance, and each attach overwrites it, so the most recent attach
         * decides the visible flag sent with all later data.
         */
        var defaultVisible : Boolean = true
    }

    var shouldShow = true

    private var view: View? = null

    val audienceLiveData = MutableLiveData<Pair<Boolean /* visible */, List<NewTPAudienceInfo>? /* audience */>>()

    private var attached: Boolean = false
    /**
     * Set only by data that arrives before attach, and cleared once delivered; data arriving in a
     * different channel stays cached but is never shown.
     */
    private var cachedData: Pair<Long /* sid */, NewTPFakeBizData>? = null

    init {
        NewTPFakeDataManager.bizData.observe(lifecycleRegistry, Observer {
            MLog.info(tag, "receive: $it, $defaultVisible")
            // Data with a null userList is ignored and does not replace any cached data.
            if (it != null && it.userList != null) {
                if (!attached) {
                    val sid = ChannelHelper.getSid()
                    MLog.error(tag, "data too fast, cache & return, $sid")
                    cachedData = Pair(sid, it)
                    return@Observer
                }

                // LiveData setValue is allowed only on the main thread, so other threads use
                // postValue.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    audienceLiveData.value = Pair(defaultVisible, it.userList)
                } else {
                    audienceLiveData.postValue(Pair(defaultVisible, it.userList))
                }
                cachedData = null
            }
        })
    }

    private val tag = "NewTPAudienceViewModel${hashCode()}"

    override fun onCleared() {
        // Detaches only when the view currently sits in a ViewGroup; a view with no parent is left
        // as it is.
        if (view?.parent is ViewGroup) {
            detach(view?.parent as ViewGroup)
        }
        super.onCleared()
    }

    /**
     * Hides and clears the audience data, then registers the show listener again; bindShowState
     * does nothing if no view exists yet.
     */
    fun reset(parent: ViewGroup, shouldShow: Boolean = false) {
        visibility.value = false
        audienceLiveData.value = null

        bindShowState(parent = parent, shouldShow = shouldShow)
    }

    fun attach(parent: ViewGroup, shouldShow: Boolean = false): View {
        this.shouldShow = shouldShow

        defaultVisible = shouldShow

        // Set before the cache check so any data arriving from now on goes straight to
        // audienceLiveData.
        attached = true

        var v = view
        if (v == null) {
            v = NewTPAudienceView(context = parent.context)
            view = v
        }
        MLog.info(tag, "$v attach to $parent")

        // Runs before addView, so a newly created view has no parent yet and starts at alpha 0
        // until the show callback.
        bindShowState(parent, shouldShow)

        if (v.parent != null) {
            (v.parent as ViewGroup).removeView(v)
        }

        parent.addView(v)

        // 直播间相同则展示
        if (cachedData != null && ChannelHelper.getSid() == cachedData!!.first) {
            MLog.info(tag, "data already on way")
            // Example: data cached while in sid 100 is replayed if attach happens in sid 100; if
            // attach happens in sid 200, nothing is shown and the cache stays.
            audienceLiveData.value = Pair(defaultVisible, cachedData!!.second.userList)
            cachedData = null
        }

        return v
    }

    fun detach(parent: ViewGroup) {
        attached = false

        val v = view
        v?.run {
            MLog.info(tag, "$v detach from $parent")

            // Removes the view only from the parent given; the reference is dropped either way.
            if (parent == v.parent) {
                parent.removeView(v)
            }

            view = null

            (this.context as FragmentActivity).let {
                this@NewTPAudienceViewModel.visibility.removeObservers(it)
                audienceLiveData.removeObservers(it)
            }
        }
    }

    private fun bindShowState(parent: ViewGroup, shouldShow: Boolean) = view?.let { v ->
        if (v.parent == null) {
            // Only a view without a parent (new or detached) is made transparent; a view already
            // on screen keeps its alpha.
            v.alpha = 0f
        }
        // visibility is posted true after every show state, including the ones that change
        // nothing; isMini receives shouldShow.
        SandwichManager.showWithListener(dot = SandwichDotLevel2.Audience, onShow = {
            MLog.info(tag, "listenShouldShow $it")
            when (it) {
                // The alpha animator starts only when visibility is currently false, so an already
                // shown view is not animated again.
                ShowState.MINI, ShowState.TOTAL -> {
                    // 未显示时处于全屏态,收起
                    if (visibility.value == false) {
                        DefaultAnimatorConfig.createAlphaAnimator(v).start()
                    }
                }
                // Sets full opacity at once, without animation.
                ShowState.MINI2TOTAL -> v.alpha = 1f
                else -> {
                }
            }
            visibility.postValue(true)
        }, isMini = shouldShow)
    }
}
