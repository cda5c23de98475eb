/*
 * Base dialog fragment for standard popups. When its view is created, it reads its popup entity
 * from the fragment arguments, reports a show statistic and posts a show status of true on RxBus.
 * After its view is destroyed it posts the same entity with false. Subclasses call reportClick
 * with their own click type.
 */
package com.yy.mobile.ui.standarddialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.yy.mobile.RxBus
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogShowStatusEventArgs

/**
 * 标准弹窗基类
 *
 */
abstract class BaseStandardDialog : DialogFragment() {

    companion object {
        /**
         * Arguments key under which the popup entity must be stored as a Serializable before the
         * dialog is shown.
         */
        const val popupEntityKey = "key_popup_entity"
    }

    var popupEntity: SDialogPopupEntity? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The hide event is posted only if an entity was read, so it pairs with the show event
        // posted in onViewCreated.
        popupEntity?.let {
            RxBus.getDefault().post(SDialogShowStatusEventArgs(it, false))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast leaves popupEntity null if the key is missing or holds another type;
        // reportShow still runs then and sends the string "null" for both id and scene.
        popupEntity = arguments?.getSerializable(popupEntityKey) as? SDialogPopupEntity
        reportShow()
        popupEntity?.let {
            RxBus.getDefault().post(SDialogShowStatusEventArgs(it, true))
        }
    }

    /**
     * 上报显示
     */
    fun reportShow() {
        StandardDialogManager.Statistic.reportPopupShow(
            id = popupEntity?.id.toString(),
            scene = popupEntity?.pushType.toString()
        )
    }

    /**
     * 上报点击
     */
    fun reportClick(clickType: String) {
        StandardDialogManager.Statistic.reportPopupClick(
            id = popupEntity?.id.toString(),
            scene = popupEntity?.pushType.toString(),
            clickType = clickType
        )
    }
}
