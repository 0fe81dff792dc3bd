/* Stand-in for Firebase Realtime Database: the data at one path when a listener is called. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : path.split("/")) {
            Object node = snapshot.node instanceof Map ? ((Map<?, ?>) snapshot.node).get(key) : null;
            snapshot = new DataSnapshot(key, node);
        }
        return snapshot;
    }

    public boolean exists() {
        return node != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        // Order is the TreeMap's plain string order; real Firebase sorts integer-like keys
        // numerically, ahead of the rest.
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    /** The String of a leaf, a HashMap of a node's children, null where nothing stands. */
    public Object getValue() {
        return copy(node);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + node + " }";
    }
}
