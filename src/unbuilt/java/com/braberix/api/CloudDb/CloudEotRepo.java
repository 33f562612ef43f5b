/*
 * Wraps the ORMLite DAO for CloudEotEntity rows kept in the shared CloudDatabase helper. It offers
 * read-all, lookup by id, insert, delete and update. Each method catches SQLException, logs it at
 * info level and carries on. Callers therefore get an empty list, a null entity or no change
 * instead of an exception. The repository is a lazily created singleton.
 */
package com.braberix.api.CloudDb;

import com.braberix.api.shared.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CloudEotRepo {
    private CloudDatabase db;
    private static CloudEotRepo instance;

    /**
     * The helper is fetched here, so the first getInstance call also creates the helper, which
     * takes its context from the current activity.
     */
    private CloudEotRepo() {
        db = CloudDatabase.getInstance();
    }

    public static CloudEotRepo getInstance() {
        if (instance == null) {
            instance = new CloudEotRepo();
        }
        return instance;
    }

    public List<CloudEotEntity> getAll() {
        try {
            return db.getDao(CloudEotEntity.class).queryForAll();
        } catch (SQLException e) {
            Logger.INSTANCE.info("ERROR getting all CloudEotEntities from local cloud.db -> " + e);
        }

        // Reached only after a failed query, so an empty list can mean either no rows or an error.
        return new ArrayList<>();
    }

    /**
     * Loads every row and scans them linearly for a matching id, stopping at the first hit.
     * Returns null when nothing matches or the query fails.
     */
    public CloudEotEntity getById(int id) {
        CloudEotEntity result = null;

        try {
            List<CloudEotEntity> all = db.getDao(CloudEotEntity.class).queryForAll();

            for (CloudEotEntity entity : all) {
                if (entity.getId() == id) {
                    result = entity;
                    break;
                }
            }
        } catch (SQLException e) {
            Logger.INSTANCE.info("ERROR getting CloudEotEntity [" + id +"] from local cloud.db -> " + e);
        }

        return result;
    }

    public void insert(CloudEotEntity cloudEotEntity) {
        try {
            // On success ORMLite writes the generated id back into the passed entity.
            db.getDao(CloudEotEntity.class).create(cloudEotEntity);
        } catch (SQLException e) {
            Logger.INSTANCE.info("ERROR inserting CloudEotEntity from local cloud.db -> " + e);
        }
    }

    public void delete(CloudEotEntity cloudEotEntity) {
        try {
            // The row is located by the entity's id, so the entity must have been inserted or read
            // back first.
            db.getDao(CloudEotEntity.class).delete(cloudEotEntity);
        } catch (SQLException e) {
            Logger.INSTANCE.info("ERROR deleting CloudEotEntity from local cloud.db -> " + e);
        }
    }

    public void update(CloudEotEntity cloudEotEntity) {
        try {
            // The row is also matched by id here; an entity whose id is still 0 matches no stored
            // row.
            db.getDao(CloudEotEntity.class).update(cloudEotEntity);
        } catch (SQLException e) {
            Logger.INSTANCE.info("ERROR updating CloudEotEntity from local cloud.db -> " + e);
        }
    }
}
