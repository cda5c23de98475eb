/*
 * Base live room that ties its ILiveRoom callbacks to the host activity's lifecycle. It registers
 * itself as a lifecycle observer when constructed and maps each lifecycle event onto the matching
 * callback. Event binding happens in onCreate, and unbinding plus removal of the observer happen
 * in onDestroy.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IHostAbility
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.log.MLog

/**
 * 直播间管理器
 */
@DontProguardClass
abstract class AbsLiveRoom<Model : IBaseItemModel>(var host: IHostAbility?) : ILiveRoom<Model>, LifecycleEventObserver {

    private var mState = Lifecycle.State.INITIALIZED

    /**
     * Registration is skipped when host or its activity is null. An androidx lifecycle that is
     * already past CREATED replays the missed events to a newly added observer.
     */
    init {
        host?.getActivity()?.lifecycle?.addObserver(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onEventBind()
    }

    override fun onDestroy() {
        host?.getActivity()?.lifecycle?.removeObserver(this)
        onEventUnBind()
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        MLog.info(TAG(), "onStateChanged state=$event")
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                host?.let { attachActivity(it) }
            }
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            // ON_DESTROY is routed through onDestroy, so the room unregisters itself from the
            // lifecycle it observes.
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    open fun TAG() = "AbsLiveRoom"

}
