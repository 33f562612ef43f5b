/*
 * Readiness flag read by Documents and Viewer; it always reports true.
 */
package com.pspdfkit.internal;

public final class Checks {
    public static boolean ready() {
        return true;
    }
}
