/*
 * Carries init options; the log delegate is optional and defaults to null.
 */
package tv.athena.live.channel.api

import tv.athena.live.api.ILogDelegate

data class ICSInitParams(
    val logDelegate: ILogDelegate? = null,
)
