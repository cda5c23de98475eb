package com.garvato.core.messagenotifycenter.templetmessage;

import com.garvato.core.messagenotifycenter.MessageNotifyCenterInfo;

/** A notify-center message built from its stored record: header fields, then the XML body, then the link. */
public abstract class TemplateMessage {

    public TemplateMessage() {
    }

    public TemplateMessage(MessageNotifyCenterInfo messageCenterInfo) {
        init(messageCenterInfo);
        xmlParseMessage(messageCenterInfo.messageXml);
        parseUrl();
    }

    public abstract void init(MessageNotifyCenterInfo messageCenterInfo);

    public abstract void xmlParseMessage(String message);

    public abstract void parseUrl();
}
