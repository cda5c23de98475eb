/*
 * Reports float-window statistics through IHiidoStatisticCore, each with the current login uid, an
 * event id, a label and sometimes a Property of string fields. Each method builds its own Property
 * and sends it at once, with nothing cached or batched. The three popup reports share event id
 * "55028" and differ only in label and in whether a token is included.
 */
package com.garvato.core.floatwatchlive

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object FloatHiddo {

    /**
     * Keys key1, key2 and key3 hold sid, aid and token in that order; reportPopupDismiss uses the
     * same layout with label "0002".
     */
    fun reportPopupShow(sid: String, aid: String, token: String, type: String) {
        val property = Property()
        property.putString("key1", sid)
        property.putString("key2", aid)
        property.putString("key3", token)
        property.putString("suspd_pup_type", type)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "55028", "0001", property
        )
    }

    fun reportPopupDismiss(sid: String, aid: String, token: String, type: String) {
        val property = Property()
        property.putString("key1", sid)
        property.putString("key2", aid)
        property.putString("key3", token)
        property.putString("suspd_pup_type", type)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "55028", "0002", property
        )
    }


    /**
     * No Property is built here, so the overload without one is called.
     */
    fun reportFloatShow() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "51001", "0131"
        )
    }

    /**
     * Same layout as the show and dismiss reports but without the token, so key3 is never set.
     */
    fun reportPopupAction(sid: String, aid: String, type: String) {
        val property = Property()
        property.putString("key1", sid)
        property.putString("key2", aid)
        property.putString("suspd_pup_type", type)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "55028", "0003", property
        )
    }

    /**
     * Pairs with reportSuspendSizeShown: both use event id "51053" and the suspd_pup_size key, and
     * they differ only in label, "0027" versus "0026".
     */
    fun reportSuspendSizeSelected(size: String) {
        val property = Property()
        property.putString("suspd_pup_size", size)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "51053", "0027", property
        )
    }

    fun reportFloatHide() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "56001", "0031"
        )
    }

    fun reportSuspendSizeShown(size: String) {
        val property = Property()
        property.putString("suspd_pup_size", size)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "51053", "0026", property
        )
    }

    fun reportSuspendShown() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "51053", "0028"
        )
    }

    /**
     * The flag is sent as the string "1" for on and "0" for off.
     */
    fun reportSwitchChanged(switchOn: Boolean) {
        val property = Property()
        property.putString("swth_ste", if (switchOn) "1" else "0")
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            LoginUtil.getCurrentUid(), "51407", "0004", property
        )
    }

}
