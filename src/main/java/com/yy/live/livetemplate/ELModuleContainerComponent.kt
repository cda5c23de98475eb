/*
 * Base for a component that hosts a set of module views and hands its lifecycle to a presenter.
 * onCreate has the presenter set up its manager under the subclass's key. onCreateView inflates
 * the subclass layout and lets the presenter build module views into the container the subclass
 * picks. Later callbacks go to the presenter after the superclass runs. An event binder subscribed
 * in onEventBind calls back when the modules manager reports a created view, which marks the
 * component loaded.
 */
package com.yy.live.livetemplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.event.OnModulesManagerOnCreatedViewEventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

abstract class ELModuleContainerComponent<P : LiveBaseModulesComponentPresenter> : Component<P, ILiveComponentMvpView>() {

    abstract fun getLayoutId(): Int

    abstract fun getLogTag(): String?

    abstract fun getPresenterKey(): String

    /**
     * Must return the ViewGroup inside the inflated layout where the presenter adds module views.
     */
    abstract fun findContainer(view: View): ViewGroup

    /**
     * Created on the first bind and reused across later unbinds and rebinds.
     */
    @JvmField
    var mEventBinder: EventBinder<ELModuleContainerComponent<*>>? = null

    open fun onModulesManagerViewCreated(modulesManagerOnCreatedViewEventArgs: OnModulesManagerOnCreatedViewEventArgs) {
        MLog.infoTagged(getLogTag(), "#onModulesManagerOnCreatedViewEventArgs mComponentName:%s", modulesManagerOnCreatedViewEventArgs.viewName)
        onComponentLoadedNow()
    }

    override fun onBackPressed(): Boolean {
        MLog.info(getLogTag(), "onBackPressed")
        // The component's own handling wins; the presenter is asked only if super returns false.
        return super.onBackPressed() || presenter.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView in the fragment lifecycle, so the manager is set up before
        // createModuleViews is called.
        presenter.initManager(getPresenterKey())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(getLogTag(), "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout root must be a ViewGroup, or the cast throws.
        val view = inflater.inflate(getLayoutId(), container, false) as ViewGroup
        presenter.createModuleViews(findContainer(view))
        return view
    }

    override fun onDestroy() {
        MLog.info(getLogTag(), "onDestroy")
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        MLog.info(getLogTag(), "onDestroyView")
        super.onDestroyView()
        // Modules are disposed with the view; onDestroy later tears down the presenter itself.
        presenter.disposeModules()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        MLog.info(getLogTag(), "onOrientationChanged isLandscape:$isLandscape")
        super.onOrientationChanged(isLandscape)
        presenter.onOrientationChanged(isLandscape)
    }

    override fun onPause() {
        MLog.info(getLogTag(), "onPause")
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        MLog.info(getLogTag(), "onResume")
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        MLog.info(getLogTag(), "onSaveInstanceState:$outState")
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onStop() {
        MLog.info(getLogTag(), "onStop")
        super.onStop()
        presenter.onStop()
    }


    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = ELModuleContainerComponentEventBinder()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }
}
