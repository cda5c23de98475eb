/*
 * Ties the recommended-live privacy switch to CloseLikeManager. initItem sets the item's id and
 * title from the entity, and sets its checked state and reason subtitle from
 * CloseLikeManager.isRecommendSettingOpen. It then binds a listener to checkedData. For each
 * non-null value, the listener refreshes the subtitle and forwards the value to
 * CloseLikeManager.changeRecommendSetting. When item.checked is true, it also reports a statistic.
 */
package com.yy.mobile.ui.setting

import com.duowan.mobile.main.feature.Feature
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.closelike.CloseLikeManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.setting.item.BooleanSettingItem
import com.yy.mobile.ui.setting.item.Data
import com.yy.mobile.ui.setting.model.BooleanSettingModel
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingEntity
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IBaseHiidoStatisticCore

class RecLiveCloseableSetting(val entity: PrivacySettingEntity) : BooleanSettingModel<Feature>() {
    private val TAG = "RecLiveCloseableSetting"
    private val eventId = "51409"
    private val eventKey = "0007"
    override fun initItem(item: BooleanSettingItem) {
        item.itemId = entity.id
        item.title.value = entity.getTitle()
        val isRecommedClose = CloseLikeManager.isRecommendSettingOpen()
        item.checkedData.value = isRecommedClose
        updateReasonText(isRecommedClose, item)
        item.checkedData.bind(object : Data.BindData<Boolean> {
            override fun get(isCheck: Boolean?) {
                if (isCheck != null) {
                    // The statistic is sent only when item.checked is true. The same flag is
                    // passed as the second argument of changeRecommendSetting.
                    if (item.checked) {
                        reportSwitchState(isCheck)
                    }
                    updateReasonText(isCheck, item)
                    MLog.info(TAG, "changeValue to:  $isCheck isChangeByTouch: ${item.checked}")
                    CloseLikeManager.changeRecommendSetting(isCheck, item.checked)
                } else {
                    MLog.error(TAG, "isCheck Value is null")
                }
            }
        })
    }

    private fun reportSwitchState(isCheck: Boolean) {
        // Encodes the switch for the statistic: true becomes "1" and false becomes "2".
        val switchState = if (isCheck) "1" else "2"
        Property().apply {
            putString("swth_ste", switchState)
            ICoreManagerBase.getCore(IBaseHiidoStatisticCore::class.java).reportStatistic(eventId, eventKey, this)
        }
    }

    private fun updateReasonText(isCheck: Boolean, item: BooleanSettingItem) {
        // true selects the close-reason string and false selects the open-reason string.
        val reasonTextRes = if (isCheck) R.string.privacy_setting_recommend_live_close_reason else R.string.privacy_setting_recommend_live_open_reason
        item.subTitle?.setValue(BasicConfig.getInstance().appContext.getString(reasonTextRes))
    }
}
