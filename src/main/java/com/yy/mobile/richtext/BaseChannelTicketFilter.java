/*
 * Abstract base for channel ticket filters that passes an image resource to AirTicketFilter and
 * defines the click span carrying a ticket's sid and subSid.
 */
package com.yy.mobile.richtext;

public abstract class BaseChannelTicketFilter extends AirTicketFilter {

    public BaseChannelTicketFilter(int imageResource) {
        super(imageResource);
    }


    /**
     * An inner class rather than static, so each span can only be created through a filter
     * instance and keeps a reference to that filter.
     */
    public class ChannelTicketClickSpan extends TicketClickSpan {

        public long sid;
        public long subSid;

        public ChannelTicketClickSpan(long sid, long subSid) {
            super();
            this.sid = sid;
            this.subSid = subSid;
        }

        public long getSubSid() {
            return subSid;
        }

        public long getSid() {
            return sid;
        }
    }
}
