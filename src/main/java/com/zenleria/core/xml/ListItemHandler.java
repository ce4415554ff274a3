/*
 * Appends one entry to a list in the map on top of the parser stack; the element name passed in
 * selects which list.
 */
package com.zenleria.core.xml;

import java.util.ArrayList;
import java.util.HashMap;

import com.zenleria.BooLeAN.INSTaNCEOf.AesCipher;
import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;

import org.xml.sax.Attributes;

public final class ListItemHandler extends BaseHandler {
  final XmlPathHandler parser;

  public ListItemHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public void onStartElement(String parentTag, Attributes attributes) {
    ArrayList list = (ArrayList) ((HashMap) parser.peek()).get(parentTag);
    String typeName = attributes.getValue(AesCipher.decryptString(""));
    // When the type attribute equals the fixed name, the entry is resolved from a second
    // attribute. Otherwise a name found in XmlPathHandler.indexByName is stored as its Integer
    // index and an unknown name is stored as the raw string, so one list may hold both types.
    if (AesCipher.decryptString("").equals(typeName)) {
      list.add(resolve(attributes.getValue(AesCipher.decryptString(""))));
    } else {
      Integer type = XmlPathHandler.indexByName.get(typeName);
      if (type == null) {
        list.add(typeName);
      } else {
        list.add(type);
      }
    }
  }
}
