package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView

/**
 * The live room's slide-in anchor list panel, the fragment IBdLiveSlideStyleCore hands to
 * LiveSlideFocusListComponentAbtest. The panel's slide offset is its view's translationX,
 * kept between 0 and the panel width; resetSlide moves it back out by the full width.
 * The list content itself comes from the variants built on it (LiveSlideFocusListComponent2,
 * BDLiveSlideFocusListComponent).
 */
open class LiveSlideFocusListComponent : Component<MvpPresenter<MvpView>, MvpView>(),
        ILiveSlideFocusListComponent {

    /** The container fragment's view, set when the panel is attached to it. */
    protected var focusParentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context)
    }

    override fun getComponent(): Component<*, *> = this

    override fun setFocusView(view: View) {
        focusParentView = view
    }

    override fun getSlideOffset(): Float = view?.translationX ?: 0f

    override fun setSlideOffset(offset: Float) {
        val panel = view ?: return
        panel.translationX = offset.coerceIn(0f, panel.width.toFloat())
    }

    override fun resetSlide() {
        val panel = view ?: return
        panel.translationX = panel.width.toFloat()
    }
}
