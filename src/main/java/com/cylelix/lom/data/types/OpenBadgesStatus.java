/*
 * Maps each Open Badges status to the int kept on Learner.
 */
package com.cylelix.lom.data.types;

/**
 * The learner's Open Badges status.
 */
public enum OpenBadgesStatus {
    DISABLED(0),
    ENABLED(1),
    EXPIRED(2);

    private final int intValue;

    OpenBadgesStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Scans the values in declaration order, and a number with no match gives DISABLED:
     * fromInteger(2) is EXPIRED and fromInteger(7) is DISABLED.
     */
    public static OpenBadgesStatus fromInteger(int intValue) {
        for (OpenBadgesStatus status : values()) {
            if (status.intValue == intValue) {
                return status;
            }
        }
        return DISABLED;
    }
}
