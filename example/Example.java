/*
 * Builds a proxy owner that prints each method name and argument array it receives, then feeds an
 * XmlPathHandler a start-document, start-element, end-element and end-document sequence by hand,
 * with no parser involved. Whatever the handlers registered at the element's path pass to their
 * owner shows up on standard output.
 */
import java.lang.reflect.Proxy;
import java.util.Arrays;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;
import com.zenleria.data.SimpleFactory;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Drives XmlPathHandler with the SAX events of a one-element document and prints every call its
 * owner receives. Every name in the library decodes to the blank string, so the element and its
 * attribute are named so too: that is the path its handlers are registered at.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The invocation handler returns null for every method, which fits the void methods and
        // leaves any Section or ResultCallback result null.
        SimpleFactory owner = (SimpleFactory) Proxy.newProxyInstance(Example.class.getClassLoader(),
                new Class<?>[] {SimpleFactory.class}, (proxy, method, arguments) -> {
                    System.out.println("owner." + method.getName() + Arrays.toString(arguments));
                    return null;
                });
        XmlPathHandler handler = new XmlPathHandler(owner);

        AttributesImpl attributes = new AttributesImpl();
        // One attribute whose URI, local and qualified names are blank, matching the blank element
        // name passed to startElement below.
        attributes.addAttribute("", "", "", "CDATA", "example-value");
        handler.startDocument();
        handler.startElement("", "", "", attributes);
        handler.endElement("", "", "");
        handler.endDocument();
    }
}
