/*
 * Creates SAX content handlers backed by the JDK identity transformer, which write the events they
 * receive as indented XML text to a given stream. Each open call builds a fresh transformer, so
 * the handlers it returns share no state.
 */
package com.zenleria.model;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;

/** Writes XML text with the JDK's XML output, indenting each level by a fixed step. */
public final class XmlWriter {
    /**
     * open takes its indent as a parameter instead of reading this field; WriterContentHandler
     * passes a writer's field in explicitly.
     */
    public final int indent;

    public XmlWriter(int indent) {
        this.indent = indent;
    }

    /** Returns a ContentHandler that writes the document it receives to the stream. */
    public ContentHandler open(OutputStream stream, int indent) {
        try {
            // The cast holds for the JDK default factory; a factory that does not implement
            // SAXTransformerFactory would throw ClassCastException here.
            TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance())
                    .newTransformerHandler();
            Transformer transformer = handler.getTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Spaces per nesting level: with an amount of 1, a child of the root starts on a new
            // line after one space, as in "\n <b>".
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(indent));
            handler.setResult(new StreamResult(stream));
            return handler;
        } catch (TransformerConfigurationException e) {
            // Wraps the checked configuration failure so open needs no throws clause; callers see
            // an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
