/*
 * Receives everything the path handlers extract from a document: most methods take an int key and
 * a converted value, so each handler picks the method that fits the shape of its element. The
 * handler tests show addMember's ResultCallback being kept on the parser's stack by MemberHandler
 * and finished when that element ends, so the owner controls what happens at the close of a
 * member.
 */
package com.zenleria.data;

import java.util.AbstractMap.SimpleEntry;

import com.zenleria.core.Marker;
import com.zenleria.core.ResultCallback;
import com.zenleria.core.Section;
import com.zenleria.model.Reference;

/** The owner that receives the data of a parsed document; the library's caller hands it in. */
public interface SimpleFactory {
    void setFlag(int key);

    void setInt(int key, int value);

    void addInt(int key, int value);

    void setString(int key, String value);

    void setTriple(int key, String first, String second, String third);

    void setTripleFlag(int key, String first, String second, String third, boolean flag);

    void setConverted(int key, Reference value);

    void addCreated(SimpleEntry<String, String> entry);

    void setPair(int first, int second);

    void setNamedInt(String name, int value);

    void defineEntry(String first, String second, String third, int index);

    void addIndexed(String value, int index);

    void addEntry(Reference from, Reference to, Reference annotation, String label);

    Section buildRecord(int id, String triggerId, String source, String target, String[] unlocks);

    void begin(int id, int type, String locator, String unparsedUri, String value, String[] parents);

    /**
     * The return value arrives as a Marker when the element carries a type, because MemberHandler
     * resolves it first, as its test shows.
     */
    ResultCallback addMember(int type, String simpleName, String value, String name, Object returnValue);

    void addMarker(Marker marker);

    /**
     * Both Marker arguments arrive already resolved; RangeHandler's test shows the same attribute
     * text filling every string, both markers and, parsed, the ordinal.
     */
    void addRange(String locator, String source, String canonicalLocator, Marker type, Marker file, int ordinal);
}
