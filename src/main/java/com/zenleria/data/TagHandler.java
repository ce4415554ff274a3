/*
 * Empty interface; declares no methods for implementers.
 */
package com.zenleria.data;

public interface TagHandler {
}
