package com.zenleria.core.xml;

import com.zenleria.core.Marker;

import org.xml.sax.Attributes;

final class RangeHandler extends BaseHandler {
  final XmlPathHandler parser;

  RangeHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String uri, Attributes attributes) {
    String locator = attributes.getValue(StringDecoder.decryptString(""));
    String source = attributes.getValue(StringDecoder.decryptString(""));
    String canonicalLocator = attributes.getValue(StringDecoder.decryptString(""));
    Marker type = resolve(attributes.getValue(StringDecoder.decryptString("")));
    Marker file = resolve(attributes.getValue(StringDecoder.decryptString("")));
    int ordinal = Integer.parseInt(attributes.getValue(StringDecoder.decryptString("")));
    owner().addRange(locator, source, canonicalLocator, type, file, ordinal);
  }
}
