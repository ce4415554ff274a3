package com.zenleria.core.xml;

import com.zenleria.core.Marker;

import org.xml.sax.Attributes;

final class MarkerHandler extends BaseHandler {
  final XmlPathHandler parser;

  MarkerHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String uri, Attributes attributes) {
    Marker value = resolve(attributes.getValue(NameDecoder.decrypt("")));
    owner().addMarker(value);
  }
}
