/*
 * Part of the stand-in for the third-party channel SDK (com.sum.wsdk): what PayInfor and RoleInfo
 * keep of their setters, readable by name.
 */
package com.sum.wsdk.domain;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class Values {
    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
