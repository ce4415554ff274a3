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
   public final void startElement(String uri, Attributes attrs) {
      Reference from = toReference((Object)attrs.getValue(TextCipher.decrypt("")));
      Reference to = toReference((Object)attrs.getValue(TextCipher.decrypt("")));
      Reference annotation = toReference((Object)attrs.getValue(TextCipher.decrypt("")));
      String label = attrs.getValue(TextCipher.decrypt(""));
      this.currentTarget().addEntry(from, to, annotation, label);
   }
}
