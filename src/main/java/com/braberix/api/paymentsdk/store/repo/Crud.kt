/*
 * Declares untyped repository operations: lookup by id or by class, plus create, update and
 * delete, each returning an Int.
 */
package com.braberix.api.paymentsdk.store.repo

/**
 * Standard CRUD Repository
 */
interface Crud {
    fun findById(id:Int, c:Any):Any?
    fun findAll(c:Class<*>):List<*>?
    fun create(item:Any):Int
    fun update(item:Any):Int
    fun delete(item:Any):Int
}
