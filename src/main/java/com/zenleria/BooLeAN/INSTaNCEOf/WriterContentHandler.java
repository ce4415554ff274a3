/*
 * Forwards every SAX event it receives to a handler that writes to the factory's stream, indenting
 * by the format writer's step rather than the writer's own.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.model.XmlWriter;

import org.xml.sax.helpers.XMLFilterImpl;

/** A ContentHandler that writes the document it receives, as XML text, to its factory's stream. */
final class WriterContentHandler extends XMLFilterImpl {
    WriterContentHandler(SaxHandlerFactory factory, XmlWriter writer, XmlWriter format) {
        setContentHandler(writer.open(factory.stream, format.indent));
    }
}
