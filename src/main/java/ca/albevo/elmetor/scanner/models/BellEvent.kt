package ca.albevo.elmetor.scanner.models

import java.util.ArrayList
import java.util.Date

/** One detection record downloaded from a sensor (elmetor.BellEventImpl). */
interface BellEvent {
    val start: Date?
    val metadata: ArrayList<*>?
}
