/*
 * The four values an icon-update event can carry: VISIBLE or INVISIBLE, and NORMAL_MIC or
 * SUPERSEAT_MIC.
 */
package com.yy.mobile.livebasebiz.event

enum class IMobileLiveClient_onUpdateMicIcon_EventArgs {
    VISIBLE, INVISIBLE, NORMAL_MIC, SUPERSEAT_MIC
}
