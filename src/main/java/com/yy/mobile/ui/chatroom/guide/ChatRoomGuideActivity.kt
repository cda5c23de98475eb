/*
 * Shows the chat room guide screen by inflating its layout and, on a fresh start, placing a
 * ChatRoomGuideFragment into the container synchronously. On API 28 and later it first checks that
 * the container view exists, and if it is missing it restarts the activity once or finishes it.
 * The companion holds process-wide state: hostessInfo, which showGuideDialog sets just before
 * launching, and the recovery counter.
 */
package com.yy.mobile.ui.chatroom.guide

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.yy.mobile.baseapi.chatroom.guide.RoomHostessInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.BaseActivityKt
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class ChatRoomGuideActivity : BaseActivityKt() {

    companion object {
        @JvmField
        var TAG = "ChatRoomGuideActivity"
        var hostessInfo: RoomHostessInfo? = null
        /**
         * Private and only ever incremented, so after the first recovery every later missing
         * container in this process finishes the activity.
         */
        private var crashCount = 0
    }

    /**
     * On API 28+ the content view may be missing after the decor failed to install:
     * restart the activity once, and give up on a second failure.
     */
    private fun recoverFromDecorCrash() {
        // Both conditions must hold, so older API levels never run the recovery path.
        if (findViewById<View>(R.id.container) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MLog.error(TAG, "installDecor error . view not found  crash....")
            if (crashCount >= 1) {
                MLog.info(TAG, "second crash leave ChatRoomGuideActivity")
                finish()
            } else {
                MLog.info(TAG, "first crash restart ChatRoomGuideActivity")
                finish()
                startActivity(
                    Intent(
                        BasicConfig.getInstance().appContext,
                        ChatRoomGuideActivity::class.java
                    )
                )
            }
            // Incremented in both branches, so a finish also counts as a recovery.
            crashCount++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before recoverFromDecorCrash, which looks up R.id.container in this layout.
        setContentView(R.layout.chat_room_guide_activity)
        recoverFromDecorCrash()
        // A non-null savedInstanceState means the fragment manager restores the existing fragment,
        // so adding one only on a fresh start avoids a duplicate.
        savedInstanceState ?: run {
            // commitNow attaches the fragment before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ChatRoomGuideFragment.newInstance())
                .commitNow()
        }
    }
}
