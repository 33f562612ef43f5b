/*
 * Wraps OrmLite DAOs from DatabaseHelper in generic CRUD calls, choosing the table from the
 * runtime class of the object passed in, and adds column lookups for image cache, app data and tip
 * rows. Each method fetches a DAO, runs its query, and on exception logs it and returns a
 * sentinel: -1 for writes, null for lookups and false for the tip check. A null helper throws at
 * the !! operator, and that exception is caught only by the methods whose catch is for Exception.
 */
package com.braberix.api.paymentsdk.store

import com.braberix.api.paymentsdk.store.model.AppDataE
import com.braberix.api.paymentsdk.store.model.ImageCacheE
import com.braberix.api.paymentsdk.store.model.TipE
import com.braberix.api.paymentsdk.store.repo.Crud
import com.braberix.api.shared.Logger
import com.j256.ormlite.stmt.QueryBuilder

import java.sql.SQLException

/**
 * Crud repositories to manage the database ormlite
 */
internal class RepoManager(val databaseHelper: DatabaseHelper?) : Crud {

    /**
     * The DAO comes from item.javaClass, so item must be an OrmLite-mapped entity; the result is
     * the DAO's row count, or -1 on SQLException.
     */
    override fun create(item: Any): Int {
        return try {
            databaseHelper!!.getDao(item.javaClass).create(item)
        } catch (e: SQLException) {
            Logger.error(e)
            -1
        }
    }

    override fun update(item: Any): Int {
        return try {
            databaseHelper!!.getDao(item.javaClass).update(item)
        } catch (e: SQLException) {
            Logger.error(e)
            -1
        }
    }

    override fun delete(item: Any): Int {
        return try {
            databaseHelper!!.getDao(item.javaClass).delete(item)
        } catch (e: SQLException) {
            Logger.error(e)
            -1
        }
    }

    /**
     * c serves only to pick the table by its runtime class. The query matches the "id" column and
     * returns the first matching row.
     */
    override fun findById(id: Int, c: Any): Any? {
        return try {
            val queryBuilder = databaseHelper!!.getDao(c.javaClass).queryBuilder()
            queryBuilder.where().eq("id", id)
            val preparedQuery = queryBuilder.prepare()
            databaseHelper.getDao(c.javaClass).queryForFirst(preparedQuery)
        } catch (e: SQLException) {
            Logger.error(e)
            null
        }
    }

    /**
     * Matches the key column against image.key. A null image throws at the !! operator, and the
     * Exception catch turns that into a null result.
     */
    fun findByUrl(image: ImageCacheE?): ImageCacheE? {
        return try {
            val queryBuilder = databaseHelper!!.getDao(ImageCacheE::class.java).queryBuilder() as QueryBuilder<ImageCacheE, Int>
            queryBuilder.where().eq("key", image!!.key)
            val preparedQuery = queryBuilder.prepare()
            databaseHelper.getDao(ImageCacheE::class.java).queryForFirst(preparedQuery)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * Performs the same lookup with a plain string, compared against the "key" column.
     */
    fun findByUrl(url: String?): ImageCacheE? {
        return try {
            val queryBuilder = databaseHelper!!.getDao(ImageCacheE::class.java).queryBuilder() as QueryBuilder<ImageCacheE, Int>
            queryBuilder.where().eq("key", url)
            val preparedQuery = queryBuilder.prepare()
            databaseHelper.getDao(ImageCacheE::class.java).queryForFirst(preparedQuery)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * The unchecked cast lets getDao accept a wildcard class; returns every row of that table, or
     * null on SQLException.
     */
    override fun findAll(c: Class<*>): List<*>? {
        return try {
            databaseHelper!!.getDao(c as Class<Any>).queryForAll()
        } catch (e: SQLException) {
            Logger.error(e)
            null
        }
    }

    /**
     * Returns the value of the first AppDataE row whose key column equals key.key. When no row
     * matches, queryForFirst yields null and the cast to AppDataE throws, so a missing key also
     * ends in the catch and returns null.
     */
    fun findByKey(key: DatabaseKeys): String? {
        val value = key.key
        return try {
            val queryBuilder = databaseHelper!!.getDao(AppDataE::class.java).queryBuilder() as QueryBuilder<AppDataE, Int>
            queryBuilder.where().eq("key", value)
            val preparedQuery = queryBuilder.prepare()
            val storedData = databaseHelper.getDao(AppDataE::class.java).queryForFirst(preparedQuery) as AppDataE
            storedData.value
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * Find record of a sequence by key and return the last one
     */
    fun findLatest(key: DatabaseKeys): AppDataE? {
        return try {
            val queryBuilder = databaseHelper!!.getDao(AppDataE::class.java).queryBuilder() as QueryBuilder<AppDataE, Int>
            // Sorting ascending by id makes the last list element the highest id; rows with ids 4,
            // 9 and 12 for this key return the id-12 row.
            queryBuilder.orderBy("id", true).where().eq("key", key.key)
            val preparedQuery = queryBuilder.prepare()
            val storedData: List<AppDataE> = databaseHelper.getDao(AppDataE::class.java).query(preparedQuery)
            if (storedData != null && storedData.isNotEmpty()) {
                return storedData[storedData.size - 1]
            }
            null
        } catch (e: Exception) {
            Logger.error(e)
            return null
        }
    }

    /**
     * Compares the code column as a string, so code 5 matches a stored "5"; returns true when at
     * least one row matches.
     */
    fun isTipDataExist(code: Int): Boolean {
        return try {
            val queryBuilder = databaseHelper!!.getDao(TipE::class.java).queryBuilder() as QueryBuilder<TipE, Int>
            queryBuilder.where().eq("code", code.toString())
            val preparedQuery = queryBuilder.prepare()
            if (databaseHelper.getDao(TipE::class.java).queryForFirst(preparedQuery) != null) {
                return true
            }
            false
        } catch (e: SQLException) {
            Logger.error(e)
            false
        }
    }
}
