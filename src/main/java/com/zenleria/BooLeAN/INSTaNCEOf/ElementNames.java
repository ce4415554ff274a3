/*
 * Interface constant of element names; as declared here it holds no entries.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

/** Element names whose index {@link XmlPathHandler#indexByName} gives. */
interface ElementNames {
    String[] NAMES = {};
}
