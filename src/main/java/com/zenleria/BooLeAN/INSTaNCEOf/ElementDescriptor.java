/*
 * Immutable pair of ints read by PropertyHandler: a key and a setter kind.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

/** What {@link PropertyHandler} does with an element: the key it passes on and the kind of setter. */
final class ElementDescriptor {
    final int key;
    final int kind;

    ElementDescriptor(int key, int kind) {
        this.key = key;
        this.kind = kind;
    }
}
