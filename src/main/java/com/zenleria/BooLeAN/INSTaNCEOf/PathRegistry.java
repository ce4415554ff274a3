/*
 * Maps each xml path to one handler; registering a path again replaces its handler, and an
 * unregistered path looks up as null.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

import java.util.HashMap;
import java.util.Map;

/** Handlers by xml path. */
final class PathRegistry {
    private final Map<String, BaseHandler> handlers = new HashMap<String, BaseHandler>();

    void register(String path, BaseHandler handler) {
        handlers.put(path, handler);
    }

    BaseHandler lookup(String path) {
        return handlers.get(path);
    }
}
