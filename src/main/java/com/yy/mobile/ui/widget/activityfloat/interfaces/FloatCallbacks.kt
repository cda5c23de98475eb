/*
 * Holds optional lambdas that are set through a DSL block. configure builds a fresh Builder, runs
 * the block on it and stores it, replacing any earlier one. Reading builder before configure
 * throws UninitializedPropertyAccessException, and any lambda left unset stays null.
 */
package com.yy.mobile.ui.widget.activityfloat.interfaces

import android.view.View

/**
 * <p> 以 DSL 方式配置的浮层回调
 * </p>
 */
class FloatCallbacks {

    lateinit var builder: Builder
    inner class Builder {
        var onEvent: ((Boolean, String, View) -> Unit)? = null
        var onShow: ((View) -> Unit)? = null
        var onDismiss: ((View) -> Unit)? = null
        var onClose: (() -> Unit)? = null

        fun setOnEventListener(action: (Boolean, String, View) -> Unit) {
            onEvent = action
        }
        fun setOnDismissListener(action: (View) -> Unit) {
            onDismiss = action
        }
        fun setOnShowListener(action: (View) -> Unit) {
            onShow = action
        }
        fun setOnCloseListener(action: () -> Unit) {
            onClose = action
        }
    }

    fun configure(builder: Builder.() -> Unit) {
        this.builder = Builder().apply(builder)
    }
}
