package com.braberix.api.CloudDb;

import android.database.sqlite.SQLiteDatabase;

import com.braberix.api.applicationprovider.ActivityProvider;
import com.braberix.api.shared.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class CloudDatabase extends OrmLiteSqliteOpenHelper {

    /**
     * The constant DATABASE_NAME.
     */
    private static final String DATABASE_NAME = "cloud.db";

    /**
     * The Instance.
     */
    private static CloudDatabase instance;
    /**
     * The constant DATABASE_VERSION.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The application context is taken from the current activity when getInstance() first runs,
     * and the instance keeps it for as long as it lives.
     */
    private CloudDatabase() {
        super(ActivityProvider.getCurrentActivity().getApplicationContext(), DATABASE_NAME,
                null, DATABASE_VERSION);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static CloudDatabase getInstance() {
        // Built on the first call and reused afterwards, so every caller shares one helper and one
        // database file.
        if (instance == null) {
            instance = new CloudDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource
            connectionSource) {
        try {
            // A failure is only logged, so the table may be missing and later DAO calls will fail.
            TableUtils.createTable(connectionSource, CloudEotEntity.class);
        } catch (SQLException e) {
            Logger.INSTANCE.error(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // Any version change drops the table, ignoring a missing one, and builds it again, so
            // all stored rows are lost.
            TableUtils.dropTable(connectionSource, CloudEotEntity.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Logger.INSTANCE.error(e);
        }
    }
}
