package com.braberix.api.shared;

/**
 * These static final primitives and strings are inlined into callers at compile time.
 */
public class Constants {

    public static final int GENERAL_CONFIG_USER_INPUT_TIMEOUT = 30;
    public static final int GENERAL_CONFIG_CARD_READING_TIMEOUT = 30;
    public final static String DEFAULT_SHARED_SECRET = "DO_NOT_TRUST";

    public final static String CONFIG_VERSION = "0";

    // A card tokenized on its own is authorised for a token amount in this currency.
    public static final Currency DEFAULT_TOKENIZE_CURRENCY = Currency.EUR;
    // Certificate serial number (3 bytes) the contactless kernels' revocation lists are built with.
    public static final byte[] PAX_DEFAULT_CERT_SN = new byte[3];
}
