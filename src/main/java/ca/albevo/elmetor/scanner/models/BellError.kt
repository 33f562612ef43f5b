/*
 * Declares every error the Bell scanner code can report, each as its own subclass of a single
 * sealed exception type.
 */
package ca.albevo.elmetor.scanner.models

/**
 * Being sealed, all subclasses live in this file, so a when over a BellError can cover every case
 * without an else branch; none carries a message or cause.
 */
sealed class BellError() :
    Exception() {
    class ConnectionFailed : BellError()
    class UnsupportedModel : BellError()
    class UnsupportedFeature : BellError()
    class InvalidModel : BellError()
    class ConnectionDisrupted : BellError()
    class NoEvents : BellError()
    class SiteIdNotMatch : BellError()
    class InvalidMetadata : BellError()
    class AlreadyUnregistered : BellError()
    class AlreadyRegistered : BellError()
    class AuthorizationFailed : BellError()
    class AuthorizationExpired : BellError()
    class AuthorizationFailedSiteId : BellError()
    class LoRaNotJoined : BellError()
    class LoRaInDelay : BellError()
    class LoRaNotSupportedFeature : BellError()
    class DefectiveTrap : BellError()
    class MultipleConnections : BellError()
    class InAddingDevice : BellError()
    class LocationRequired : BellError()
    class LocationUnavailable : BellError()
    class LocationNotMatch : BellError()
    class LocationUpdateRequired : BellError()
}
