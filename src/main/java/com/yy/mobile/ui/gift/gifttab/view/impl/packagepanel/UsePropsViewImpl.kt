/*
 * A tappable frame inflated from layout_use_props that runs a caller-supplied block on click and
 * is enabled only while a props item is selected. Its event binder is created on the first bind
 * and reused. The constructor and every attach bind it; detach and destroy unbind it. As a result,
 * selection events reach the view only between a bind and the next unbind.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.duowan.mobile.entlive.events.IPackageClient_onPackagePropsSelect_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.memoryrecycle.views.YYFrameLayout
import com.yy.mobile.ui.gift.gifttab.view.IUsePropsView
import com.yy.mobile.util.blockIfTrue
import com.yy.union.builtin.R

class UsePropsViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : YYFrameLayout(context, attrs, defStyleAttr), IUsePropsView, EventCompat {

    private var clickBlock: (() -> Unit?)? = null
    private var eventBinder: EventBinder<UsePropsViewImpl>? = null

    init {
        View.inflate(context, R.layout.layout_use_props, this)
        setOnClickListener {
            clickBlock?.invoke()
        }
        onEventBind()
    }

    override fun destroy() {
        onEventUnBind()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onEventBind()
    }

    override fun onDetachedFromWindow() {
        onEventUnBind()
        super.onDetachedFromWindow()
    }

    override fun setClickBlock(block: () -> Unit?) {
        this.clickBlock = block
    }

    /**
     * The disabled state is shown only through alpha: 0.5 when disabled, 1 when enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) 1f else {
            0.5f
        }
        super.setEnabled(enabled)
    }

    /**
     * True shows the view; otherwise the elvis lambda hides it with GONE, which also removes it
     * from layout.
     */
    override fun setVisible(isVisible: Boolean) {
        isVisible.blockIfTrue {
            visibility = View.VISIBLE
        } ?: {
            visibility = View.GONE
        }()
    }

    fun onSelectedPropsChanged(eventArgs: IPackageClient_onPackagePropsSelect_EventArgs) {
        // A null propsItem means nothing is selected, which disables and dims the view.
        isEnabled = eventArgs.propsItem != null
    }

    /**
     * Reuses one binder across attach cycles; only the first call allocates it.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = `UsePropsViewImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
