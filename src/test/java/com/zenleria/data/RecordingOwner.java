/*
 * A dynamic proxy implements the owner interface: it appends each call's method name and arguments
 * to calls and returns whatever answers holds under that method name. Answers start empty, so
 * methods that return objects give null unless a test puts an answer in first.
 */
package com.zenleria.data;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/** Test owner: records every call it receives and answers with the value set for that method, else null. */
public final class RecordingOwner {
    /**
     * A record, so tests can compare calls with equals over the method name and the argument list.
     */
    public record Call(String method, List<Object> args) {
    }

    public final List<Call> calls = new ArrayList<>();
    public final Map<String, Object> answers = new HashMap<>();
    public final SimpleFactory owner = (SimpleFactory) Proxy.newProxyInstance(
            SimpleFactory.class.getClassLoader(), new Class<?>[] {SimpleFactory.class},
            (proxy, method, args) -> {
                calls.add(new Call(method.getName(), Arrays.asList(args)));
                // An answer of the wrong type for its method would fail with ClassCastException in
                // the calling handler.
                return answers.get(method.getName());
            });

    /** The attributes of an element with one attribute, named as the code names them all: blank. */
    public static Attributes blankAttribute(String value) {
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "", "", "CDATA", value);
        return attributes;
    }
}
