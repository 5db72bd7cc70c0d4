/*
 * Maps PersonalPlanBodyParts objects, each pairing an exeId with a bodyPartId, to the
 * PERSONAL_PLAN_BODY_PARTS SQLite table for greenDAO's AbstractDao, keyed by the autoincrement
 * _id. Each Properties ordinal gives the column's position in createTable and in the cursor, and
 * its bind index minus one. attachEntity links entities to the session.
 * _queryPersonalizedPlan_PersonalPlanBodyParts lists all rows for one exeId, using a query built
 * once and reused.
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
 * DAO for table "PERSONAL_PLAN_BODY_PARTS".
*/
public class PersonalPlanBodyPartsDao extends AbstractDao<PersonalPlanBodyParts, Long> {

    public static final String TABLENAME = "PERSONAL_PLAN_BODY_PARTS";

    /**
     * Properties of entity PersonalPlanBodyParts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExeId = new Property(1, Long.class, "exeId", false, "EXE_ID");
        public final static Property BodyPartId = new Property(2, Long.class, "bodyPartId", false, "BODY_PART_ID");
    };

    private DaoSession daoSession;

    /**
     * Null until the first lookup builds it; reused after that.
     */
    private Query<PersonalPlanBodyParts> personalizedPlan_PersonalPlanBodyPartsQuery;

    public PersonalPlanBodyPartsDao(DaoConfig config) {
        super(config);
    }
    
    public PersonalPlanBodyPartsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Three columns: the autoincrement key, then two INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSONAL_PLAN_BODY_PARTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXE_ID\" INTEGER," + // 1: exeId
                "\"BODY_PART_ID\" INTEGER);"); // 2: bodyPartId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSONAL_PLAN_BODY_PARTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PersonalPlanBodyParts entity) {
        // Reset so that a null exeId or bodyPartId is stored as NULL rather than an earlier
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(2, exeId);
        }
 
        Long bodyPartId = entity.getBodyPartId();
        if (bodyPartId != null) {
            stmt.bindLong(3, bodyPartId);
        }
    }

    @Override
    protected void attachEntity(PersonalPlanBodyParts entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that it can delete, update or refresh its own
        // row.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PersonalPlanBodyParts readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 2 map to id, exeId and bodyPartId. isNull keeps a NULL
        // column from becoming 0.
        PersonalPlanBodyParts entity = new PersonalPlanBodyParts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // exeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // bodyPartId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PersonalPlanBodyParts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBodyPartId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PersonalPlanBodyParts entity, long rowId) {
        // SQLite's new row id becomes the entity's id, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PersonalPlanBodyParts entity) {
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
    
    /** Internal query to resolve the "personalPlanBodyParts" to-many relationship of PersonalizedPlan. */
    public List<PersonalPlanBodyParts> _queryPersonalizedPlan_PersonalPlanBodyParts(Long exeId) {
        // Synchronized so that concurrent first callers build the query only once.
        synchronized (this) {
            if (personalizedPlan_PersonalPlanBodyPartsQuery == null) {
                QueryBuilder<PersonalPlanBodyParts> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is set on each call below.
                queryBuilder.where(Properties.ExeId.eq(null));
                personalizedPlan_PersonalPlanBodyPartsQuery = queryBuilder.build();
            }
        }
        // A per-thread instance, so binding exeId here does not interfere with other threads.
        Query<PersonalPlanBodyParts> query = personalizedPlan_PersonalPlanBodyPartsQuery.forCurrentThread();
        query.setParameter(0, exeId);
        // Returns all rows whose EXE_ID equals exeId; the list may be empty.
        return query.list();
    }

}
