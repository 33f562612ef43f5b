/*
 * Single access point for CloudEotEntity rows in the shared CloudDatabase, with each ORMLite DAO
 * call wrapped in a try block. No method throws. A failed query, insert, delete or update is
 * logged, and the caller gets an empty list, null or nothing back, so it cannot tell a failure
 * from an empty result.
 */
package com.braberix.api.cloud.db;

import com.braberix.api.shared.Logger;

import java.util.ArrayList;
import java.util.List;

public class CloudEotRepo {

  private CloudDatabase db;
  private static CloudEotRepo instance = null;

  private CloudEotRepo() {
    db = CloudDatabase.getInstance();
  }

  public static CloudEotRepo getInstance() {
    if (instance == null) {
      instance = new CloudEotRepo();
    }
    return instance;
  }

  /**
   * Starts with an empty list, so a failed query still returns a non-null list.
   */
  public List<CloudEotEntity> getAll() {
    List<CloudEotEntity> entities = new ArrayList<>();
    try {
      entities = db.getDao(CloudEotEntity.class).queryForAll();
    } catch (Exception e) {
      Logger.INSTANCE.info("ERROR getting all CloudEotEntities from local cloud.db -> " + e);
    }
    return entities;
  }

  public CloudEotEntity getById(int id) {
    CloudEotEntity entity = null;
    try {
      // Loads every row and scans them in memory for the id; returns null when no row has that id
      // or when the query fails.
      List<CloudEotEntity> entities = db.getDao(CloudEotEntity.class).queryForAll();
      for (CloudEotEntity entityFromDb : entities) {
        if (entityFromDb.getId() == id) {
          entity = entityFromDb;
          break;
        }
      }
    } catch (Exception e) {
      Logger.INSTANCE.info("ERROR getting CloudEotEntity [" + id + "] from local cloud.db -> " + e);
    }
    return entity;
  }


  public void insert(CloudEotEntity entity) {
    try {
      db.getDao(CloudEotEntity.class).create(entity);
    } catch (Exception e) {
      Logger.INSTANCE.info("ERROR inserting CloudEotEntity from local cloud.db -> " + e);
    }
  }

  /**
   * ORMLite picks the row to delete, and for update the row to overwrite, by the entity's id
   * field.
   */
  public void delete(CloudEotEntity entity) {
    try {
      db.getDao(CloudEotEntity.class).delete(entity);
    } catch (Exception e) {
      Logger.INSTANCE.info("ERROR deleting CloudEotEntity from local cloud.db -> " + e);
    }
  }

  public void update(CloudEotEntity entity) {
    try {
      db.getDao(CloudEotEntity.class).update(entity);
    } catch (Exception e) {
      Logger.INSTANCE.info("ERROR updating CloudEotEntity from local cloud.db -> " + e);
    }
  }
}
