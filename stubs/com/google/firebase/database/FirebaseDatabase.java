/*
 * Stand-in for Firebase Realtime Database (not served by the registries here): a small working
 * replacement with no server. One in-memory tree for the process (the running Application);
 * listeners are called on the main thread, as the real client calls them.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The registered value listeners and the paths they listen at. */
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    /** The tree: null where nothing stands, a String (or number) at a leaf, else a TreeMap. */
    private Object root;
    /** How many keys push() has made. */
    private long pushed;

    private FirebaseDatabase(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseDatabase(application);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    DataSnapshot snapshot(String path) {
        DataSnapshot snapshot = new DataSnapshot(null, root);
        return path.isEmpty() ? snapshot : snapshot.child(path.substring(1));
    }

    String newKey() {
        return String.format("-%019d", ++pushed);
    }

    void write(String path, Object value) {
        root = put(root, keys(path), 0, toNode(value));
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String at = entry.getValue() + "/";
            if (at.startsWith(path + "/") || (path + "/").startsWith(at)) {
                deliver(entry.getValue(), entry.getKey(), true);
            }
        }
    }

    void listen(String path, ValueEventListener listener, boolean keep) {
        if (keep) listeners.put(listener, path);
        deliver(path, listener, keep);
    }

    void remove(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final String path, final ValueEventListener listener, final boolean keep) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!keep || path.equals(listeners.get(listener))) {
                    listener.onDataChange(snapshot(path));
                }
            }
        });
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.substring(1).split("/");
    }

    /** Writes value at keys[i..] under node; returns the node that then stands there. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = node instanceof Map
                ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    /** A String or number as it is; a bean as a node of its public fields and getters. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    putProperty(node, field.getName(), field.get(value));
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")
                        && method.getParameterTypes().length == 0
                        && !Modifier.isStatic(method.getModifiers())) {
                    putProperty(node, Character.toLowerCase(name.charAt(3)) + name.substring(4),
                            method.invoke(value));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store " + value, e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void putProperty(Map<String, Object> node, String name, Object value) {
        Object child = toNode(value);
        if (child != null) node.put(name, child);
    }
}
