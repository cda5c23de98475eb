/*
 * Turns one message-center record into a displayable message. init copies the record's fixed
 * fields and creates empty image lists. xmlParseMessage reads attributes and child texts of
 * elements directly under a "message" element, URL-decoding most of them, and appends to those
 * lists, so init must run before it. parseUrl works from the raw messageAction that only
 * xmlParseMessage fills, so it only yields a jumpUrl after a successful parse.
 */
package com.garvato.core.messagenotifycenter.templetmessage;

import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.messagenotifycenter.MessageNotifyCenterInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseTemplateMessage extends TemplateMessage {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final String TAG = "BaseTemplateMessage";

    /**
     * Fields from messageId through messageName are copied from the MessageNotifyCenterInfo record
     * by init.
     */
    public long messageId;
    public long classifyId;
    public int templateId;
    public int businessId;
    public int messageStatus;
    public long messageTime;
    public int isMerge;
    public String mergerText;
    public String title;
    public String msgClassify;
    public String messageName;

    /**
     * Set by xmlParseMessage from the "data" attribute of the element of the same name under
     * "message"; stays null when that attribute is missing or empty.
     */
    public String messageTitle;
    public String messageContent;
    /**
     * Created empty by init; each xmlParseMessage call appends to it, so parsing twice without a
     * new init repeats entries.
     */
    public ArrayList<String> messageImage;
    public String messageSrcContent;
    public String messageSrcId;
    public String messageSubContent;
    public ArrayList<String> messageSubContentImage;

    /**
     * Stored exactly as found in the XML, without URL-decoding; parseUrl does the decoding.
     */
    public String messageAction;
    public String messageDetailAction;

    /**
     * The url, action and uid attributes of the single messageIcon element, each URL-decoded.
     */
    public String messageIconUrl;
    public String messageIconAction;
    public String messageIconUid;
    public String messageType;
    public String messageBiz;
    public String messageReportId;

    /**
     * Derived by parseUrl from messageAction; stays null until a parse and parseUrl both succeed.
     */
    public String jumpUrl;

    /** Pinned (messageStatus 5); set while a message list is sorted. */
    public boolean bTop;

    public BaseTemplateMessage(MessageNotifyCenterInfo messageCenterInfo) {
        super(messageCenterInfo);
    }

    /**
     * reserve1 and reserve2 map to msgClassify and messageName; the lists are replaced, so any
     * images parsed earlier are dropped.
     */
    @Override
    public void init(MessageNotifyCenterInfo messageCenterInfo) {
        messageId = messageCenterInfo.messageId;
        classifyId = messageCenterInfo.classifyId;
        templateId = messageCenterInfo.templateId;
        businessId = messageCenterInfo.businessId;
        messageStatus = messageCenterInfo.messageStatus;
        messageTime = messageCenterInfo.messageTime;
        isMerge = messageCenterInfo.ismerger;
        mergerText = messageCenterInfo.mergertext;
        this.title = messageCenterInfo.title;
        this.msgClassify = messageCenterInfo.reserve1;
        this.messageName= messageCenterInfo.reserve2;
        messageImage = new ArrayList<>();
        messageSubContentImage = new ArrayList<>();
    }

    @Override
    public void parseUrl() {
        try {
            MLog.info(TAG, "parseUrl messageAction = " + messageAction);
            if (!FP.isNullOrEmpty(messageAction)) {
                String decodeUrl = URLDecoder.decode(messageAction, "UTF-8");
                jumpUrl = decodeUrl.substring(decodeUrl.indexOf("http"));
                MLog.info(TAG, "parseUrl jumpUrl = " + jumpUrl);
            }
        } catch (Exception e) {
            MLog.error(TAG, "parseUrl error msg: " + e);
        }
    }

    @Override
    public String toString() {
        return "BaseTemplateMessage{"
                + " isMerge = " + isMerge
                + " messageId = " + messageId
                + " classifyId = " + classifyId
                + " templateId =" + templateId
                + " msgClassify =" + msgClassify
                + " messageStatus = " + messageStatus
                + " messageTime = " + messageTime
                + " messageName = " + messageName
                + " messageTitle = " + messageTitle
                + " messageContent = " + messageContent
                + " messageSrcContent = " + messageSrcContent
                + " messageSrcId = " + messageSrcId
                + " messageSubContent = " + messageSubContent
                + " messageImage = " + messageImage
                + " messageSubContentImage = " + messageSubContentImage
                + " messageAction = " + messageAction
                + " messageDetailAction = " + messageDetailAction
                + " messageType = " + messageType
                + "}";
    }

    /**
     * getElementsByTagName searches all descendants in document order; the first element named
     * name whose direct parent is named parent and that carries atr gives the result, otherwise
     * null.
     */
    public String findAttribute(Element element, String name, String atr, String parent) {
        NodeList nodeList = element.getElementsByTagName(name);
        if (nodeList != null) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node != null && node.getParentNode() != null && parent.equals(node.getParentNode().getNodeName())) {
                    Node nodeatr = node.getAttributes().getNamedItem(atr);
                    if (nodeatr != null) {
                        return nodeatr.getNodeValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * For each element named name whose direct parent is named parent, adds the value of the first
     * child node of every direct child named childName; an empty list, never null, means no match.
     */
    public List<String> findChildTexts(Element element, String name, String childName, String parent) {
        NodeList nodeList = element.getElementsByTagName(name);
        List<String> childList = new ArrayList<>();
        if (nodeList != null) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node != null && node.getNodeType() == Node.ELEMENT_NODE && node.getParentNode() != null && parent.equals(node.getParentNode().getNodeName())) {
                    NodeList childs = node.getChildNodes();
                    if (childs != null) {
                        for (int x = 0; x < childs.getLength(); x++) {
                            Node n = childs.item(x);
                            if (n != null && node.getNodeType() == Node.ELEMENT_NODE && n.getNodeName() != null && n.getNodeName().equals(childName) && n.getFirstChild() != null) {
                                childList.add(n.getFirstChild().getNodeValue());
                            }
                        }
                    }
                }
            }
        }
        return childList;
    }


    @Override
    public void xmlParseMessage(String message) {
        MLog.info(TAG, "xmlParseMessage message = " + message);
        // Anything XmlFilter does not recognise as XML is ignored, leaving all parsed fields as
        // they were.
        if (!XmlFilter.isXmlMessage(message)) {
            return;
        }
        try {
            // The pattern matches the U+2029 paragraph separator, and replaceFirst removes only
            // its first occurrence before parsing.
            String fixedMsg = message.replaceFirst("\\u2029", "");
            final Document doc = XmlFilter.parseDocument(fixedMsg);
            if (doc == null) {
                MLog.info(TAG, "xmlParseMessage Throwable fixedMsg = " + fixedMsg);
                return;
            }

            Element elementRoot = doc.getDocumentElement();
            if (elementRoot == null) return;

            // Example: <message><messageTitle data="Hi%20there"/></message> gives "Hi there";
            // URLDecoder also turns "+" into a space.
            String title = findAttribute(elementRoot, "messageTitle", "data", "message");
            if (!FP.isNullOrEmpty(title)) {
                try {
                    messageTitle = URLDecoder.decode(title, "utf-8");
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG,e);
                    messageTitle = title;
                }
            }

            String content = findAttribute(elementRoot, "messageContent", "data", "message");
            if (!FP.isNullOrEmpty(content)) {
                try {
                    messageContent = URLDecoder.decode(content, "utf-8");
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG,e);
                    messageContent = content;
                }
            }

            String srcContent = findAttribute(elementRoot, "messageSrcContent", "data", "message");
            if (!FP.isNullOrEmpty(srcContent)) {
                try {
                    messageSrcContent = URLDecoder.decode(srcContent, "utf-8");
                } catch (Exception e){
                    MLog.errorWithThrowable(TAG,e);
                    messageSrcContent = srcContent;
                }
            }

            // No inner try here or for the icon, type, report and biz fields: a decode failure
            // jumps to the outer catch, keeping fields already set and skipping every later one.
            String messageSrcId = findAttribute(elementRoot, "messageSrcId", "data", "message");
            if (!FP.isNullOrEmpty(messageSrcId)) {
                this.messageSrcId = URLDecoder.decode(messageSrcId, "utf-8");
            }

            String subContent = findAttribute(elementRoot, "messageSubContent", "data", "message");
            if (!FP.isNullOrEmpty(subContent)) {
                try {
                    messageSubContent = URLDecoder.decode(subContent, "utf-8");
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG,e);
                    messageSubContent = subContent;
                }
            }

            // Only img elements placed directly under messageSubContent count.
            List<String> subContentImg = findChildTexts(elementRoot, "img", "url", "messageSubContent");
            if (!FP.isNullOrEmpty((Collection) subContentImg)) {
                messageSubContentImage.addAll(subContentImg);
            }

            // Null when the attribute is absent, which also overwrites any earlier value.
            messageAction = findAttribute(elementRoot, "messageAction", "data", "message");

            messageDetailAction = findAttribute(elementRoot, "messageDetailAction", "data", "message");


            List<String> imgList = findChildTexts(elementRoot, "messageImage", "url", "message");
            if (!FP.isNullOrEmpty((Collection) imgList)) {
                messageImage.addAll(imgList);
            }

            String messageIconUrl = findAttribute(elementRoot, "messageIcon", "url", "message");
            if (!FP.isNullOrEmpty(messageIconUrl)) {
                this.messageIconUrl = URLDecoder.decode(messageIconUrl, "utf-8");
            }

            String messageIconAction = findAttribute(elementRoot, "messageIcon", "action", "message");
            if (!FP.isNullOrEmpty(messageIconAction)) {
                this.messageIconAction = URLDecoder.decode(messageIconAction, "utf-8");
            }

            String messageIconUid = findAttribute(elementRoot, "messageIcon", "uid", "message");
            if (!FP.isNullOrEmpty(messageIconUid)) {
                this.messageIconUid = URLDecoder.decode(messageIconUid, "utf-8");
            }

            String messageType = findAttribute(elementRoot, "messageType", "data", "message");
            if (!FP.isNullOrEmpty(messageType)) {
                this.messageType = URLDecoder.decode(messageType, "utf-8");
            }

            String messageReportId = findAttribute(elementRoot, "messageReportId", "data", "message");
            if (!FP.isNullOrEmpty(messageReportId)) {
                this.messageReportId = URLDecoder.decode(messageReportId, "utf-8");
            }

            String messageBiz = findAttribute(elementRoot, "messageBiz", "data", "message");
            if (!FP.isNullOrEmpty(messageBiz)) {
                this.messageBiz = URLDecoder.decode(messageBiz, "utf-8");
            }

        } catch (Throwable throwable) {
            MLog.error(TAG, "xmlParseMessage error msg = " + throwable);
        }

    }
}
