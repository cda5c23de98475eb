/*
 * Decides whether hot chat counts as shielded, based on the build flavor Spdt reports at call
 * time.
 */
package com.yy.mobile.entlive.client

import android.widget.Toast
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LITE
import com.yy.mobile.config.BasicConfig
import com.garvato.core.AbstractBaseCore
import tv.athena.util.toast.ToastCompat

class UnionHotChatShieldDiversity : AbstractBaseCore(), IUnionHotChatShieldDiversity {

    companion object {

        const val logTag = "UnionHotChatShieldDiversity"

    }


    override fun isHotChatShielded(): Boolean {
        // The LITE flavor shows a short toast and returns false. Every other flavor returns true
        // and shows no toast.
        if (Spdt.currentFlavor is LITE) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "当前版本不支持连麦", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

}
