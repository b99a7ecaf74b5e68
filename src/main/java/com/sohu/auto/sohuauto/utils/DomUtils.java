/*
 * Parses a template string into a W3C DOM, sets attributes on the elements picked by id or class,
 * and writes the DOM back to a string without an XML declaration. Callers chain string2Dom, then
 * setAttribute, then dom2String on the same Document. A parse failure logs an error and returns
 * null; setAttribute then does nothing and dom2String returns null, so the failure reaches the end
 * of the chain.
 */
package com.sohu.auto.sohuauto.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * DOM reading/writing of the detail template (XHTML). When the template is not valid XML string2Dom returns null and every later step gets null.
 */
public class DomUtils {

    public static Document string2Dom(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references stay as nodes and are not replaced with their text while parsing.
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            LogUtil.e("DomUtils", "template is not well-formed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sets the attribute attr=value on every element whose class contains name (or whose id is name).
     */
    public static void setAttribute(Document document, String name, String attr, String value) {
        if (document == null) {
            return;
        }
        // "*" matches every element in document order, the root included, so matches are found at
        // any depth.
        NodeList all = document.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element element = (Element) all.item(i);
            // An element matches when its id equals name or when name is one whole class token;
            // getAttribute gives an empty string when the attribute is missing.
            if (name.equals(element.getAttribute("id")) || hasClass(element.getAttribute("class"), name)) {
                element.setAttribute(attr, value);
            }
        }
    }

    private static boolean hasClass(String classes, String name) {
        if (classes == null || classes.isEmpty()) {
            return false;
        }
        // Splits on runs of whitespace and compares whole tokens: "title big" matches "big" but
        // not "bi".
        for (String c : classes.trim().split("\\s+")) {
            if (c.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static String dom2String(Document document) {
        if (document == null) {
            return null;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            LogUtil.e("DomUtils", "cannot write template: " + e.getMessage());
            return null;
        }
    }
}
