/*
 * Holds a training's version string; currentTraining gives the first Training in the default
 * realm, or null when none is stored.
 */
package com.cylelix.lom.data.model.impl;

import com.cylelix.lom.data.realm.RealmManager;

/**
 * The current training.
 */
public class Training {
    private String version;

    public Training(String version) {
        this.version = version;
    }

    public static Training currentTraining() {
        return RealmManager.sharedInstance().getDefaultRealm().where(Training.class).findFirst();
    }

    public String getVersion() {
        return version;
    }
}
