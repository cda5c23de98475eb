/*
 * Wraps a nullable sponsor unicast notice as an event object whose toString prints it.
 */
package com.garvato.event.sponsor

import com.garvato.core.sponsor.bean.SponsorInfoUnicast

class AddSponsorNoticeEvent(val notice: SponsorInfoUnicast?) {
    override fun toString(): String {
        return "AddSponsorNoticeEvent(notice=$notice)"
    }
}
