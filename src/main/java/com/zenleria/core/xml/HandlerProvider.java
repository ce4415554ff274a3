/*
 * Package-local interface for handing out a SAX ContentHandler.
 */
package com.zenleria.core.xml;

import org.xml.sax.ContentHandler;

interface HandlerProvider {
  ContentHandler getHandler();
}
