/*
 * Holds an output stream. Each createContentHandler call makes a fresh XmlWriter built with 1 and
 * wraps it in a WriterContentHandler that receives this factory and the same writer twice.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.io.OutputStream;

import com.zenleria.model.XmlWriter;

import org.xml.sax.ContentHandler;

final class SaxHandlerFactory implements HandlerProvider {
    final OutputStream stream;

    SaxHandlerFactory(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public final ContentHandler createContentHandler() {
        XmlWriter writer = new XmlWriter(1);
        return new WriterContentHandler(this, writer, writer);
    }
}
