/*
 * Stand-in for the PDF SDK's measurement scale (the SDK is not served by any registry): only named,
 * with its unit UnitTo, as the parameters of the scale picker listeners; no member is called.
 */
package com.pspdfkit.annotations.measurements;

public class Scale {
    public static class UnitTo {
    }
}
