package com.yy.mobile.richtext;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML chat messages: a text starting with the XML declaration, parsed into a DOM document.
 */
public class XmlFilter {

    public static boolean isXmlMessage(String message) {
        return message != null && message.trim().startsWith("<?xml");
    }

    /** Null when the text is not well-formed XML. */
    public static Document parseDocument(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            return null;
        }
    }
}
