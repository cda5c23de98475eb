/*
 * Binds the reminder switch for game open-black calls. Each change saves the user config through
 * GameBlackCallManager. The switch's initial value is read from the local preference, which
 * defaults to on when the key is absent. onCreate also asks GameBlackCallManager to request the
 * config.
 */
package com.yy.mobile.ui.setting.model.msgnotice

import com.duowan.mobile.main.feature.Feature
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.ui.setting.item.BooleanSettingItem
import com.yy.mobile.ui.setting.item.Data
import com.yy.mobile.ui.setting.model.BooleanSettingModel
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.GameBlackCall.GameBlackCallManager

class GameOpenBlackSetting(inpt: SwitchEventInterceptor) : BooleanSettingModel<Feature>() {

    init {
        // Hands the interceptor to the base model's switchInterceptor.
        this.switchInterceptor = inpt
    }

    override fun initItem(data: BooleanSettingItem) {
        data.title.value = "开黑召集提醒"
        data.checkedData.bind(object : Data.BindData<Boolean> {
            override fun get(checked: Boolean?) {
                // A null value is ignored, so nothing is saved.
                checked?.run {
                    this.ifElse({
                        MLog.info(TAG, "打开开黑召集提醒")
                        GameBlackCallManager.saveGameBlackCallUserConfig(true)
                    }, {
                        MLog.info(TAG, "关闭开黑召集提醒")
                        GameBlackCallManager.saveGameBlackCallUserConfig(false)
                    })
                }
            }
        })
        // Set after the binding is attached; if the preference was never written it reads as true.
        data.checkedData.value = CommonPref.getInstance().getBoolean("sp_game_black_call_config", true)
    }

    override fun onCreate() {
        // Issued before super.onCreate; initItem shows the local preference, not the result of
        // this request.
        GameBlackCallManager.requestGameBlackCallUserConfig()
        super.onCreate()
    }

    companion object {
        const val TAG = "GameOpenBlackSetting"
    }
}
