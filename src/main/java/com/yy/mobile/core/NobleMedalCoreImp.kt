/*
 * Answers INobleMedalCore queries by delegating each one to EntIdentityIconSet with the given
 * level, adding the sub-level for the id and bitmap lookups.
 */
package com.yy.mobile.core

import android.graphics.Bitmap
import com.yy.mobile.livebizwrapper.utils.INobleMedalCore
import com.yy.mobile.ui.utils.EntIdentityIconSet

class NobleMedalCoreImp : INobleMedalCore{

    override fun getMedalId(level: Int, subLevel: Int): Int {
        return EntIdentityIconSet.getIconResourceWithSubLevel(level, subLevel)
    }

    override fun getMedalBitmap(level: Int, subLevel: Int): Bitmap {
        return EntIdentityIconSet.getIconBitmap(level, subLevel)
    }

    override fun getMedalText(level: Int): String {
        return EntIdentityIconSet.getNobleTitle(level)
    }

    override fun getMedalCount(level: Int): Int {
        // Returns whatever EntIdentityIconSet.getIconResource gives for the level; no counting
        // happens here.
        return EntIdentityIconSet.getIconResource(level)
    }
}
