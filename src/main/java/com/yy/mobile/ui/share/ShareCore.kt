/*
 * Adds a "friends/groups" entry to a share request that sends the shared link into the in-app IM,
 * and sends the user through login first when needed. addImFriendsShare attaches a custom logo
 * whose click calls toImFriends. When the user is not logged in, toImFriends opens the login page
 * with imShareRequestCode and keeps weak references to the activity and request.
 * ShareCoreEventBinder then delivers the login-success event to onLoginSucceed, which replays
 * toImFriends with the stored pair and clears it. One shared instance is used, and building it
 * binds the event listener.
 */
package com.yy.mobile.ui.share

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.OnLoginSucceedForRequestCode_EventArgs
import com.yy.mobile.share.BaseCustomerLogo
import com.yy.mobile.share.ShareRequest
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseShareComponentApi
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi
import com.yy.union.builtin.R
import java.lang.ref.WeakReference

class ShareCore : EventCompat {
    companion object {
        private const val TAG = "ShareCore"
        const val imShareRequestCode = "from_im_share_friends"
        private var instance: ShareCore? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): ShareCore {
            if (instance == null) {
                setInstance(ShareCore())
            }
            return instance!!
        }

        private fun setInstance(instance: ShareCore) {
            this.instance = instance
        }
    }

    /**
     * Created once by onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<ShareCore>? = null
    /**
     * Set only in the not-logged-in path, together with requestRef. Weak references let the
     * activity and request be collected while the login page is open.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var requestRef: WeakReference<ShareRequest>? = null

    private fun toImFriends(activity: Activity?, request: ShareRequest) {
        MLog.info(TAG, "toImFriends")
        // An invalid activity ends the call before anything is reported or opened.
        if (!ActUtils.isContextValid(activity)) {
            MLog.info(TAG, "toImFriends activity is not valid")
            return
        }

        activity?.let {
            BaseShareComponentApi.ShareClickHiidoBuilder.create().setType("7").shareTypeStatic()
            if (LoginUtil.isLogined()) {
                val title = request.title
                val description = request.text
                val linkUrl = request.url
                val iconUrl = request.imageUrl
                // The request's title, text, url and imageUrl are passed as the link's title,
                // description, link and icon.
                CoreApiManager.getInstance().getApi(BasicFunctionApi::class.java).toImByShareLink(activity, title, description, linkUrl, iconUrl, 1)
            } else {
                // Not logged in: open login, remember the target and resume after login succeeds
                YYTaskExecutor.postToMainThread(Runnable {
                    ARouter.getInstance().build("/Login/Main")
                            .withString("key_of_login_request_code", imShareRequestCode)
                            .navigation(it)
                    // The references are stored inside the posted runnable, so they are set on the
                    // main thread right after navigation starts.
                    activityRef = WeakReference(activity)
                    requestRef = WeakReference(request)
                })
            }
        }
    }

    /**
     * 添加通讯录-好友/群组 分享
     * @param activity activity
     * @param request 分享请求
     */
    fun addImFriendsShare(activity: Activity?, request: ShareRequest) {
        MLog.info(TAG, "addImFriendsShare")
        // Each call appends another logo to request.customLogos, so calling it twice on one
        // request adds two entries.
        val customerLogo = BaseCustomerLogo()
        customerLogo.title = "好友/群组"
        customerLogo.drawable = BasicConfig.getInstance().appContext.resources.getDrawable(R.drawable.icon_yy_friends)
        customerLogo.clickListener = View.OnClickListener {
            toImFriends(activity, request)
        }
        request.customLogos.add(customerLogo)
    }

    fun onLoginSucceed(busEvent: OnLoginSucceedForRequestCode_EventArgs) {
        // Only login events carrying this class's request code resume a pending share, and other
        // logins are ignored.
        if(busEvent.requestCode == imShareRequestCode) {
            MLog.info(TAG, "login success, clear")
            if (ActUtils.isContextValid(activityRef?.get())) {
                // The replay needs a valid activity and a request that has not been collected.
                // After it, both references are cleared so that a later login with the same code
                // does nothing.
                if (requestRef != null && requestRef!!.get() != null) {
                    toImFriends(activityRef!!.get()!!, requestRef!!.get()!!)
                    activityRef!!.clear()
                    requestRef!!.clear()
                }
            }

        }
    }

    init {
        // Building the instance subscribes it to login events at once.
        onEventBind()
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = ShareCoreEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Unbinding does nothing if no binder was ever created.
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
