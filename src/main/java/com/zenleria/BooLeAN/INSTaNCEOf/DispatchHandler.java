/*
 * Handles a start element by reading a signature string, a synthetic flag, an int modifier value
 * and a parsed TypeInfo from its attributes. It asks whichever SimpleFactory, ResultCallback or
 * ClassBuilder is on top of the context stack to add a field, then pushes the result. The end
 * element pops that entry and calls end() on it when it is non-null.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.model.ClassBuilder;
import com.zenleria.model.EndListener;
import com.zenleria.model.ResultCallback;
import com.zenleria.model.SimpleFactory;
import com.zenleria.model.TypeInfo;

import org.xml.sax.Attributes;

final class DispatchHandler extends BaseHandler {
   final XmlPathHandler context;

   DispatchHandler(XmlPathHandler context) {
      super(context);
      this.context = context;
   }

   @Override
   public void onStartElement(String elementName, Attributes attrs) {
      String signature = attrs.getValue(StringCipher.decryptString(""));
      boolean synthetic = Boolean.parseBoolean(attrs.getValue(StringCipher.decryptString("")));
      // Integer.parseInt throws NumberFormatException if this attribute is missing or not a
      // decimal int.
      int modifiers = Integer.parseInt(attrs.getValue(StringCipher.decryptString("")));
      TypeInfo type = TypeInfo.parse(attrs.getValue(StringCipher.decryptString("")));
      Object parent = this.context.peek();
      if (parent instanceof SimpleFactory) {
         this.context.push(((SimpleFactory)parent).addField(modifiers, type, signature, synthetic));
      } else if (parent instanceof ResultCallback) {
         this.context.push(((ResultCallback)parent).addField(modifiers, type, signature, synthetic));
      } else if (parent instanceof ClassBuilder) {
         this.context.push(((ClassBuilder)parent).addField(modifiers, type, signature, synthetic));
      }

   }

   @Override
   public void onEndElement(String elementName) {
      EndListener listener = (EndListener)this.context.pop();
      if (listener != null) {
         listener.end();
      }

   }
}
