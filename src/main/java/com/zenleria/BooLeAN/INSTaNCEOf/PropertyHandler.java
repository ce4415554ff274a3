/*
 * Applies one property element to the current target. The element name is looked up in
 * XmlPathHandler's static descriptor table, and the descriptor's kind decides how many attributes
 * are read, whether they are parsed as integers and which setter of the target receives them. An
 * unknown name ends the parse with a SAXException that names the element and the current path.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import com.zenleria.core.xml.StringDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PropertyHandler extends BaseHandler {
    final XmlPathHandler parser;
    
    PropertyHandler(XmlPathHandler parser) {
        super(parser);
        this.parser = parser;
    }

    @Override
    public final void onStartElement(String elementName, Attributes attributes) throws SAXException {
        ElementDescriptor descriptor = XmlPathHandler.descriptors.get(elementName);
        if (descriptor == null) {
            // Checking here gives a message that includes the path, instead of a
            // NullPointerException when descriptor.kind is read.
            throw new SAXException(StringDecoder.decode("") + elementName + StringDecoder.decode("") + parser.currentPath);
        }
        
        // the descriptor's kind selects which setter receives the attributes
        switch (descriptor.kind) {
        case ElementTypes.FLAG:
            getTarget().setFlag(descriptor.key);
            break;
        case ElementTypes.INT:
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric
            // attribute, and that exception is not wrapped in a SAXException here.
            getTarget().setInt(descriptor.key,
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        case ElementTypes.ADD_INT:
            // Takes the same input as INT, but the value goes to addInt rather than setInt.
            getTarget().addInt(descriptor.key,
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        case ElementTypes.STRING:
            getTarget().setString(descriptor.key,
                    attributes.getValue(StringDecoder.decode("")));
            break;
        case ElementTypes.TRIPLE:
            getTarget().setTriple(descriptor.key,
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")));
            break;
        case ElementTypes.TRIPLE_FLAG:
            // The fourth attribute becomes a boolean by calling equals against a fixed string, so
            // a missing fourth attribute throws NullPointerException instead of giving false.
            getTarget().setTripleFlag(descriptor.key,
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")).equals(StringDecoder.decode("")));
            break;
        case ElementTypes.CONVERTED:
            getTarget().setConverted(descriptor.key,
                    toReference(attributes.getValue(StringDecoder.decode(""))));
            break;
        case ElementTypes.CREATED:
            getTarget().addCreated(create(attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode(""))));
            break;
        case ElementTypes.PAIR:
            // PAIR and NAMED_INT ignore descriptor.key and take every argument from attributes.
            getTarget().setPair(Integer.parseInt(attributes.getValue(StringDecoder.decode(""))),
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        case ElementTypes.NAMED_INT:
            getTarget().setNamedInt(attributes.getValue(StringDecoder.decode("")),
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        default:
            // Reached only for a kind that has no case above; it is thrown as an Error, not as a
            // SAXException.
            throw new Error(StringDecoder.decode(""));
        }
    }
}
