/*
 * Empty interface with no methods to implement.
 */
package com.zenleria.data;

public interface Loadable {
}
