/*
 * Holds a learner's uid, an Open Badges status int and the userNotifiedOfOpenBadgesSyncError flag.
 * currentLearner gives the first Learner stored in the default realm, or null when none is stored.
 */
package com.cylelix.lom.data.model.impl;

import com.cylelix.lom.data.realm.RealmManager;

/**
 * The logged-in learner.
 */
public class Learner {
    private String uid;
    /**
     * An OpenBadgesStatus int value of 0, 1 or 2; OpenBadgesStatus.fromInteger turns it back into
     * the enum and gives DISABLED for any other number.
     */
    private int openBadgesStatus;
    private boolean userNotifiedOfOpenBadgesSyncError;

    public Learner(String uid, int openBadgesStatus, boolean userNotifiedOfOpenBadgesSyncError) {
        this.uid = uid;
        this.openBadgesStatus = openBadgesStatus;
        this.userNotifiedOfOpenBadgesSyncError = userNotifiedOfOpenBadgesSyncError;
    }

    public static Learner currentLearner() {
        return RealmManager.sharedInstance().getDefaultRealm().where(Learner.class).findFirst();
    }

    public String getUid() {
        return uid;
    }

    public int getOpenBadgesStatus() {
        return openBadgesStatus;
    }

    public void setOpenBadgesStatus(int openBadgesStatus) {
        this.openBadgesStatus = openBadgesStatus;
    }

    public boolean isUserNotifiedOfOpenBadgesSyncError() {
        return userNotifiedOfOpenBadgesSyncError;
    }
}
