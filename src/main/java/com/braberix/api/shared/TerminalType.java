package com.braberix.api.shared;

import java.util.Locale;

/**
 * The terminal the SDK runs on (Android payment terminals, found by Build.MODEL) or talks to
 * (Bluetooth card readers). Written in Java so that Kotlin reads isPax()/isAndroidPayment() both
 * as calls and as properties, as its callers do.
 */
public enum TerminalType {
    PAXA920("A920", Manufacturer.PAX, true, false),
    PAXA80("A80", Manufacturer.PAX, false, true),
    DATECS("", Manufacturer.DATECS, false, false),
    UNKNOWN("", Manufacturer.INVALID, false, false);

    private final String model;
    private final Manufacturer manufacturer;
    private final boolean printer;
    private final boolean keyboard;

    TerminalType(String model, Manufacturer manufacturer, boolean printer, boolean keyboard) {
        this.model = model;
        this.manufacturer = manufacturer;
        this.printer = printer;
        this.keyboard = keyboard;
    }

    public Manufacturer manufacturer() {
        return manufacturer;
    }

    public boolean isPax() {
        return manufacturer == Manufacturer.PAX;
    }

    /**
     * True for the terminals that run the payment engine themselves.
     */
    public boolean isAndroidPayment() {
        return manufacturer == Manufacturer.PAX || manufacturer == Manufacturer.TELPO;
    }

    public boolean hasPrinter() {
        return printer;
    }

    /**
     * True for terminals with a physical keypad for PIN entry.
     */
    public boolean hasKeyboard() {
        return keyboard;
    }

    /**
     * The Android payment terminal whose model name is {@code model} (Build.MODEL), or UNKNOWN.
     */
    public static TerminalType parseTerminalType(String model) {
        if (model != null) {
            String wanted = model.trim().toUpperCase(Locale.ROOT);
            for (TerminalType type : values()) {
                if (!type.model.isEmpty() && type.model.equals(wanted)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
