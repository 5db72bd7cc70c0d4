/*
 * Maps PLAN_BODY_PARTS rows, each pairing a planId with a bodyPartId, to PlanBodyParts objects for
 * greenDAO. bindValues writes an entity into statement parameters 1 to 3, readKey and the
 * readEntity methods read columns offset to offset plus 2, and updateKeyAfterInsert stores the
 * assigned rowid. Entities passing through attachEntity get the session given at construction. The
 * planId lookup builds its query once under a lock and runs a per-thread copy on each call.
 */
package com.evnera.fitbill.db.entity;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "PLAN_BODY_PARTS".
*/
public class PlanBodyPartsDao extends AbstractDao<PlanBodyParts, Long> {

    public static final String TABLENAME = "PLAN_BODY_PARTS";

    /**
     * Properties of entity PlanBodyParts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Cursor reads use offset plus these ordinals and binds use ordinal plus one, so the order
         * here must match createTable and bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, Long.class, "planId", false, "PLAN_ID");
        public final static Property BodyPartId = new Property(2, Long.class, "bodyPartId", false, "BODY_PART_ID");
    };

    /**
     * Only the two-argument constructor sets it; with the one-argument constructor attachEntity
     * passes null.
     */
    private DaoSession daoSession;

    /**
     * Shared planId query, created on first use under the lock on this DAO.
     */
    private Query<PlanBodyParts> sportPlan_PlanBodyPartsQuery;

    public PlanBodyPartsDao(DaoConfig config) {
        super(config);
    }
    
    public PlanBodyPartsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so SQLite assigns rowids larger than any it has handed out
        // before for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_BODY_PARTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: planId
                "\"BODY_PART_ID\" INTEGER);"); // 2: bodyPartId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_BODY_PARTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanBodyParts entity) {
        // The statement may be run again for another entity, so old values are cleared; a null
        // field then stays unbound and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id lets SQLite assign the key on insert; updateKeyAfterInsert then copies it
        // back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
        }
 
        Long bodyPartId = entity.getBodyPartId();
        if (bodyPartId != null) {
            stmt.bindLong(3, bodyPartId);
        }
    }

    @Override
    protected void attachEntity(PlanBodyParts entity) {
        super.attachEntity(entity);
        // The base attach runs first; the entity then receives the session this DAO holds.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanBodyParts readEntity(Cursor cursor, int offset) {
        // With offset 4 the id is read from column 4, planId from 5 and bodyPartId from 6; NULL
        // columns give null fields.
        PlanBodyParts entity = new PlanBodyParts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // planId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // bodyPartId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanBodyParts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBodyPartId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanBodyParts entity, long rowId) {
        // Writes SQLite's rowid into the entity so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanBodyParts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "planBodyParts" to-many relationship of SportPlan. */
    public List<PlanBodyParts> _querySportPlan_PlanBodyParts(Long planId) {
        // Only one thread builds the cached query; once it is set, later calls skip the build.
        synchronized (this) {
            if (sportPlan_PlanBodyPartsQuery == null) {
                QueryBuilder<PlanBodyParts> queryBuilder = queryBuilder();
                // A placeholder for parameter 0, replaced by planId on every call.
                queryBuilder.where(Properties.PlanId.eq(null));
                sportPlan_PlanBodyPartsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps this call's planId separate from lookups running on other
        // threads.
        Query<PlanBodyParts> query = sportPlan_PlanBodyPartsQuery.forCurrentThread();
        query.setParameter(0, planId);
        return query.list();
    }

}
