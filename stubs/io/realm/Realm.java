package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm (its native library is built for Android only): one realm in memory, written at once.
 */
public class Realm {
    private static final Realm defaultInstance = new Realm();
    final List<Object> objects = new ArrayList<>();

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E> E copyToRealm(E object) {
        objects.add(object);
        return object;
    }

    public void deleteAll() {
        objects.clear();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }
}
