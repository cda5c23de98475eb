package com.yy.union.builtin.fakeimpl

import android.content.Context
import android.util.Log

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionToastAction

class YY2UnionToastActionImpl : YY2UnionToastAction {

    companion object {

        fun register() {
            // Each lookup through the bridge can use this lambda, which builds a new logging-only
            // instance.
            InternalApiBridge.register(
                YY2UnionToastAction::class.java
            ) {
                YY2UnionToastActionImpl()
            }
        }
    }
    override fun showNormalToast(context: Context, text: String, duration: Int) {
        Log.i("FakeToastImpl", "showNormalToast -> $text")
    }

    override fun showBottomToast(context: Context, text: String, duration: Int) {
        Log.i("FakeToastImpl", "showBottomToast -> $text")
    }
}
