/*
 * Extends the path handler base with turning a name into a Marker, which resolveValue applies only
 * when a type is present.
 */
package com.zenleria.core.xml;

import com.zenleria.BooLeAN.INSTaNCEOf.XmlPathHandler;
import com.zenleria.core.Marker;

public abstract class BaseHandler extends com.zenleria.BooLeAN.INSTaNCEOf.BaseHandler {
  public BaseHandler(XmlPathHandler parser) {
    super(parser);
  }

  protected Marker resolve(String name) {
    return new Marker(name);
  }

  /** Returns the value resolved to a {@link Marker} where a type is given, else the value as given. */
  protected Object resolveValue(String value, String type) {
    // Any non-null type, even a blank one, yields a Marker.
    return type != null ? resolve(value) : value;
  }
}
