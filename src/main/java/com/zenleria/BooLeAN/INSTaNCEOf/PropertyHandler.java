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
            throw new SAXException(StringDecoder.decode("") + elementName + StringDecoder.decode("") + parser.currentPath);
        }
        
        // the descriptor's kind selects which setter receives the attributes
        switch (descriptor.kind) {
        case 0:
            getTarget().setFlag(descriptor.key);
            break;
        case 1:
            getTarget().setInt(descriptor.key,
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        case 2:
            getTarget().addInt(descriptor.key,
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        case 3:
            getTarget().setString(descriptor.key,
                    attributes.getValue(StringDecoder.decode("")));
            break;
        case 4:
            getTarget().setTriple(descriptor.key,
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")));
            break;
        case 5:
            getTarget().setTripleFlag(descriptor.key,
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode("")).equals(StringDecoder.decode("")));
            break;
        case 6:
            getTarget().setConverted(descriptor.key,
                    toReference((Object) attributes.getValue(StringDecoder.decode(""))));
            break;
        case 7:
            getTarget().addCreated(create(attributes.getValue(StringDecoder.decode("")),
                    attributes.getValue(StringDecoder.decode(""))));
            break;
        case 8:
            getTarget().setPair(Integer.parseInt(attributes.getValue(StringDecoder.decode(""))),
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        case 9:
            getTarget().setNamedInt(attributes.getValue(StringDecoder.decode("")),
                    Integer.parseInt(attributes.getValue(StringDecoder.decode(""))));
            break;
        default:
            throw new Error(StringDecoder.decode(""));
        }
    }
}
