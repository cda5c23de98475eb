/*
 * Wraps a nullable identity grabbing notice as an event object whose toString prints it.
 */
package com.garvato.event.sponsor

import com.garvato.core.sponsor.bean.IdentityGrabbingInfo

class IdentityGrabbingNoticeEvent(val notice: IdentityGrabbingInfo?) {
    override fun toString(): String {
        return "IdentityGrabbingNoticeEvent(notice=$notice)"
    }
}
