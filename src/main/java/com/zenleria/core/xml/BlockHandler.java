package com.zenleria.core.xml;

import java.util.ArrayList;
import java.util.HashMap;

import com.zenleria.core.Section;

import org.xml.sax.Attributes;

final class BlockHandler extends BaseHandler {
  final XmlPathHandler parser;

  BlockHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String localName, Attributes attributes) {
    parser.tagHandlers = new HashMap<>();
    
    HashMap result = new HashMap();
    result.put(KeyDecoder.decrypt(""), attributes.getValue(KeyDecoder.decrypt("")));
    result.put(KeyDecoder.decrypt(""), attributes.getValue(KeyDecoder.decrypt("")));
    result.put(KeyDecoder.decrypt(""), attributes.getValue(KeyDecoder.decrypt("")));
    result.put(KeyDecoder.decrypt(""), attributes.getValue(KeyDecoder.decrypt("")));
    result.put(KeyDecoder.decrypt(""), new ArrayList());

    parser.push(result);
  }

  @Override
  public final void onEndElement(String localName) {
    ((Section) parser.pop()).finish();
    parser.tagHandlers = null;
  }
}
