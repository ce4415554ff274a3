/*
 * A record section; BlockHandler finishes it when its element ends.
 */
package com.zenleria.core;

public interface Section {
    void finish();
}
