/*
 * Handles the start of an element that carries an index and three strings: it reads those four
 * attributes and passes them straight to defineEntry on the owner of the shared XmlPathHandler,
 * keeping no state of its own.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.core.xml.StringDecoder;

import org.xml.sax.Attributes;

final class IndexedTripleHandler extends BaseHandler {
    final XmlPathHandler parser;
    
    IndexedTripleHandler(XmlPathHandler parser) {
        super(parser);
        this.parser = parser;   
    }
    
    @Override
    public final void onStartElement(String elementName, Attributes attributes) {
        int index = parseNumber(attributes.getValue(StringDecoder.decode("")));
        String first = attributes.getValue(StringDecoder.decode(""));
        String second = attributes.getValue(StringDecoder.decode(""));
        String third = attributes.getValue(StringDecoder.decode(""));
        parser.owner.defineEntry(first, second, third, index);
    }
}
