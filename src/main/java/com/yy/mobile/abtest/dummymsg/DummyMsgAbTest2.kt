/*
 * Control-group implementation of DummyMsgAbTest in which every hook does nothing and no dialog
 * entity is ever produced.
 */
package com.yy.mobile.abtest.dummymsg

// 对照组
class DummyMsgAbTest2 : DummyMsgAbTest() {

    override fun getName(): String {
        return "对照组"
    }

    /**
     * Always false, so callers never treat any buddy's dialog as already shown.
     */
    override fun isBuddyDialogShown(buddyId: Long): Boolean {
        return false
    }

    override fun clearBuddyDialog(buddyId: Long) {
    }

    override fun onDialogShown() {
    }

    override fun onDialogDismissed() {
    }

    override fun setLastBuddyId(buddyId: Long) {
    }

    override fun setDialogEnabled(enable: Boolean) {
    }

    /**
     * Always null, so callers get no entity to pass to showDialog.
     */
    override fun getDialogEntity(): DummyMsgDialogEntity? {
        return null
    }

    override fun showDialog(dialogEntity: DummyMsgDialogEntity) {
    }

    override fun hideDialog() {
    }
}
