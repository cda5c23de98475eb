/*
 * Routes share requests to the host's ShareApi and translates its listener events into
 * ShareResultCallback calls; clean only shows a toast.
 */
package com.yy.union.builtin.fakeimpl

import android.content.Context
import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionShareAction
import com.yy.mobile.share.BasePlatform
import com.yy.mobile.share.BasePlatformActionListener
import com.yy.mobile.share.ShareApi
import com.yy.mobile.ylink.bridge.CoreApiManager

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
        // The share goes to the host's share kit, which picks the platform; extInfo is ignored.
        val params = BasePlatform.ShareParams()
        params.setUrl(url)
        params.setTitle(title)
        params.setText(content)
        params.setImageUrl(iconUrl)
        // The listener passes the platform name on completion and cancel, and the throwable's
        // message on error. That message is null when there is no throwable. The action codes and
        // the result map are dropped. Every callback call is skipped when callback is null.
        CoreApiManager.getInstance().getApi(ShareApi::class.java).sharePlatform(context, null, params, object : BasePlatformActionListener {
            override fun onComplete(platform: BasePlatform?, action: Int, result: HashMap<String, Any>?) {
                callback?.onComplete(platform?.platformName)
            }

            override fun onError(platform: BasePlatform?, action: Int, throwable: Throwable?) {
                callback?.onError(throwable?.message)
            }

            override fun onCancel(platform: BasePlatform?, action: Int) {
                callback?.onCancel(platform?.platformName)
            }
        })
    }


    /**
     * Uses the application context from BasicConfig rather than an activity, and changes no share
     * state.
     */
    override fun clean() {
        Toast.makeText(
            BasicConfig.getInstance().appContext,
            "你点击了清理分享按钮",
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {

        /**
         * Each lookup through the bridge gets a new YY2UnionShareActionImpl from this factory
         * lambda; the class holds no state, so separate instances behave alike.
         */
        fun register() {
            InternalApiBridge.register(
                YY2UnionShareAction::class.java
            ) { YY2UnionShareActionImpl() }
        }


    }
}
