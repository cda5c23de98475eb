/*
 * Hosts a child fragment, supplied by an IBdLiveSlideStyleCore, inside this component's
 * slide_component_root area. In onViewCreated the core builds the fragment from this component. If
 * the fragment implements ILiveSlideFocusListComponent, assigning it to focusListComponent does
 * all the wiring: it passes the parent view to it and swaps it into the layout.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.basemedia.watchlive.template.container.EntertainmentComponentContainer
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class LiveSlideFocusListComponentAbtest : Component<MvpPresenter<MvpView>, MvpView>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var focusListComponent: ILiveSlideFocusListComponent? = null
        set(value) {
            field = value
            value?.let {
                // view is null before onCreateView returns, so setFocusView is skipped if this
                // property is set that early; the fragment replace below still runs.
                view?.let { parentView -> value.setFocusView(parentView) }
                childFragmentManager.beginTransaction().apply {
                    this.replace(R.id.slide_component_root, it.getComponent())
                    // Lets the replace go through even after state has been saved, at the cost of
                    // the change not being restored with that state.
                    commitAllowingStateLoss()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so layout params from the XML root are not attached to the
        // returned view.
        return inflater.inflate(R.layout.layout_live_slide_focus_list_component_abtest, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment is created only when the core exists and is enabled, or when the root
        // container is an EntertainmentComponentContainer; otherwise nothing is attached.
        CoreFactory.getCore(IBdLiveSlideStyleCore::class.java)?.also { core ->
            if (core.isEnabled() || root.container is EntertainmentComponentContainer) {
                core.createFragment(this).also {
                    if (it is ILiveSlideFocusListComponent) {
                        focusListComponent = it // 绑定component
                    }
                }
            }
        }
    }
}
