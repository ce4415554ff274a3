/*
 * Declares opening an output stream for a path, and a close method; both may throw IOException.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.io.IOException;
import java.io.OutputStream;

interface StreamOpener {
   OutputStream openStream(String path) throws IOException;

   void close() throws IOException;
}
