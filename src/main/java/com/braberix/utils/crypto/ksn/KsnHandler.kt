package com.braberix.utils.crypto.ksn

/**
 * Handle KSN Data for a concrete terminal.
 * Has two main methods: get the current KSN, and increment it returning if the operation was successful or not.
 */
internal interface KsnHandler :
    CurrentKSN,
    KsnIncrementor
