// Stand-in for Firestore's Query (firebase-firestore), for running under Robolectric: equality
// filters, ordering and a limit over the documents of one collection of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters = new ArrayList<>();
    private final List<Object[]> orders = new ArrayList<>();
    private long limit = Long.MAX_VALUE;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.filters.addAll(filters);
        query.orders.addAll(orders);
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, FirebaseFirestore.value(null, value)});
        return query;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orders.add(new Object[]{field, direction});
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(null, this, listener);
    }

    /** The matching documents of the collection, by id unless ordered; ordering leaves out documents without the field. */
    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, HashMap<String, Object>> document : firestore.documents.subMap(path + "/", path + "0").entrySet()) {
                if (document.getKey().indexOf('/', path.length() + 1) < 0 && matches(document.getValue())) {
                    found.add(new QueryDocumentSnapshot(new DocumentReference(firestore, document.getKey()), document.getValue()));
                }
            }
        }
        Collections.sort(found, (a, b) -> {
            for (Object[] order : orders) {
                int result = compare(a.get((String) order[0]), b.get((String) order[0]));
                if (result != 0) {
                    return order[1] == Direction.DESCENDING ? -result : result;
                }
            }
            return 0;
        });
        return new QuerySnapshot(found.subList(0, (int) Math.min(limit, found.size())));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            if (!Objects.equals(FirebaseFirestore.field(data, (String) filter[0]), filter[1])) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (FirebaseFirestore.field(data, (String) order[0]) == null) {
                return false;
            }
        }
        return true;
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
