/*
 * Brackets each member element with a push and a pop on the parser. onStartElement parses the type
 * with parseNumber, derives a return value from the value and a fifth attribute, registers the
 * member on parser.owner and pushes the result. onEndElement pops it as a ResultCallback and calls
 * finish, so nested handlers see the member on top until it closes.
 */
package com.zenleria.core.xml;

import com.zenleria.BooLeAN.INSTaNCEOf.AesCipher;
import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;
import com.zenleria.core.ResultCallback;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MemberHandler extends BaseHandler {
  final XmlPathHandler parser;

  public MemberHandler(XmlPathHandler parser) {
    super(parser);
    this.parser = parser;
  }

  @Override
  public final void onStartElement(String localName, Attributes attributes) throws SAXException {
    int type = parseNumber(attributes.getValue(AesCipher.decryptString("")));
    String simpleName = attributes.getValue(AesCipher.decryptString(""));
    String name = attributes.getValue(AesCipher.decryptString(""));
    String value = attributes.getValue(AesCipher.decryptString(""));
    Object returnValue = resolveValue(value, attributes.getValue(AesCipher.decryptString("")));
    parser.push(parser.owner.addMember(type, simpleName, value, name, returnValue));
  }

  @Override
  public void onEndElement(String localName) {
    ResultCallback returnHandler = (ResultCallback) parser.pop();
    returnHandler.finish();
  }
}
