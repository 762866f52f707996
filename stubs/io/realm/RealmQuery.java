package io.realm;

/**
 * Stand-in for Realm's query.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Returns the stored object itself, unlike Realm, whose results are managed objects.
     */
    public E findFirst() {
        return realm.objects.stream().filter(clazz::isInstance).map(clazz::cast).findFirst().orElse(null);
    }
}
