/*
 * Collects one block element's attributes into a map that later handlers fill and replace.
 * onStartElement resets parser.tagHandlers and pushes a five-entry map. HeaderHandler must then
 * pop that map and push parser.owner, because onEndElement pops the top entry, casts it to
 * Section, calls finish and clears tagHandlers.
 */
package com.zenleria.core.xml;

import java.util.ArrayList;
import java.util.HashMap;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;
import com.zenleria.core.Section;

import org.xml.sax.Attributes;

public final class BlockHandler extends BaseHandler {
  final XmlPathHandler parser;

  public BlockHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String localName, Attributes attributes) {
    parser.tagHandlers = new HashMap<>();
    
    HashMap result = new HashMap();
    result.put(StringDecoder.decode(""), attributes.getValue(StringDecoder.decode("")));
    result.put(StringDecoder.decode(""), attributes.getValue(StringDecoder.decode("")));
    result.put(StringDecoder.decode(""), attributes.getValue(StringDecoder.decode("")));
    result.put(StringDecoder.decode(""), attributes.getValue(StringDecoder.decode("")));
    // The list entry starts empty; ListItemHandler appends to it through peek while this map is on
    // top.
    result.put(StringDecoder.decode(""), new ArrayList());

    parser.push(result);
  }

  @Override
  public final void onEndElement(String localName) {
    ((Section) parser.pop()).finish();
    parser.tagHandlers = null;
  }
}
