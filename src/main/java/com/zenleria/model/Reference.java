/*
 * Immutable name holder whose toString yields the name, which may be null.
 */
package com.zenleria.model;

/** A reference by name. */
public final class Reference {
    public final String name;

    public Reference(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
