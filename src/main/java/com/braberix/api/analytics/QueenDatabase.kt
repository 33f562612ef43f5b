/*
 * Opens the SQLite file queen.db at schema version 1 through OrmLite and hands out lazily built
 * table wrappers for the cache and preferences entities. Both tables are created together when the
 * file is first made. Any version upgrade drops both tables and recreates them empty, which loses
 * cached events and stored preferences.
 */
package com.braberix.api.analytics

import android.database.sqlite.SQLiteDatabase
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.Logger
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

/**
 * This is the main database configuration.
 */
@Suppress("OverridingDeprecatedMember")
class QueenDatabase : OrmLiteSqliteOpenHelper(
        ApplicationProvider.getApplicationContext(),
        "queen.db",
        null,
        1
) {
    /**
     * Table access for the cache entities, created on first use.
     */
    var cache: QueenTable<QueenCacheEntity>? = null
        get() {
            // The wrapper is built on first read and reused afterwards, so this getter never
            // returns null even though the type allows it.
            if (field == null)
                field = QueenTable(this, QueenCacheEntity::class.java)

            return field
        }
        private set

    /**
     * Table access for the preferences entities, created on first use.
     */
    var preferences: QueenTable<QueenPreferencesEntity>? = null
        get() {
            if (field == null)
                field = QueenTable(this, QueenPreferencesEntity::class.java)

            return field
        }
        private set

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            TableUtils.createTable(connectionSource, QueenCacheEntity::class.java)
            TableUtils.createTable(connectionSource, QueenPreferencesEntity::class.java)
        } catch (e: SQLException) {
            // A failure is only logged, so the helper still opens, with tables missing rather than
            // an exception.
            Logger.error(e)
        }
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            TableUtils.dropTable<QueenCacheEntity, Int>(connectionSource, QueenCacheEntity::class.java, true)
            TableUtils.dropTable<QueenPreferencesEntity, Int>(connectionSource, QueenPreferencesEntity::class.java, true)
        } catch (e: SQLException) {
            Logger.error(e)
        }
        // Recreation runs even when a drop failed.
        onCreate(database, connectionSource)
    }
}
