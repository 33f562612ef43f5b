package com.braberix.api.shared.sharedlibraries;

public final class R {
}
