package com.bl.twd;

/**
 * Process-wide flags.
 */
public class AppFlags {
    // Set after a sign-in; the next server reply clears it and refreshes the user's ban state.
    public static boolean loginRequired;
}
