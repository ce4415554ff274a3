/*
 * Reads two attributes from each start element, one as text and one parsed as an index, and adds
 * them to the current target with addIndexed.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import org.xml.sax.Attributes;

final class IndexedValueHandler extends BaseHandler {
    final XmlPathHandler parser;
    
    IndexedValueHandler(XmlPathHandler parser) {
        super(parser);
        this.parser = parser;
    }

    @Override
    public void onStartElement(String elementName, Attributes attributes) {
        String value = attributes.getValue(AesCipher.decryptString(""));
        int index = parseNumber(attributes.getValue(AesCipher.decryptString("")));
        this.getTarget().addIndexed(value, index);
    }
}
