/*
 * Opens a schema string as a view intent and, for a logged-in user when goBuy is set, calls
 * release on the live shopping core, logging any exception instead of throwing it.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

object ShoppingReport {
    const val TAG = "ShoppingReport"

    fun openSchema(schema: String, goBuy: Boolean, context: Context) {
        try {
            MLog.info(TAG, "openSchema schema $schema goBuy $goBuy")
            if (schema.isNotBlank()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(schema)))
            }

            // This step shares the try with the launch, so if startActivity throws, it is skipped
            // and only the error is logged.
            if (goBuy && LoginUtil.isLogined()) {
                MLog.info(TAG, "reportGoBuy")
                CoreFactory.getCore(ILiveShoppingCore::class.java).release()
            }
        } catch (e: Exception) {
            MLog.error(TAG, "error $e")
        }
    }
}
