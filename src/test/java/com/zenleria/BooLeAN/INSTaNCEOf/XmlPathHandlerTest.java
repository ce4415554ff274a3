/*
 * Tests XmlPathHandler as a SAX ContentHandler, fed events by hand or by the JDK SAX parser.
 * Elements at a registered path must reach their handler, elements at other paths must leave the
 * owner untouched, and currentPath must be blank again once the document ends. It also checks that
 * PropertyHandler rejects unknown elements and which text the factory's content handler writes.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import static com.zenleria.data.RecordingOwner.blankAttribute;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.zenleria.data.RecordingOwner;
import com.zenleria.model.Reference;

import org.junit.jupiter.api.Test;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class XmlPathHandlerTest {
    final RecordingOwner recorder = new RecordingOwner();
    final XmlPathHandler handler = new XmlPathHandler(recorder.owner);

    static void parse(String document, ContentHandler contentHandler) throws Exception {
        // Builds a fresh default JDK parser on each call and streams the string through the given
        // handler.
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(contentHandler);
        reader.parse(new InputSource(new StringReader(document)));
    }

    @Test
    void elementAtRegisteredPathReachesItsHandlerAndTheOwner() throws Exception {
        handler.startDocument();
        handler.startElement("", "", "", blankAttribute("value"));
        handler.endElement("", "", "");
        handler.endDocument();

        assertEquals(1, recorder.calls.size());
        RecordingOwner.Call call = recorder.calls.get(0);
        // Key and Reference are checked one at a time because Reference has no equals.
        assertEquals("setConverted", call.method());
        assertEquals(199, call.args().get(0));
        assertEquals("value", ((Reference) call.args().get(1)).name);
        assertEquals("", handler.currentPath);
    }

    @Test
    void namedElementsReachNoHandlerAndThePathEmptiesAgain() throws Exception {
        // Nested and sibling named elements build paths that no handler is registered at.
        parse("<a x=\"1\"><b><c/></b><d/></a>", handler);

        assertEquals(List.of(), recorder.calls);
        assertEquals("", handler.currentPath);
    }

    @Test
    void propertyHandlerRejectsAnElementTheTableDoesNotHold() {
        // currentPath is set directly so the error message has a known path to name.
        handler.currentPath = "a/b";
        SAXException e = assertThrows(SAXException.class,
                () -> new PropertyHandler(handler).onStartElement("unknown", blankAttribute("1")));

        // The message must name both the element and the current path; each assertion shows the
        // message when it fails.
        assertTrue(e.getMessage().contains("unknown"), e.getMessage());
        assertTrue(e.getMessage().contains("a/b"), e.getMessage());
        // The rejection comes before any owner call.
        assertEquals(List.of(), recorder.calls);
    }

    @Test
    void contentHandlerWritesTheDocumentToTheStream() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        parse("<a x=\"1\"><b>t &amp; u</b><c/></a>", new SaxHandlerFactory(stream).createContentHandler());

        // One space per nesting level, a line break after each element, and the ampersand escaped
        // again; the root follows the declaration on the same line.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><a x=\"1\">\n <b>t &amp; u</b>\n <c/>\n</a>\n",
                stream.toString(StandardCharsets.UTF_8));
    }
}
