/*
 * Pairs an operation name with a mutable map of named values; put on an existing key replaces its
 * value, and get on a key never put gives null.
 */
package com.app.ffcs.model;

import java.util.HashMap;
import java.util.Map;

public class RNEvent {
    private final String op;
    private final Map<String, Object> values = new HashMap<>();

    public RNEvent(String op) {
        this.op = op;
    }

    public String getOp() {
        return op;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
