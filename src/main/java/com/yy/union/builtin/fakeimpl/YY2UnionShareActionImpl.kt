package com.yy.union.builtin.fakeimpl

import android.content.Context
import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionShareAction

class YY2UnionShareActionImpl : YY2UnionShareAction {
    override fun showShareDialog(
        context: Context,
        url: String,
        title: String,
        content: String,
        iconUrl: String,
        callback: ShareResultCallback?,
        extInfo: Map<String, String>
    ) {
        // Only shows a toast; the share arguments are ignored and callback is never invoked, so
        // callers get no result.
        Toast.makeText(context, "你点击了demohost的分享按钮", Toast.LENGTH_SHORT).show()
    }


    override fun clean() {
        // clean has no Context parameter, so the toast uses the app context from BasicConfig.
        Toast.makeText(
            BasicConfig.getInstance().appContext,
            "你点击了清理分享按钮",
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {

        fun register() {
            InternalApiBridge.register(
                YY2UnionShareAction::class.java
            ) { YY2UnionShareActionImpl() }
        }


    }
}
