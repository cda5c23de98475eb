/*
 * Fragment base that calls the empty onEventBind hook after the superclass onCreate and
 * onEventUnBind after the superclass onDestroy, so each created instance gets one bind and one
 * unbind.
 */
package com.yy.mobile.sniper

import android.os.Bundle

import com.trello.rxlifecycle3.components.support.RxFragment
import com.yy.android.sniper.api.event.EventCompat

/**
 * 基类 Fragment
 * 包含了使用Event框架状态的管理。
 */
open class EventBaseFragment : RxFragment(), EventCompat {


    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }


    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }

}
