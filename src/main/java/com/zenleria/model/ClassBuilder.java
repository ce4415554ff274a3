/*
 * Receives fields and methods; each add returns the EndListener that is ended when the member's
 * element closes.
 */
package com.zenleria.model;

public interface ClassBuilder {
    EndListener addField(int modifiers, TypeInfo type, String signature, boolean synthetic);

    EndListener addMethod(int modifiers, TypeInfo type, Reference[] paramTypes, Reference[] typeArguments,
                          int[] paramModifiers, String name, boolean constructor);
}
