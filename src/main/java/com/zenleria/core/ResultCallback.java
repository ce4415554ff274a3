/*
 * One finish step, which MemberHandler calls when its element ends.
 */
package com.zenleria.core;

public interface ResultCallback {
    void finish();
}
