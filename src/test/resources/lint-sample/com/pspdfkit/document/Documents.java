/*
 * Reports one document when Checks.ready holds, otherwise zero.
 */
package com.pspdfkit.document;

public final class Documents {
    public static int count() {
        return com.pspdfkit.internal.Checks.ready() ? 1 : 0;
    }
}
