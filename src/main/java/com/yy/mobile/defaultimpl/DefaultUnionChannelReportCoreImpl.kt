/*
 * Drops every reported event code and message, while leaveChannel defers to the interface's
 * default behavior.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore

class DefaultUnionChannelReportCoreImpl : IUnionChannelReportCore {

    override fun notifyEvent(code: Int, msg: String?) {

    }

    override fun leaveChannel() {
        super.leaveChannel();
    }

}
