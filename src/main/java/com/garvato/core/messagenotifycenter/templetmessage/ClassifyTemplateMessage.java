/*
 * Holds one message-center category's id, name, image value and unread count. The init, parseUrl
 * and xmlParseMessage hooks are empty, so nothing in this class fills the fields.
 */
package com.garvato.core.messagenotifycenter.templetmessage;

import com.garvato.core.messagenotifycenter.MessageNotifyCenterInfo;

import java.io.Serializable;

//消中心分类的model
public class ClassifyTemplateMessage extends TemplateMessage implements Serializable {
    public int classifyId;
    public String classifyName;
    public int classifyImage;
    public int noReadNum;
    /**
     * Starts at -1000 instead of the int default of 0.
     */
    public int templateId = -1000;

    @Override
    public void parseUrl() {

    }

    @Override
    public void init(MessageNotifyCenterInfo messageCenterInfo) {

    }

    @Override
    public void xmlParseMessage(String message) {

    }

    @Override
    public String toString() {
        return "ClassifyTempletMessage{"
                + " classifyId= " + classifyId
                + " classifyName = " + classifyName
                + " classifyImge = " + classifyImage
                + " noReadNum = " + noReadNum
                + "}";
    }

}
