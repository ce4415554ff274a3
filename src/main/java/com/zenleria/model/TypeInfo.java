/*
 * Wraps type text unchanged: parse does no parsing or checking, so any string, null included, is
 * accepted.
 */
package com.zenleria.model;

/** A type, held as the text it was given in. */
public final class TypeInfo {
    public final String text;

    private TypeInfo(String text) {
        this.text = text;
    }

    public static TypeInfo parse(String text) {
        return new TypeInfo(text);
    }
}
