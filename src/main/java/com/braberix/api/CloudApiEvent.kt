/*
 * Pairs an event name with its data as two read-only strings.
 */
package com.braberix.api

class CloudApiEvent(val name: String, val data: String) {
}
