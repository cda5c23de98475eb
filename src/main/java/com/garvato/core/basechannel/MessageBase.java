/*
 * Plain mutable message holder with channel ids, server sequence, send time, content and context,
 * exposed as public fields and setters. content starts as an empty string rather than null, so
 * getContent returns empty text until it is set.
 */
package com.garvato.core.basechannel;

public class MessageBase {

    public long serverSeq;
    public long sendTime;

    public String content = "";

    public long topSid;
    public long subSid;
    public String context;

    public void setTopSid(long topSid) {
        this.topSid = topSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }

    public void setContext(String context) {
        this.context = context;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setSendTime(long iSendTime) {
        this.sendTime = iSendTime;
    }

    public String getContent() {
        return content;
    }


    public long getSendTime() {
        return sendTime;
    }

    public void setServerSeq(long seq) {
        this.serverSeq = seq;
    }
}
