/*
 * Event carrying one notice string in a public, non-final field.
 */
package com.duowan.mobile.basemedia.api.event;

public class OfficialInfoNoticeEvent {
    public String notice;

    public OfficialInfoNoticeEvent(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }
}
