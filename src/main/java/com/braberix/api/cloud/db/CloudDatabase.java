/*
 * Opens the app's local SQLite store through ORMLite and keeps one shared helper object for the
 * process; CloudEotRepo goes through that helper to reach the CloudEotEntity table. The table is
 * built when the database file is first created. Any version change drops the table and recreates
 * it, so stored rows do not survive an upgrade.
 */
package com.braberix.api.cloud.db;

import android.database.sqlite.SQLiteDatabase;

import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.shared.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class CloudDatabase extends OrmLiteSqliteOpenHelper {

  private static final String DATABASE_NAME = "cloud.db";
  private static final int DATABASE_VERSION = 1;
  /**
   * Created lazily by getInstance; every later call returns this same helper.
   */
  private static CloudDatabase instance = null;

  private CloudDatabase() {
    super(ApplicationProvider.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
  }

  public static CloudDatabase getInstance() {
    if (instance == null) {
      instance = new CloudDatabase();
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    try {
      TableUtils.createTable(connectionSource, CloudEotEntity.class);
    } catch (SQLException e) {
      Logger.INSTANCE.error(e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
    try {
      // The final true tells ORMLite to ignore errors from the drop, such as a missing table, so
      // the rebuild through onCreate still runs.
      TableUtils.dropTable(connectionSource, CloudEotEntity.class, true);
      onCreate(sqLiteDatabase, connectionSource);
    } catch (SQLException e) {
      Logger.INSTANCE.error(e);
    }
  }
}
