package com.braberix.api.analytics

import com.braberix.api.shared.Logger
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import java.sql.SQLException

/**
 * Access to one table of the queen database. Errors are logged: a failed read gives an empty list,
 * a failed write changes nothing.
 */
class QueenTable<T>(private val db: OrmLiteSqliteOpenHelper, private val type: Class<T>) {

    private val dao: Dao<T, Int>
        get() = db.getDao<Dao<T, Int>, T>(type)

    fun all(): List<T> = try {
        dao.queryForAll()
    } catch (e: SQLException) {
        Logger.error(e)
        emptyList()
    }

    fun insert(entity: T) {
        try {
            dao.create(entity)
        } catch (e: SQLException) {
            Logger.error(e)
        }
    }

    fun update(entity: T) {
        try {
            dao.update(entity)
        } catch (e: SQLException) {
            Logger.error(e)
        }
    }

    fun delete(entity: T) {
        try {
            dao.delete(entity)
        } catch (e: SQLException) {
            Logger.error(e)
        }
    }
}
