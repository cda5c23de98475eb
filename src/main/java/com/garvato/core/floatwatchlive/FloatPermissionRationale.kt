/*
 * Permission rationale that shows nothing to the user and immediately resumes the pending request
 * through the executor.
 */
package com.garvato.core.floatwatchlive

import android.content.Context
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

object FloatPermissionRationale : Rationale<Void> {
    override fun showRationale(context: Context?, data: Void?, executor: RequestExecutor) {
        executor.execute()
    }
}
