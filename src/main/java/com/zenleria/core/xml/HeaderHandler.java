/*
 * Turns the map pushed at a block's start into a call on parser.owner when the header element
 * ends. onEndElement pops the map and reads from it an Integer id, a type string parsed by
 * parseNumber, three strings and a list. It copies the list into a String array and calls
 * owner.begin, then pushes owner so the enclosing BlockHandler can pop it as a Section.
 */
package com.zenleria.core.xml;

import java.util.ArrayList;
import java.util.HashMap;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;

public final class HeaderHandler extends BaseHandler {
  final XmlPathHandler parser;

  public HeaderHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onEndElement(String name) {
    HashMap informations = (HashMap) parser.pop();

    int id = (Integer) informations.get(StringDecoder.decode(""));
    int type = parseNumber((String) informations.get(StringDecoder.decode("")));
    String locator = (String) informations.get(StringDecoder.decode(""));
    String unparsedUri = (String) informations.get(StringDecoder.decode(""));
    String value = (String) informations.get(StringDecoder.decode(""));
    ArrayList implements_ = (ArrayList) informations.get(StringDecoder.decode(""));
    String[] parents = (String[]) implements_.toArray(new String[implements_.size()]);

    parser.owner.begin(id, type, locator, unparsedUri, value, parents);

    parser.push(parser.owner);
  }
}
