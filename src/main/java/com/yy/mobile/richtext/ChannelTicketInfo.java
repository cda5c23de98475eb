package com.yy.mobile.richtext;

/**
 * One channel ticket found in a message: its [start, end) range and the channel it points at.
 */
public class ChannelTicketInfo {
    public int start;
    public int end;
    public long sid;
    public long subSid;
    /** The desk a "yy://pd-" ticket names (without brackets); null for plain channel tickets. */
    public String deskId;
    /** The ticket's price as reported on exposure; the parser does not read one, so 0 unless set. */
    public long price;

    public ChannelTicketInfo(int start, int end, long sid, long subSid) {
        this.start = start;
        this.end = end;
        this.sid = sid;
        this.subSid = subSid;
    }
}
