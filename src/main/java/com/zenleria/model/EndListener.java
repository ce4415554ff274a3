/*
 * Single-method interface, so a lambda can supply it.
 */
package com.zenleria.model;

/** Told when the element that created it ends. */
public interface EndListener {
    void end();
}
