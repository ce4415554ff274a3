/*
 * Closes a record element. It pops the map that was filled while the record's children were
 * parsed, and reads a number, three strings and a list of strings from it. The parser's owner
 * builds the record, and that record is pushed where the map was.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.util.ArrayList;
import java.util.HashMap;

import com.zenleria.core.xml.StringDecoder;

final class RecordEndHandler extends BaseHandler {
    final XmlPathHandler parser;
    
    RecordEndHandler(XmlPathHandler parser) {
        super(parser);
        this.parser = parser;
    }

    @Override
    public final void onEndElement(String elementName) {
        final HashMap map = (HashMap) parser.pop();
        final int id = parseNumber((String) map.get(StringDecoder.decode("")));
        final String triggerId = (String) map.get(StringDecoder.decode(""));
        final String source = (String) map.get(StringDecoder.decode(""));
        final String target = (String) map.get(StringDecoder.decode(""));
        final ArrayList<String> unlocks = (ArrayList) map.get(StringDecoder.decode(""));
        // Copies the list into a String array; a map without the list key leaves unlocks null,
        // which throws here.
        final String strings[] = unlocks.toArray(new String[unlocks.size()]);
        parser.push(parser.owner.buildRecord(id, triggerId, source, target, strings));
    }
}
