package com.obretra.android.config;

/**
 * Process-wide switches: the debug mode that the About screen unlocks, and the log mode that the
 * debug menu locks.
 */
public class GlobalFlags {

    private static boolean enabled = false;
    private static boolean locked = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        GlobalFlags.enabled = enabled;
    }

    public static boolean getLocked() {
        return locked;
    }

    public static void setLocked(boolean locked) {
        GlobalFlags.locked = locked;
    }
}
