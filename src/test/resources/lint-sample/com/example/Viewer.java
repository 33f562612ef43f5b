/*
 * Returns the page count from Documents when Checks.ready holds, otherwise zero.
 */
package com.example;

public class Viewer {
    public int open() {
        int pages = com.pspdfkit.document.Documents.count();
        return com.pspdfkit.internal.Checks.ready() ? pages : 0;
    }
}
