/*
 * Keeps two in-memory bind-phone switches for registration and login, and both are false until
 * something sets them. updateConfig sets both from integer flags. requestBindMobileSwitch pulls
 * AppBasicsData asynchronously and sets only the partial-registration switch once the pull
 * delivers. The getters log and return the last value written, so a read made before the pull
 * finishes still sees the earlier value.
 */
package com.yy.mobile.sdkwrapper.login

import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog
import com.garvato.core.config.model.AppBasicsData

/**
 * 主要处理注册登录时，是否强制绑定问题
 * */
object RegLgnVBindMobileCore
{
    private const val TAG = "PartRegLgnVBindMobileCore"
    private var partRegisterForceBind = false
    private var forceBindPhone = false
    val partRegisterForceBindPhone: Boolean
        get()
        {
            MLog.info(TAG, "getPartRegisterForceBindPhone $partRegisterForceBind")
            return partRegisterForceBind
        }

    fun requestBindMobileSwitch()
    {
        Publess.of(AppBasicsData::class.java)
            .pull()
            .subscribe(
                { data ->
                    MLog.info(TAG, "forceBindMobile:" + data.mPartRegisterForceBindPhone)
                    // Only exactly 1 turns the switch on; 0, 2 or -1 all give false.
                    partRegisterForceBind = data.mPartRegisterForceBindPhone == 1
                },
                { t ->
                    MLog.warn(TAG, "requestBindMobileSwitch error:$t")
                    // A failed pull turns the switch off instead of keeping the previous value.
                    partRegisterForceBind = false
                })
    }

    fun updateConfig(intForceBindPhone: Int, intPartRegisterForceBindPhone: Int)
    {
        MLog.info(TAG, "updateConfig forceBind:${intForceBindPhone} partBind:${intPartRegisterForceBindPhone}")

        partRegisterForceBind = intPartRegisterForceBindPhone == 1
        forceBindPhone = intForceBindPhone == 1
    }

    val isForceBindPhone: Boolean
        get()
        {
            MLog.info(TAG, "getForceBindPhone $forceBindPhone")
            return forceBindPhone
        }
}
