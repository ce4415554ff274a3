/*
 * Immutable named value; two markers with the same name stay distinct objects.
 */
package com.zenleria.core;

/** A marker by name. */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }
}
