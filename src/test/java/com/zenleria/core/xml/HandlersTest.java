/*
 * Runs each core.xml handler against a fresh parser whose owner records its calls. The tests check
 * which Marker or raw value each handler builds from a blank attribute, and how BlockHandler and
 * MemberHandler pair start with end: start leaves something on the parser's stack or sets tag
 * handlers, and end finishes it and clears it.
 */
package com.zenleria.core.xml;

import static com.zenleria.data.RecordingOwner.blankAttribute;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;
import com.zenleria.core.Marker;
import com.zenleria.core.ResultCallback;
import com.zenleria.core.Section;
import com.zenleria.data.RecordingOwner;

import org.junit.jupiter.api.Test;

class HandlersTest {
    final RecordingOwner recorder = new RecordingOwner();
    final XmlPathHandler parser = new XmlPathHandler(recorder.owner);
    final List<String> finished = new ArrayList<>();

    @Test
    void blockHandlerOpensARecordAndFinishesTheSectionBuiltFromIt() throws Exception {
        BlockHandler handler = new BlockHandler(parser);

        handler.onStartElement("", blankAttribute("b"));
        // Start installs tag handlers on the parser, and end clears them to null.
        assertNotNull(parser.tagHandlers);
        // Start pushes a record whose blank key maps to an empty list; popping it here leaves the
        // stack empty for the end step.
        assertEquals(new ArrayList<>(), ((HashMap<?, ?>) parser.pop()).get(""));

        // A Section pushed by hand; end must pop it, finish it once and leave the stack empty.
        parser.push((Section) () -> finished.add("section"));
        handler.onEndElement("");
        assertEquals(List.of("section"), finished);
        assertNull(parser.tagHandlers);
        assertNull(parser.peek());
    }

    @Test
    void listItemHandlerAddsAMarkerForTheBlankTypeAndTheNameOtherwise() throws Exception {
        ArrayList<Object> list = new ArrayList<>();
        HashMap<String, Object> record = new HashMap<>();
        // The list is keyed by the element name passed to the handler, here "parent".
        record.put("parent", list);
        parser.push(record);
        ListItemHandler handler = new ListItemHandler(parser);

        handler.onStartElement("parent", blankAttribute(""));
        handler.onStartElement("parent", blankAttribute("Type"));

        // A blank value becomes a Marker, while any other value is added as the String itself.
        assertEquals("", ((Marker) list.get(0)).name);
        assertEquals("Type", list.get(1));
    }

    @Test
    void markerHandlerAddsAMarker() throws Exception {
        new MarkerHandler(parser).onStartElement("", blankAttribute("m"));

        assertEquals("addMarker", recorder.calls.get(0).method());
        assertEquals("m", ((Marker) recorder.calls.get(0).args().get(0)).name);
    }

    @Test
    void rangeHandlerAddsARange() throws Exception {
        new RangeHandler(parser).onStartElement("", blankAttribute("2"));

        List<Object> args = recorder.calls.get(0).args();
        assertEquals("addRange", recorder.calls.get(0).method());
        // Three strings carry the text, the next two arguments are Markers of it, and the last is
        // the parsed int 2.
        assertEquals(List.of("2", "2", "2"), args.subList(0, 3));
        assertEquals("2", ((Marker) args.get(3)).name);
        assertEquals("2", ((Marker) args.get(4)).name);
        assertEquals(2, args.get(5));
    }

    @Test
    void memberHandlerAddsAMemberWithATypedValueAndFinishesIt() throws Exception {
        ResultCallback member = () -> finished.add("member");
        // addMember answers with this callback, so the handler has something to push and later
        // finish.
        recorder.answers.put("addMember", member);
        MemberHandler handler = new MemberHandler(parser);

        handler.onStartElement("", blankAttribute("4"));
        List<Object> args = recorder.calls.get(0).args();
        // "4" arrives as the int type and as three strings, and the fifth argument is a Marker
        // because resolveValue sees a non-null type.
        assertEquals(List.of(4, "4", "4", "4"), args.subList(0, 4));
        assertEquals("4", ((Marker) args.get(4)).name);
        // Start pushes the callback the owner returned.
        assertSame(member, parser.peek());

        handler.onEndElement("");
        assertEquals(List.of("member"), finished);
        // End finishes the callback and pops it.
        assertNull(parser.peek());
    }
}
