package com.yy.mobile.richtext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML chat messages: a text starting with the XML declaration, parsed into a DOM document.
 */
public class XmlFilter {

    public static boolean isXmlMessage(String message) {
        return message != null && message.trim().startsWith("<?xml");
    }

    /** Null when the text is not well-formed XML or declares a document type. */
    public static Document parseDocument(String xml) {
        try {
            if (xml.contains("<!DOCTYPE")) {
                return null;
            }
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a parsed chat message into message and returns it. The shown text is the root
     * element's own text (its direct text children, trimmed); medals travel in its extra elements,
     * written as MedalXmlConstructor writes them: noble lv, nobleV2 lv, medalId mId, activity
     * medal (activitymedal lv, its img url), tail light (tailTid tid, tailUid uid, tailType type),
     * gold master ("goldMasterKey/resId/name") and big consumer ("BigConsumerKey/encoded url").
     * Fields whose element is absent keep their values. raw, the text the document came from, is
     * not read again.
     */
    public static XmlChannelMessage parse(XmlChannelMessage message, Document document, String raw) {
        if (message == null) {
            message = new XmlChannelMessage();
        }
        if (document == null || document.getDocumentElement() == null) {
            return message;
        }
        Element root = document.getDocumentElement();
        StringBuilder text = new StringBuilder();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        message.text = text.toString().trim();
        int noble = intAttr(document, "noble", "lv");
        if (noble > 0) {
            message.nobleLevel = noble;
        }
        int nobleV2 = intAttr(document, "nobleV2", "lv");
        if (nobleV2 > 0) {
            message.vulgarLevel = nobleV2;
        }
        int medalId = intAttr(document, "medalId", "mId");
        if (medalId > 0) {
            message.medalId = medalId;
        }
        Element act = first(document, "activitymedal");
        if (act != null) {
            message.actMedalLevel = act.getAttribute("lv");
            Element img = sibling(act, "img");
            if (img != null) {
                message.actMedalUrl = img.getAttribute("url");
            }
        }
        int tailTid = intAttr(document, "tailTid", "tid");
        if (tailTid > 0) {
            message.tailTid = tailTid;
        }
        Element tailUid = first(document, "tailUid");
        if (tailUid != null) {
            try {
                message.tailUid = Long.parseLong(tailUid.getAttribute("uid"));
            } catch (NumberFormatException ignored) {
            }
        }
        int tailType = intAttr(document, "tailType", "type");
        if (tailType > 0) {
            message.tailType = tailType;
        }
        NodeList imgs = document.getElementsByTagName("img");
        for (int i = 0; i < imgs.getLength(); i++) {
            String data = ((Element) imgs.item(i)).getAttribute("data");
            if (data.startsWith("goldMasterKey/")) {
                String[] parts = data.split("/", 3);
                message.sponsorResId = parts.length > 1 ? parts[1] : "";
                message.sponsorName = parts.length > 2 ? parts[2] : "";
            } else if (data.startsWith("BigConsumerKey/")) {
                try {
                    message.bigConsumerMedalUrl = URLDecoder.decode(data.substring("BigConsumerKey/".length()), "UTF-8");
                } catch (Exception e) {
                    message.bigConsumerMedalUrl = data.substring("BigConsumerKey/".length());
                }
            }
        }
        return message;
    }

    /**
     * What a sent chat line carries beside its text: the medal fragments MedalCenter builds
     * (medalXmlList), per-key medal maps (medalInfoMap), one extra image medal (medalKey/medalUrl)
     * and the PC-protocol main and side medal text. Every part may be left null.
     */
    public static class CreateMedalXmlInfo {
        public String uid;
        public String nick;
        public List<String> medalXmlList;
        public Map<String, List<Map<String, String>>> medalInfoMap;
        public String medalUrl;
        public String medalKey;
        public String mainMedals;
        public String sideMedals;

        public CreateMedalXmlInfo() {
        }

        public CreateMedalXmlInfo(String uid, String nick, List<String> medalXmlList) {
            this.uid = uid;
            this.nick = nick;
            this.medalXmlList = medalXmlList;
        }

        public void setMainMedals(String mainMedals) {
            this.mainMedals = mainMedals;
        }

        public void setSideMedals(String sideMedals) {
            this.sideMedals = sideMedals;
        }
    }

    public static String appendMedalXml(String message, CreateMedalXmlInfo info) {
        return appendMedalXml(message, info, null);
    }

    /**
     * Turns a chat line into an XML message carrying the medals of info (as parse reads it back:
     * the text is the root's own text, the medals its extra elements). A message that is already
     * XML gets the new elements added before its closing root tag. isVip ("1"/"0") is written as
     * a vip element when given. Null info leaves the message as it is.
     */
    public static String appendMedalXml(String message, CreateMedalXmlInfo info, String isVip) {
        if (info == null) {
            return message;
        }
        StringBuilder medals = new StringBuilder();
        if (info.medalXmlList != null) {
            for (String xml : info.medalXmlList) {
                if (xml != null) {
                    medals.append(xml);
                }
            }
        }
        if (info.medalInfoMap != null) {
            for (Map.Entry<String, List<Map<String, String>>> entry : info.medalInfoMap.entrySet()) {
                medals.append("<extra id=\"").append(escape(entry.getKey())).append("\">");
                if (entry.getValue() != null) {
                    for (Map<String, String> item : entry.getValue()) {
                        medals.append("<item");
                        for (Map.Entry<String, String> attr : item.entrySet()) {
                            medals.append(' ').append(attr.getKey()).append("=\"").append(escape(attr.getValue())).append('"');
                        }
                        medals.append("/>");
                    }
                }
                medals.append("</extra>");
            }
        }
        if (info.medalKey != null && !info.medalKey.isEmpty()) {
            medals.append("<extra id=\"").append(escape(info.medalKey.split("/", 2)[0])).append("\">")
                    .append("<img data=\"").append(escape(info.medalKey)).append("\" url=\"")
                    .append(escape(info.medalUrl == null ? "" : info.medalUrl)).append("\"/></extra>");
        }
        if (info.mainMedals != null && !info.mainMedals.isEmpty()) {
            medals.append("<extra id=\"mainMedals\">").append(info.mainMedals).append("</extra>");
        }
        if (info.sideMedals != null && !info.sideMedals.isEmpty()) {
            medals.append("<extra id=\"sideMedals\">").append(info.sideMedals).append("</extra>");
        }
        if (isVip != null) {
            medals.append("<vip v=\"").append(escape(isVip)).append("\"/>");
        }
        String text = message == null ? "" : message;
        if (isXmlMessage(text)) {
            int end = text.lastIndexOf("</");
            if (end > 0) {
                return text.substring(0, end) + medals + text.substring(end);
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><msg>" + escape(text) + medals + "</msg>";
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Element first(Document document, String tag) {
        NodeList list = document.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static Element sibling(Element element, String tag) {
        Node parent = element.getParentNode();
        if (parent instanceof Element) {
            NodeList list = ((Element) parent).getElementsByTagName(tag);
            return list.getLength() > 0 ? (Element) list.item(0) : null;
        }
        return null;
    }

    /** The attribute of the first element with that tag as a number; 0 when absent or not a number. */
    private static int intAttr(Document document, String tag, String attr) {
        Element element = first(document, tag);
        if (element == null) {
            return 0;
        }
        try {
            return Integer.parseInt(element.getAttribute(attr).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
