/*
 * On each start element, takes the HashMap on top of the context stack and appends to two
 * ArrayLists stored in it: a Reference built from one attribute and the raw string of another.
 * Both lists must already be in the map, otherwise get returns null and add throws
 * NullPointerException.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

final class ValueListHandler extends BaseHandler {
   final XmlPathHandler context;

   ValueListHandler(XmlPathHandler context) {
      super(context);
      this.context = context;
   }

   @Override
   public final void onStartElement(String elementName, Attributes attrs) {
      HashMap keys = (HashMap)this.context.peek();
      ((ArrayList)keys.get(StringCipher.decryptString(""))).add(toReference(attrs.getValue(StringCipher.decryptString(""))));
      ((ArrayList)keys.get(StringCipher.decryptString(""))).add(attrs.getValue(StringCipher.decryptString("")));
   }
}
