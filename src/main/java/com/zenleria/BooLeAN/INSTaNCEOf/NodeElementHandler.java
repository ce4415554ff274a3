/*
 * Converts three attributes of an element to References and reads a fourth as a label, then adds
 * them as one entry to getTarget(). It overrides only onStartElement and leaves the context stack
 * unchanged.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.model.Reference;

import org.xml.sax.Attributes;

final class NodeElementHandler extends BaseHandler {
   final XmlPathHandler context;

   NodeElementHandler(XmlPathHandler context) {
      super(context);
      this.context = context;
   }

   @Override
   public final void onStartElement(String elementName, Attributes attrs) {
      Reference from = toReference(attrs.getValue(StringCipher.decryptString("")));
      Reference to = toReference(attrs.getValue(StringCipher.decryptString("")));
      Reference annotation = toReference(attrs.getValue(StringCipher.decryptString("")));
      String label = attrs.getValue(StringCipher.decryptString(""));
      this.getTarget().addEntry(from, to, annotation, label);
   }
}
