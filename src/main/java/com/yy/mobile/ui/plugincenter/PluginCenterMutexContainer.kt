/*
 * Inflates a container frame and exposes it to other code through YYStore. Once the view is
 * created, a processor answers GetPluginCenterMutexContainerAction with the activity, the root
 * frame, the container id, the child fragment manager and the lifecycle. The processor's hash is
 * kept in the companion object, which all instances share, so onDestroyView unregisters only while
 * this instance's processor is the latest one registered.
 */
package com.yy.mobile.ui.plugincenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.model.Processor
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.liveapi.plugincenter.container.GetPluginCenterMutexContainerAction
import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo

@ComponentName("插件中心互斥玩法组件")
class PluginCenterMutexContainer(): Component<MvpPresenter<MvpView>, MvpView>(), MvpView {


    private var rootLayout: FrameLayout? = null
    //processor
    private var processor: Processor<GetPluginCenterMutexContainerAction, PluginCenterMutexContainerInfo>? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.entlive_plugincenter_container_layout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        processor?.apply {
            // A later instance's onViewCreated overwrites the shared hash. If A registers and then
            // B does, A's teardown sees B's hash and returns, which leaves B's processor
            // registered.
            if (registeredProcessorHash != hashCode()) {
                MLog.info(TAG, "onDestroyView unRegistProcessor but registedProcess not this")
                return
            }
            registeredProcessorHash = 0

            MLog.info(TAG, "onDestroyView unRegistProcessor")
            YYStore.INSTANCE.unregisterProcessor(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view is FrameLayout) {
            rootLayout = view
        }
        processor = object :
            Processor<GetPluginCenterMutexContainerAction, PluginCenterMutexContainerInfo> {
            override fun getActionClass() =
                GetPluginCenterMutexContainerAction::class.java

            // Asserts activity and rootLayout, so it must be asked only while this component is
            // attached and its inflated root is a FrameLayout.
            override fun process(action: GetPluginCenterMutexContainerAction): PluginCenterMutexContainerInfo? {
                return PluginCenterMutexContainerInfo(
                    activity!!,
                    rootLayout!!,
                    R.id.entlive_plugincenter_mutex_container_root,
                    childFragmentManager,
                    lifecycle
                )
            }
        }.apply {
            // Recorded before registering so that onDestroyView can tell whether this processor is
            // still the current one.
            registeredProcessorHash = hashCode()
            YYStore.INSTANCE.unregisterProcessor(this)
            YYStore.INSTANCE.registerProcessor(this)
        }

        MLog.info(TAG, "onCreateView registProcessor")
    }

    companion object {
        private var registeredProcessorHash: Int = 0
    }

}
