/*
 * Module-wide holder for an Android context, mutable and null until assigned.
 */
package tv.athena.live.common

import android.content.Context

internal object RuntimeContext {
    var appContext: Context? = null
}
