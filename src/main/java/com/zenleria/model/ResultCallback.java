/*
 * Declares only addField, with the signature ClassBuilder also uses.
 */
package com.zenleria.model;

public interface ResultCallback {
    EndListener addField(int modifiers, TypeInfo type, String signature, boolean synthetic);
}
