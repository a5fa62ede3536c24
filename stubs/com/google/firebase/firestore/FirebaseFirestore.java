// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), for running under Robolectric:
// a small working in-memory replacement of client and server in one process. Documents are kept by
// path; writes apply at once; tasks and snapshot listeners report on the main looper, so a host and
// a player in one process see each other's writes.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();
    static final int SET = 0, MERGE = 1, UPDATE = 2;

    /** The "server": every document's data by its path ("games/g1/players/g1"). */
    private final HashMap<String, HashMap<String, Object>> documents = new HashMap<>();
    private final ArrayList<Watch> watches = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(DocumentReference ref) {
        return new DocumentSnapshot(ref, documents.get(ref.path));
    }

    /** Applies one write to the document at path, then tells the listeners whose view changed. */
    Task<Void> write(String path, int mode, Map<String, ?> fields) {
        synchronized (this) {
            HashMap<String, Object> old = documents.get(path);
            if (mode == UPDATE && old == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
            HashMap<String, Object> data = mode == SET || old == null ? new HashMap<>() : (HashMap<String, Object>) value(old);
            for (Map.Entry<String, ?> field : fields.entrySet()) {
                if (mode == UPDATE) {
                    update(data, field.getKey().split("\\."), field.getValue());
                } else {
                    merge(data, field.getKey(), field.getValue());
                }
            }
            documents.put(path, data);
            for (Watch watch : watches) {
                watch.check();
            }
        }
        return Tasks.forResult(null);
    }

    private static void merge(HashMap<String, Object> data, String key, Object value) {
        Object old = data.get(key);
        if (value instanceof Map && old instanceof HashMap) {
            for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
                merge((HashMap<String, Object>) old, String.valueOf(field.getKey()), field.getValue());
            }
        } else {
            data.put(key, value(value));
        }
    }

    private static void update(HashMap<String, Object> data, String[] fieldPath, Object value) {
        for (int i = 0; i < fieldPath.length - 1; i++) {
            Object child = data.get(fieldPath[i]);
            if (!(child instanceof HashMap)) {
                child = new HashMap<String, Object>();
                data.put(fieldPath[i], child);
            }
            data = (HashMap<String, Object>) child;
        }
        data.put(fieldPath[fieldPath.length - 1], value(value));
    }

    /**
     * A value as Firestore stores and returns it (whole numbers as Long, Float as Double, maps as
     * HashMap, lists as ArrayList), always a fresh copy.
     */
    static Object value(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(field.getKey()), value(field.getValue()));
            }
            return map;
        } else if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(value(element));
            }
            return list;
        }
        return value;
    }

    /** The value at a dotted field path ("winners.1"), or null. */
    static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String name : fieldPath.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        }
        return value;
    }

    ListenerRegistration watch(DocumentReference document, EventListener<DocumentSnapshot> listener) {
        Watch watch = new Watch(document, listener);
        synchronized (this) {
            watches.add(watch);
            watch.check();
        }
        return watch;
    }

    /** One snapshot listener: it is told the current view at once, and again whenever it changes. */
    private final class Watch implements ListenerRegistration {
        final DocumentReference document;
        final EventListener<DocumentSnapshot> listener;
        DocumentSnapshot last;
        volatile boolean removed;

        Watch(DocumentReference document, EventListener<DocumentSnapshot> listener) {
            this.document = document;
            this.listener = listener;
        }

        void check() {
            final DocumentSnapshot snapshot = read(document);
            if (!snapshot.equals(last)) {
                last = snapshot;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!removed) {
                            listener.onEvent(snapshot, null);
                        }
                    }
                });
            }
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }
}
