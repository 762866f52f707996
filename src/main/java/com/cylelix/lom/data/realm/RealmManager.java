/*
 * Lazily created singleton whose getDefaultRealm asks Realm.getDefaultInstance on every call; it
 * keeps no realm of its own.
 */
package com.cylelix.lom.data.realm;

import io.realm.Realm;

/**
 * Singleton giving the app's realms.
 */
public class RealmManager {
    private static RealmManager sharedInstance;

    private RealmManager() {}
    public static RealmManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new RealmManager();
        }
        return sharedInstance;
    }

    public Realm getDefaultRealm() {
        return Realm.getDefaultInstance();
    }
}
