/*
 * Single-method interface for whatever supplies a SAX ContentHandler.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import org.xml.sax.ContentHandler;

interface HandlerProvider {
    ContentHandler createContentHandler();
}
