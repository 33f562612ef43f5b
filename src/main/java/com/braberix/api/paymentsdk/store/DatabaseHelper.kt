/*
 * Opens the SQLite database through OrmLite, creating seven entity tables on first use and adding
 * columns to CancellationDataE when an older schema version is opened. Android calls onCreate for
 * a new database file and onUpgrade when the stored version is below DATABASE_VERSION. The upgrade
 * steps run in version order, so a version-1 database gets both new columns. SQL failures are
 * logged and swallowed, so a failed step can leave the schema partly built without stopping the
 * app.
 */
package com.braberix.api.paymentsdk.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.braberix.api.paymentsdk.store.model.AppDataE
import com.braberix.api.paymentsdk.store.model.CancellationDataE
import com.braberix.api.paymentsdk.store.model.ImageCacheE
import com.braberix.api.paymentsdk.store.model.ReceiptBodyE
import com.braberix.api.paymentsdk.store.model.ReceiptFooterE
import com.braberix.api.paymentsdk.store.model.ReceiptHeaderE
import com.braberix.api.paymentsdk.store.model.TipE
import com.braberix.api.shared.Logger
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

/**
 * Creates an instance of the database
 */
internal class DatabaseHelper(context: Context?) : OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "HP.db"
        /**
         * Raising this number makes onUpgrade run on existing installs, and each increment needs a
         * matching oldVersion check in onUpgrade.
         */
        private const val DATABASE_VERSION = 3
    }

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            // All the creates share one catch, so if one table throws, the tables after it are not
            // created.
            TableUtils.createTable(connectionSource, AppDataE::class.java)
            TableUtils.createTable(connectionSource, ReceiptBodyE::class.java)
            TableUtils.createTable(connectionSource, ReceiptFooterE::class.java)
            TableUtils.createTable(connectionSource, ReceiptHeaderE::class.java)
            TableUtils.createTable(connectionSource, TipE::class.java)
            TableUtils.createTable(connectionSource, CancellationDataE::class.java)
            TableUtils.createTable(connectionSource, ImageCacheE::class.java)
        } catch (e: SQLException) {
            Logger.error(e)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            // These checks are separate ifs rather than else-if: a version-1 database runs V2 then
            // V3, while a version-2 database runs only V3.
            if (oldVersion < 2) {
                upgradeDatabaseV2()
            }
            if (oldVersion < 3){
                upgradeDatabaseV3()
            }


        } catch (e: SQLException) {
            Logger.error(e)
        }
    }

    @Throws(SQLException::class)
    internal fun upgradeDatabaseV2() {
        val cancellationDao = getDao(CancellationDataE::class.java)
        // Adds the column in place, so existing cancellation rows are kept; the column type is
        // written literally as STRING.
        cancellationDao.executeRaw("ALTER TABLE CancellationDataE ADD COLUMN originalGuid STRING;")
    }
    @Throws(SQLException::class)
    internal fun upgradeDatabaseV3() {
        val cancellationDao = getDao(CancellationDataE::class.java)
        cancellationDao.executeRaw("ALTER TABLE CancellationDataE ADD COLUMN lock DATE;")
    }

}
