/*
 * A one-method listener for a typed success response; `in` lets a supertype listener accept it.
 */
package com.braberix.api.paymentsdk.emv.callback

interface TransactionOnSuccess<in T> {
    fun onSuccess(response: T)
}
