/*
 * Reads a method element's name, constructor flag, modifiers and TypeInfo, plus three delimited
 * lists. From the lists it builds parameter References, type-argument References and per-parameter
 * modifier ints. It then pushes the new method from the ClassBuilder on top of the context stack.
 * The end element pops it and calls end() when non-null.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.model.ClassBuilder;
import com.zenleria.model.EndListener;
import com.zenleria.model.Reference;
import com.zenleria.model.TypeInfo;

import org.xml.sax.Attributes;

final class MethodHandler extends BaseHandler {
   final XmlPathHandler context;

   MethodHandler(XmlPathHandler context) {
      super(context);
      this.context = context;
   }

   @Override
   public void onStartElement(String elementName, Attributes attrs) {
      String name = attrs.getValue(StringCipher.decryptString(""));
      boolean constructor = Boolean.parseBoolean(attrs.getValue(StringCipher.decryptString("")));
      int modifiers = Integer.parseInt(attrs.getValue(StringCipher.decryptString("")));
      TypeInfo type = TypeInfo.parse(attrs.getValue(StringCipher.decryptString("")));
      // String.split drops trailing empty strings, but an empty attribute still yields one empty
      // element, so each array here has at least one entry.
      String[] array = attrs.getValue(StringCipher.decryptString("")).split(StringCipher.decryptString(""));
      Reference[] paramTypes = new Reference[array.length];
      for(int i = 0; i < paramTypes.length; ++i) {
         paramTypes[i] = toReference(array[i]);
      }

      array = attrs.getValue(StringCipher.decryptString("")).split(StringCipher.decryptString(""));
      Reference[] typeArguments = new Reference[array.length];
      for(int i = 0; i < typeArguments.length; ++i) {
         typeArguments[i] = toReference(array[i]);
      }

      array = attrs.getValue(StringCipher.decryptString("")).split(StringCipher.decryptString(""));
      int[] paramModifiers = new int[array.length];
      for(int i = 0; i < paramModifiers.length; ++i) {
         // An empty or non-numeric entry makes parseInt throw NumberFormatException; the three
         // arrays are sized independently, so their lengths may differ.
         paramModifiers[i] = Integer.parseInt(array[i]);
      }

      // The top of the stack must be a ClassBuilder, otherwise this cast throws
      // ClassCastException.
      ClassBuilder parent = (ClassBuilder)this.context.peek();
      this.context.push(parent.addMethod(modifiers, type, paramTypes, typeArguments, paramModifiers, name, constructor));
   }

   @Override
   public void onEndElement(String elementName) {
      EndListener listener = (EndListener)this.context.pop();
      if (listener != null) {
         listener.end();
      }

   }
}
