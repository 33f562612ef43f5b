/*
 * Stand-in for the PDF SDK's marker of experimental API (the SDK is not served by any registry): a
 * plain annotation; the app's lint id "pspdfkit-experimental" is what warns about its uses.
 */
package com.pspdfkit.jetpack.compose

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalPSPDFKitApi
