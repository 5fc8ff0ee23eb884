// Stand-in for the Firebase Realtime Database client: one JSON value read from the database.
package com.firebase.client;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The snapshot of the named child; its value is null when there is no such child. */
    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** A String, Number or Boolean; a JSONObject for an object; null when absent. */
    public Object getValue() {
        return value;
    }
}
