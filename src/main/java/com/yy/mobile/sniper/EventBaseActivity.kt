/*
 * Activity base that calls the empty onEventBind hook after the superclass onCreate and
 * onEventUnBind after the superclass onDestroy, so subclasses override both hooks to register and
 * release handlers.
 */
package com.yy.mobile.sniper

import android.os.Bundle

import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.yy.android.sniper.api.event.EventCompat

/**
 * 基类 Activity
 * 包含了使用Event框架状态的管理。
 */
open class EventBaseActivity : RxFragmentActivity(), EventCompat {


    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    public override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }
}
