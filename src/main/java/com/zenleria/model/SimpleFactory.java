/*
 * Single-method addField parent, which DispatchHandler's test supplies as a lambda.
 */
package com.zenleria.model;

public interface SimpleFactory {
    EndListener addField(int modifiers, TypeInfo type, String signature, boolean synthetic);
}
