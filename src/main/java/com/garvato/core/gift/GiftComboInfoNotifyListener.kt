/*
 * Callback that receives one GiftComboInfoNotify per onNotify call.
 */
package com.garvato.core.gift

interface GiftComboInfoNotifyListener {
    fun onNotify(info: GiftComboInfoNotify)
}
