package com.zenleria.core.xml;

import java.util.ArrayList;
import java.util.HashMap;

final class HeaderHandler extends BaseHandler {
  final XmlPathHandler parser;

  HeaderHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onEndElement(String name) {
    HashMap informations = (HashMap) parser.pop();

    int id = (Integer) informations.get(StringDecoder.decryptString(""));
    int type = toCode((String) informations.get(StringDecoder.decryptString("")));
    String locator = (String) informations.get(StringDecoder.decryptString(""));
    String unparsedUri = (String) informations.get(StringDecoder.decryptString(""));
    String value = (String) informations.get(StringDecoder.decryptString(""));
    ArrayList implements_ = (ArrayList) informations.get(StringDecoder.decryptString(""));
    String[] parents = (String[]) implements_.toArray(new String[implements_.size()]);

    parser.owner.begin(id, type, locator, unparsedUri, value, parents);

    parser.push(parser.owner);
  }
}
