/*
 * Debug-only activity, reached through its ARouter path, that switches the stored analytics
 * environment preference between test and production. onCreate injects the intent extra into
 * isSwitchToTestEnv, finishes at once on non-debuggable builds, and otherwise runs switchHiidoEnv.
 * switchHiidoEnv compares the requested environment with the stored one and writes the preference
 * only when they differ. Each of the four outcomes shows a message and closes the activity two
 * seconds later.
 */
package com.yy.mobile.ui.setting

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.AutowiredDoc
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

import java.util.concurrent.TimeUnit

@RouteDoc(desc = "海度环境设置", eg = "exampleapp://dev/hiido_server_set", minVer = "8.3")
@Route(path = "/dev/hiido_server_set")
class RouterSwitchHiidoServer : Activity() {

    private val logTag = "switchHdoServer"

    @AutowiredDoc(desc = "SwitchToTestEnv", eg = "boolean类型", minVer = "8.3")
    var isSwitchToTestEnv: Boolean = true

    private fun switchHiidoEnv() {
        MLog.info(logTag, "param:$isSwitchToTestEnv")
        // The stored value is 2 for test and 1 for production. A missing key reads as 1, which
        // counts as production.
        val lastSetting = CommonPref.getInstance().getInt(PrefKey.HIIDO_ENV_SETTINGS_PREF_KEY, 1)
        MLog.info(logTag, "last setting:$lastSetting")
        val inTestEnv = lastSetting == 2
        if (isSwitchToTestEnv) {
            if (inTestEnv) {
                showResult("已在测试环境，无需切换")
            } else {
                CommonPref.getInstance().putInt(PrefKey.HIIDO_ENV_SETTINGS_PREF_KEY, 2)
                MLog.info(logTag, "switch to test env succeed")
                showResult("已成功切换到测试环境，重启生效")
            }
        } else {
            if (inTestEnv) {
                CommonPref.getInstance().putInt(PrefKey.HIIDO_ENV_SETTINGS_PREF_KEY, 1)
                MLog.info(logTag, "switch to product env succeed")
                showResult("已成功切换到生产环境，重启生效")
            } else {
                showResult("已在生产环境，无需切换")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before switchHiidoEnv, which reads the injected field.
        ARouter.getInstance().inject(this)
        if (!BasicConfig.getInstance().isDebuggable) {
            finish()
            return
        }
        setContentView(R.layout.activity_hiido_test_server)
        switchHiidoEnv()
    }

    private fun showResult(text: String) {
        findViewById<TextView>(R.id.txv_result)?.apply { this.text = "$text，两秒后关闭" }
        // finish is scheduled on the main thread two seconds after the message is set, matching
        // the suffix appended to the text.
        YYSchedulers.mainThreadScheduler.scheduleDirect({ finish() }, 2, TimeUnit.SECONDS)
    }
}
