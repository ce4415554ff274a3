/*
 * Appends one attribute value to a list held in the map on top of the parser's stack, so a map
 * containing that list must be pushed before this element starts.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

final class ListItemHandler extends BaseHandler {
    final XmlPathHandler parser;

    ListItemHandler(XmlPathHandler parser) {
        super(parser);
        this.parser = parser;
    }

    @Override
    public final void onStartElement(String elementName, Attributes attributes) {
        // If the top item is not a HashMap, a ClassCastException results; if it has no list under
        // that key, add throws NullPointerException.
        ArrayList items = (ArrayList) ((HashMap) parser.peek())
                .get(AesCipher.decryptString(""));
        items.add(attributes.getValue(AesCipher.decryptString("")));
    }
}
