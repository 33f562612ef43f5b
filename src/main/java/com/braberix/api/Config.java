/*
 * Holds the SDK version string as a package-wide constant.
 */
package com.braberix.api;

class Config {

    static final String SDK_VERSION = "7.1004.3";

}
