/*
 * TipConfigurationDispatcher wraps this in Result.Error when the tip dialog times out.
 */
package com.braberix.api.paymentsdk.dispatchers

internal class TimeoutException : Exception()
