/*
 * Adds one range to the current target for each start element, built from three string attributes,
 * two attributes resolved to Marker objects and an integer ordinal.
 */
package com.zenleria.core.xml;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;
import com.zenleria.core.Marker;

import org.xml.sax.Attributes;

public final class RangeHandler extends BaseHandler {
  final XmlPathHandler parser;

  public RangeHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String elementName, Attributes attributes) {
    String locator = attributes.getValue(StringDecoder.decode(""));
    String source = attributes.getValue(StringDecoder.decode(""));
    String canonicalLocator = attributes.getValue(StringDecoder.decode(""));
    Marker type = resolve(attributes.getValue(StringDecoder.decode("")));
    Marker file = resolve(attributes.getValue(StringDecoder.decode("")));
    // Integer.parseInt throws NumberFormatException when this attribute is missing or is not a
    // decimal integer, so addRange is not reached for that element.
    int ordinal = Integer.parseInt(attributes.getValue(StringDecoder.decode("")));
    getTarget().addRange(locator, source, canonicalLocator, type, file, ordinal);
  }
}
