/*
 * Drives each path handler directly with one blank-named attribute and checks what reaches a
 * recording owner or the parser's object stack. Every field a handler passes is read from that one
 * attribute, so a value such as "3" shows up both as text and, where a number is needed, as an
 * int. The stack tests push a parent by hand and then check that start pushes the listener the
 * parent returns, and that end pops it and calls end.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import static com.zenleria.data.RecordingOwner.blankAttribute;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.zenleria.data.RecordingOwner;
import com.zenleria.model.ClassBuilder;
import com.zenleria.model.EndListener;
import com.zenleria.model.Reference;
import com.zenleria.model.SimpleFactory;
import com.zenleria.model.TypeInfo;

import org.junit.jupiter.api.Test;

class HandlersTest {
    final RecordingOwner recorder = new RecordingOwner();
    final XmlPathHandler parser = new XmlPathHandler(recorder.owner);
    final List<String> ended = new ArrayList<>();
    /**
     * Each end call appends one entry, so a list holding exactly one "end" proves the listener was
     * ended once.
     */
    final EndListener listener = () -> ended.add("end");

    @Test
    void indexedTripleHandlerDefinesAnEntry() throws Exception {
        new IndexedTripleHandler(parser).onStartElement("", blankAttribute("3"));

        // "3" fills all three strings and, parsed, the index, so the handler reads the same
        // attribute four times.
        assertEquals(List.of(new RecordingOwner.Call("defineEntry", List.of("3", "3", "3", 3))), recorder.calls);
    }

    @Test
    void indexedValueHandlerAddsAnIndexedValue() throws Exception {
        new IndexedValueHandler(parser).onStartElement("", blankAttribute("4"));

        assertEquals(List.of(new RecordingOwner.Call("addIndexed", List.of("4", 4))), recorder.calls);
    }

    @Test
    void nodeElementHandlerAddsAnEntryOfReferences() throws Exception {
        new NodeElementHandler(parser).onStartElement("", blankAttribute("n"));

        // Reference has no equals, so the three References are compared by name one by one, and
        // the fourth argument is the raw text.
        RecordingOwner.Call call = recorder.calls.get(0);
        assertEquals("addEntry", call.method());
        for (int i = 0; i < 3; i++) {
            assertEquals("n", ((Reference) call.args().get(i)).name);
        }
        assertEquals("n", call.args().get(3));
    }

    @Test
    void listHandlersAddToTheListOfTheRecordOnTheStack() throws Exception {
        ArrayList<Object> list = new ArrayList<>();
        HashMap<String, Object> record = new HashMap<>();
        record.put("", list);
        // The list handlers look up their list under the blank key of the record on top of the
        // stack, so the record must be pushed first.
        parser.push(record);

        new ListItemHandler(parser).onStartElement("", blankAttribute("item"));
        new ValueListHandler(parser).onStartElement("", blankAttribute("key"));

        // ListItemHandler adds the text as it is, while ValueListHandler adds a Reference and then
        // the text, giving three entries in this order.
        assertEquals("item", list.get(0));
        assertEquals("key", ((Reference) list.get(1)).name);
        assertEquals("key", list.get(2));
        // Neither handler pushes or pops, so the record stays on top.
        assertSame(record, parser.peek());
    }

    @Test
    void dispatchHandlerAddsAFieldToTheParentAndEndsIt() throws Exception {
        List<Object> field = new ArrayList<>();
        // A lambda works because model SimpleFactory has one method; it records its arguments and
        // returns the shared listener.
        SimpleFactory parent = (modifiers, type, signature, synthetic) -> {
            field.addAll(List.of(modifiers, type.text, signature, synthetic));
            return listener;
        };
        parser.push(parent);
        DispatchHandler handler = new DispatchHandler(parser);

        handler.onStartElement("", blankAttribute("9"));
        // "9" becomes the modifiers int, the type text and the signature, and synthetic arrives
        // false.
        assertEquals(List.of(9, "9", "9", false), field);
        // Start pushes the listener returned by addField above the parent.
        assertSame(listener, parser.peek());

        handler.onEndElement("");
        assertEquals(List.of("end"), ended);
        // End pops the listener and calls end, leaving the parent on top again.
        assertSame(parent, parser.peek());
    }

    @Test
    void methodHandlerAddsAMethodToTheClassAndEndsIt() throws Exception {
        List<Object> method = new ArrayList<>();
        parser.push(new ClassBuilder() {
            public EndListener addField(int modifiers, TypeInfo type, String signature, boolean synthetic) {
                // Fails the test if the method handler takes the field path.
                throw new AssertionError();
            }

            public EndListener addMethod(int modifiers, TypeInfo type, Reference[] paramTypes,
                                         Reference[] typeArguments, int[] paramModifiers, String name,
                                         boolean constructor) {
                // "12" gives the modifiers, the type text and the name, while the two parameter
                // types named "1" and "2", their modifiers {1, 2} and the two type arguments do
                // not come from the attribute value.
                method.addAll(List.of(modifiers, type.text, paramTypes[0].name, paramTypes[1].name,
                        typeArguments.length, name, constructor));
                assertArrayEquals(new int[] {1, 2}, paramModifiers);
                return listener;
            }
        });
        MethodHandler handler = new MethodHandler(parser);

        handler.onStartElement("", blankAttribute("12"));
        assertEquals(List.of(12, "12", "1", "2", 2, "12", false), method);

        handler.onEndElement("");
        assertEquals(List.of("end"), ended);
    }

    @Test
    void endOfAFieldWithNoListenerEndsNothing() {
        // With an empty stack, end finds no listener and ends nothing, and peek returns null
        // instead of throwing.
        new DispatchHandler(parser).onEndElement("");

        assertEquals(List.of(), ended);
        assertNull(parser.peek());
    }
}
