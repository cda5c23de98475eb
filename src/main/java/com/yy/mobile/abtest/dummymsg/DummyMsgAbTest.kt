/*
 * Abstract Kind contract for the dummy-message dialog test. It covers per-buddy shown state, the
 * enable flag, the current dialog entity and the show and hide calls.
 */
package com.yy.mobile.abtest.dummymsg

import com.duowan.mobile.main.kinds.Kind

abstract class DummyMsgAbTest : Kind {

    abstract fun isBuddyDialogShown(buddyId: Long): Boolean

    abstract fun clearBuddyDialog(buddyId: Long)

    abstract fun onDialogShown()

    abstract fun onDialogDismissed()

    abstract fun setLastBuddyId(buddyId: Long)

    abstract fun setDialogEnabled(enable: Boolean)

    abstract fun getDialogEntity(): DummyMsgDialogEntity?

    abstract fun showDialog(dialogEntity: DummyMsgDialogEntity)

    abstract fun hideDialog()

}
