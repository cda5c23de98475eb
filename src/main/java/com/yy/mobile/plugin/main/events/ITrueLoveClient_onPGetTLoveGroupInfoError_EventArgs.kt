/*
 * Carries a single EntError in an immutable data class.
 */
package com.yy.mobile.plugin.main.events

import com.garvato.core.ent.EntError

data class ITrueLoveClient_onPGetTLoveGroupInfoError_EventArgs(val entError: EntError)
