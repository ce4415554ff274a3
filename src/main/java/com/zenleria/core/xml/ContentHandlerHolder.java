/*
 * Wraps one ContentHandler fixed at construction and hands that same instance back from every
 * getHandler call.
 */
package com.zenleria.core.xml;

import org.xml.sax.ContentHandler;

final class ContentHandlerHolder implements HandlerProvider {
  private final ContentHandler handler;

  ContentHandlerHolder(ContentHandler handler) {
    this.handler = handler;
  }

  @Override
  public final ContentHandler getHandler() {
    return handler;
  }
}
