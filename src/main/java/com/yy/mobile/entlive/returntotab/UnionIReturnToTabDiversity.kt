/*
 * Handles a return-to-tab request by logging it and asking the close-schema manager core to close
 * the schema page for the given activity, rather than navigating to a tab itself.
 */
package com.yy.mobile.entlive.returntotab

import android.app.Activity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.entlive.client.returntotab.IReturnToTabDiversity
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

class UnionIReturnToTabDiversity: DartsTransfer(), IReturnToTabDiversity {

    override fun returnToTab(activity: Activity) {
        // TAG is the package-level constant declared in UnionIReturnToTabDiversityKt.
        MLog.info(TAG, "UnionIReturnToTabDiversity [jumpToTab]")
        ICoreManagerBase.getCore(ICloseSchemaManagerDiversity::class.java).closeSchemaPage(activity)
    }
}
