/*
 * Fetches the props list from IPropsCore on the main dispatcher and pushes it into the attached
 * PropsPanelComponent. Every outcome reaches updatePropsData: the list on success, or an empty
 * list on failure so the panel falls back to its empty state. The null-safe call skips the update
 * when no view is attached.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props

import com.garvato.core.CoreFactory
import com.garvato.core.ent.onFailure
import com.garvato.core.ent.onSuccess
import com.garvato.core.gift.prop.IPropsCore
import com.yy.mobile.mvp.CoroutinePresenter
import com.yy.mobile.util.log.MLog
import kotlinx.coroutines.launch

class PropsPresenter : CoroutinePresenter<PropsPanelComponent>() {

    companion object {
        const val TAG = "PropPresenter"
    }

    fun reqPropsData() = launch(getMainDispatcher()) {
        val propsCore = CoreFactory.getCore(IPropsCore::class.java)
        propsCore.reqPropsList().onSuccess {list->
            if (list.isNotEmpty()) {
                view?.updatePropsData(list)
            } else {
                view?.updatePropsData(emptyList())
            }
        }.onFailure {
            // A failure also wipes any props that were shown before, rather than keeping the old
            // list.
            view?.updatePropsData(emptyList())
            MLog.errorWithThrowableTag(TAG, "reqPropsList error:", it)
        }
    }

}
