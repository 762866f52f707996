/*
 * Stores one token per learner in the app preferences, under authToken. followed by the uid. A
 * null learner uses authToken. alone, so every such call shares that one key.
 */
package com.cylelix.lom.utils.authentication;

import com.cylelix.lom.data.model.impl.Learner;
import com.cylelix.lom.utils.preferences.PreferencesUtils;

/**
 * Each learner's TOM auth token.
 */
public class AuthTokenManager {
    public static String retrieveAuthenticationToken(Learner learner) {
        return PreferencesUtils.preferences().getString("authToken." + (learner == null ? "" : learner.getUid()), null);
    }

    /**
     * apply saves to disk later, but reads see the new token at once.
     */
    public static void updateAuthenticationToken(Learner learner, String token) {
        PreferencesUtils.preferences().edit().putString("authToken." + (learner == null ? "" : learner.getUid()), token).apply();
    }
}
