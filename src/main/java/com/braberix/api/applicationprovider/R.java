package com.braberix.api.applicationprovider;

/**
 * Stubbed R class.
 */
@SuppressWarnings("unused")
public final class R
{
}
