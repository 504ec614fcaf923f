// Stands in for the host platform: XML helpers on jdom2.
package kd.ebg.egf.common.utils.xml;

import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, new Element(name).setText(text));
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }

    public static String getChildTextTrim(Element parent, String name) {
        return parent.getChildTextTrim(name);
    }

    public static String getChildTextNullAsBlank(Element parent, String name) {
        String text = parent.getChildText(name);
        return text == null ? "" : text;
    }

    public static String getChildTextNotNull(Element parent, String name, String desc) {
        String text = parent.getChildText(name);
        if (text == null) {
            throw EBExceiptionUtil.serviceException("Missing " + desc + " (" + name + ") in the response.");
        }
        return text;
    }

    public static String getChildTextTrimNotNull(Element parent, String name, String desc) {
        return getChildTextNotNull(parent, name, desc).trim();
    }

    public static Element getChildElementNotNull(Element parent, String name) {
        Element child = parent.getChild(name);
        if (child == null) {
            throw EBExceiptionUtil.serviceException("Missing " + name + " in the response.");
        }
        return child;
    }

    public static String root2String(Element root, String charset) {
        Document document = root.getDocument() == null ? new Document(root) : root.getDocument();
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset)).outputString(document);
    }

    public static String root2StringWithoutXMLDeclaration(Element root, String charset) {
        return new XMLOutputter(Format.getRawFormat().setEncoding(charset)).outputString(root);
    }

    /**
     * Parses text already decoded from the charset, so any declared encoding is not applied again.
     */
    public static Element string2Root(String str, String charset) {
        try {
            return new SAXBuilder().build(new StringReader(str)).detachRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
