/*
 * Adds one marker to the current target for each start element, built by resolve from a single
 * attribute; end elements fall through to BaseHandler.
 */
package com.zenleria.core.xml;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;

import org.xml.sax.Attributes;

public final class MarkerHandler extends BaseHandler {
  final XmlPathHandler parser;

  public MarkerHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String elementName, Attributes attributes) {
    getTarget().addMarker(resolve(attributes.getValue(StringDecoder.decode(""))));
  }
}
