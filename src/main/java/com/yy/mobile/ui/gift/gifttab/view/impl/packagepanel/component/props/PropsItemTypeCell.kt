/*
 * Binds a PropsItem to a PropsItemView: a full bind fills the time-left label, name, capped count
 * and icon. A partial bind with the "ITEM_CLICK" payload refreshes only the selected mark, and
 * other payloads are ignored.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props

import android.content.Context
import android.view.ViewGroup
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.PanelItemTypeCell
import com.yy.mobile.util.pref.AccountPref
import com.garvato.core.gift.prop.PropsItem

class PropsItemTypeCell : PanelItemTypeCell<PropsItem, PropsItemView>() {
    override fun createCellView(context: Context, parent: ViewGroup): PropsItemView {
        return PropsItemView(context)
    }

    override fun onBindCell(cell: PropsItemView, item: PropsItem, payloads: List<Any>) {
        // The row counts as selected when the string stored for the current uid under
        // "BAG_PROPS_ID" equals this item's id.
        val doSelected = {
            val selectedId = AccountPref.getInstance(LoginUtil.getCurrentUid()).getString("BAG_PROPS_ID", "")
            cell.setItemSelected(selectedId == item.id)
        }
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    "ITEM_CLICK" -> doSelected()
                    else -> {
                    }
                }
            }
        } else {
            cell.setItemViewLeftTime(item)
            cell.nameTextView?.text = item.name
            cell.tvPropsCount?.text = formatCount(item.num)
            cell.loadIcon(item.icon, item.icon + item.id)
            doSelected()
        }
    }

    private fun formatCount(num: Int): String {
        // Counts above 99 are capped: 100 shows "99+", 99 shows "99".
        if (num > 99) {
            return "99+"
        }
        return num.toString()
    }

}
