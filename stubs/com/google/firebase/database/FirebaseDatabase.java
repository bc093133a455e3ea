// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no registry here
// serves: an in-memory tree, one per database URL, with no server behind it. ".info/connected" starts false;
// while it is false a listener on a location holding no data is not called (offline, nothing cached).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String DEFAULT_URL = "https://default.firebaseio.com";
    private static final List<String> CONNECTED = Arrays.asList(".info", "connected");
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    // The real SDK's key order: keys that are 32-bit integers first, numerically, then the others as strings.
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    final String url;
    private Object root; // a TreeMap of children, or null when the tree is empty
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(String url) {
        this.url = url;
        root = set(null, CONNECTED, 0, Boolean.FALSE);
    }

    /**
     * Uses a fixed URL; the real SDK takes the database URL configured for the default app.
     */
    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    /**
     * Takes any string and only trims trailing slashes; the real SDK throws on a URL it cannot
     * parse as a database URL.
     */
    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url.replaceAll("/+$", "");
        FirebaseDatabase database = INSTANCES.get(key);
        if (database == null) {
            database = new FirebaseDatabase(key);
            INSTANCES.put(key, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void write(List<String> path, Object value) {
        root = set(root, path, 0, value);
        for (Registration registration : new ArrayList<>(registrations)) {
            deliver(registration);
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        registrations.add(registration);
        deliver(registration);
    }

    // Like the real SDK, a removed listener hears nothing more, not even a change already on its way.
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.removed = true;
                registrations.remove(registration);
            }
        }
    }

    // Calls the listener if its location's value changed since it last heard, or, the first time,
    // if the location holds data or the database is connected.
    private void deliver(Registration registration) {
        final Object value = get(root, registration.path);
        if (registration.heard ? Objects.equals(value, registration.last)
                : value == null && !Boolean.TRUE.equals(get(root, CONNECTED))) {
            return;
        }
        registration.heard = true;
        registration.last = value;
        if (registration.once) {
            registrations.remove(registration);
        }
        post(() -> {
            if (!registration.removed) {
                registration.listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // Copy-on-write, so that values already handed out never change.
    @SuppressWarnings("unchecked")
    private static Object set(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            children.putAll((Map<String, Object>) node);
        }
        String key = path.get(index);
        Object child = set(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? Integer.valueOf((int) number) : null;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;
        boolean heard;
        Object last;
        volatile boolean removed;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}
