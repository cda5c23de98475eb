/*
 * Connects a demo interface to host services: most overrides look up a service through
 * InternalApiBridge, DartsApi, CoreFactory, CustomPluginManager or ARouter and forward the call,
 * and several first check LoginUtil.isLogined(). logout() shows a loading UI on the main thread
 * and then starts progressTask, which keeps rescheduling itself through scheduleProgress() and
 * reports progress until it reaches 100. Login events reach this class through
 * MainDemoFunctionCoreImplEventBinder, which is bound in init. The four event handlers turn those
 * events into text for the single registered loginStateCallback.
 */
package com.baidu.searchbox.valrelin.yylib.pluginsdemo

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.kinds.KindsManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.baseapi.HostExtendInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.demo.IMainDemoFunctionCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.LoadingStatusCallback
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.internal.yy2union.YY2UnionShareAction
import com.yy.mobile.pay.IPayEntrance
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.ui.dialog.PasswordLoginFragment
import com.garvato.core.AbstractBaseCore
import com.garvato.core.BaseEnv
import com.garvato.core.CoreFactory
import com.garvato.core.popupmanager.IPopupManagerCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class MainDemoFunctionCoreImpl : AbstractBaseCore(), IMainDemoFunctionCore {

    var isLoaded = false
    /**
     * Only progressTask reads and writes this value, and it goes back to 0 at the end, so a later
     * run starts again from 0.
     */
    var progress = 0
    private var eventBinder: EventBinder<MainDemoFunctionCoreImpl>? = null
    private val currentActivity get() = YYActivityManager.INSTANCE.getCurrentActivity()

    private val shareAction: YY2UnionShareAction?
        get() = InternalApiBridge.getApi(YY2UnionShareAction::class.java)

    private var loginStateCallback: IMainDemoFunctionCore.DemoLoginStateCallback? = null

    // Advances the demo loading progress by 5 every 100 ms until it reaches 100.
    var progressTask: Runnable = object : Runnable {
        override fun run() {
            // From 0 the task reports 0, 5, …, 95, which is 20 reports. The run after that sees
            // 100, calls onLoadingEnd and resets. With the first run 100 ms after logout(), the
            // end comes about 2.1 s later.
            if (progress < 100) {
                MLog.info(TAG, "loading progress = $progress")
                val pluginAction =
                    InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                pluginAction?.onLoadProcess(progress)
                progress += 5
                scheduleProgress()
            } else {
                val pluginAction =
                    InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                pluginAction?.onLoadingEnd(currentActivity, 0, "")
                progress = 0
                MLog.info(TAG, "load end")
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        // The result depends only on the service environment setting being Product, not on any
        // user login state.
        return BaseEnv.instance().svcSetting == BaseEnv.SvcSetting.Product
    }

    override fun getUserId(): String? {
        val extendInfo = HostExtendInfo.getExtendInfo()
        // Returns a display string that holds the raw extend info and its MiscUtils.hashText
        // value, so the result is never null.
        return "加密后:$extendInfo\n 解密后:${MiscUtils.hashText(extendInfo)}"
    }

    override fun logout() {
        MLog.info(TAG, "loadingTest called");
        // Starts the loading UI on the main thread, then queues the first progressTask run 100 ms
        // later on the same thread.
        AndroidSchedulers.mainThread().scheduleDirect(object : Runnable {
            override fun run() {
                val loadAction =
                    InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)
                loadAction?.onLoadingStart(currentActivity, object : LoadingStatusCallback {
                    override fun onDismiss() {
                        MLog.info(TAG, "onDismiss");
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        MLog.info(TAG, "onError -> $errorCode, msg = $errorMsg");
                    }
                })
                MLog.info(TAG, "load start");
                AndroidSchedulers.mainThread()
                    .scheduleDirect(progressTask, 100, TimeUnit.MILLISECONDS)
            }
        })
    }

    override fun openDemo(activity: Activity?) {
        val dismissLockScreenService =
            DartsApi.getDartsNullable(IPayEntrance::class.java)
        // If no IPayEntrance service is found, nothing runs and a null activity is tolerated.
        // Otherwise a null activity throws.
        dismissLockScreenService?.dismissPayDialog(activity!!)
    }

    override fun openMainPage(activity: Activity?) {
        // A null activity throws here.
        KindsManager.startNewSettingActivity(activity!!)
    }

    override fun isReady(): Boolean {
        return LoginUtil.isLogined()

    }

    override fun showDialog(manager: FragmentManager?) {
        val popupManagerCore = CoreFactory.getCore(
            IPopupManagerCore::class.java
        )
        // The password login fragment is shown only when the popup manager core is registered.
        // Otherwise only a toast appears. A null manager throws.
        if (popupManagerCore != null) {
            val popupComponent: PopupComponent = PasswordLoginFragment()
            popupComponent.show(manager!!, "PasswordLoginFragment")
        } else {
            SingleToastUtil.showToast("插件加载中...")
        }
    }

    override fun setShareResultCallback(callback: ShareResultCallback) {
        MLog.info(TAG, "share called");
        // The share dialog opens only for a logged-in user. Otherwise checkYYLogin shows the login
        // dialog instead.
        checkYYLogin {
            shareAction?.showShareDialog(
                currentActivity,
                "https://www.share-demo.example/",
                "test",
                "test",
                "",
                callback,
                emptyMap()
            )
        }
    }

    private fun checkYYLogin(function: () -> Unit = {}) {
        if (LoginUtil.isLogined()) {
            function.invoke()
        } else {
            // The current activity must be a FragmentActivity, or this cast throws.
            showDialog((currentActivity as FragmentActivity).supportFragmentManager)
        }
    }

    private fun openLivePage(action: Union2YYRouteAction?, activity: Activity?) {
        if (LoginUtil.isLogined()) {
            // A logged-in user is navigated straight to the route through ARouter. Otherwise the
            // same route is passed to action, which needs a non-null activity.
            ARouter.getInstance().build("garvato://MobileLive/PreViewPage?needLogin=1").navigation(activity)
        } else {
            if (activity == null) {
                return;
            }
            action?.openRoutePage(activity, "garvato://MobileLive/PreViewPage?needLogin=1")
        }
    }

    override fun routeToYY(action: Union2YYRouteAction?, activity: Activity?) {
        // Activates the live broadcast plugin first if it is not active yet
        if (!CustomPluginManager.INSTANCE.checkPluginIsActive("58")) {
            SingleToastUtil.showToast("开始加载开播插件，加载成功自动进入开播页")
            // Activation is asynchronous. openLivePage runs in the success consumer whatever
            // Boolean is emitted, and errors are only logged. The return below keeps the page from
            // opening before activation finishes.
            CustomPluginManager.INSTANCE.activePlugin("58", 1)
                .subscribe(
                    Consumer<Boolean> {
                        openLivePage(action, activity)
                    },
                    RxUtils.errorConsumer(TAG)
                )
            return;
        }
        openLivePage(action, activity)
    }

    override fun addLoginStateCallback(callback: IMainDemoFunctionCore.DemoLoginStateCallback?) {
        // Only one callback is kept. A later call replaces it, and null stops all login messages.
        this.loginStateCallback = callback
    }

    /**
     * This handler and the three below are invoked by
     * MainDemoFunctionCoreImplEventBinder.projectEventConsume, and each does nothing while no
     * callback is set.
     */
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        loginStateCallback?.onLoginResult("登录成功，YYUID = ${busEventArgs.uid}")
    }

    fun onLoginFail(busEventArgs: IAuthClient_onLoginFail_EventArgs) {
        loginStateCallback?.onLoginResult("登录失败: ${busEventArgs.error.message}")
    }

    fun onLogout(args: IAuthClient_onLogout_EventArgs?) {
        loginStateCallback?.onLoginResult("已登出")
    }

    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        loginStateCallback?.onLoginResult("账号被踢，reasonCode = ${busEventArgs.reason}")
    }

    init {
        // Binding at construction lets login events flow as soon as the core exists.
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused for later rebinds.
        if (eventBinder == null) {
            eventBinder = MainDemoFunctionCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private fun scheduleProgress() {
        AndroidSchedulers.mainThread().scheduleDirect(progressTask, 100, TimeUnit.MILLISECONDS)
    }

    companion object {
        const val TAG = "MainDemoFunctionCoreImpl"
    }
}
