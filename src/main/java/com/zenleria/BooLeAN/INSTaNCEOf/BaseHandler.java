/*
 * Holds the XmlPathHandler a handler was built for and gives subclasses small conversions and
 * access to that parser's owner; both element callbacks do nothing unless a subclass overrides
 * them.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.util.AbstractMap.SimpleEntry;

import com.zenleria.data.SimpleFactory;
import com.zenleria.model.Reference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the handlers that {@link XmlPathHandler} calls for the elements of
 * the xml path they are registered for.
 */
public abstract class BaseHandler {
    private final XmlPathHandler parser;

    public BaseHandler(XmlPathHandler parser) {
        this.parser = parser;
    }

    public void onStartElement(String name, Attributes attributes) throws SAXException {
    }

    public void onEndElement(String name) {
    }

    protected Reference toReference(String value) {
        return new Reference(value);
    }

    /**
     * Throws NumberFormatException for text that is not a decimal int; nothing here catches it.
     */
    protected int parseNumber(String value) {
        return Integer.parseInt(value);
    }

    /** Returns the owner of the parsed data. */
    protected SimpleFactory getTarget() {
        // Reads the parser's owner field directly, so every handler built for the same parser
        // reaches the same owner.
        return parser.owner;
    }

    protected SimpleEntry<String, String> create(String key, String value) {
        return new SimpleEntry<String, String>(key, value);
    }
}
