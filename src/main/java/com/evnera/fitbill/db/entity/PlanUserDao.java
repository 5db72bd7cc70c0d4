/*
 * Maps PlanUser entities to the two-column PLAN_USER table. It creates and drops the table, binds
 * an entity's id and plan id into statements, rebuilds entities from cursor rows, and writes the
 * row id assigned on insert back into the entity. It keeps no session. A lazily built, cached
 * query lists the rows for one PLAN_ID.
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
 * DAO for table "PLAN_USER".
*/
public class PlanUserDao extends AbstractDao<PlanUser, Long> {

    public static final String TABLENAME = "PLAN_USER";

    /**
     * Properties of entity PlanUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A column's ordinal is its cursor index relative to offset, and one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, Long.class, "planId", false, "PLAN_ID");
    };

    /**
     * Created on the first call under this DAO's lock and reused afterwards.
     */
    private Query<PlanUser> sportPlan_UsersQuery;

    public PlanUserDao(DaoConfig config) {
        super(config);
    }
    
    public PlanUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PLAN_ID is a plain INTEGER with no REFERENCES clause, so the table accepts plan ids that
        // match no row elsewhere.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_ID\" INTEGER);"); // 1: planId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanUser entity) {
        // Clearing first means a null planId is stored as SQL NULL rather than a value bound for
        // an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite assign an AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column; NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanUser readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (3, 8) yields id 3 and planId 8; NULL columns become null fields.
        PlanUser entity = new PlanUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // planId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanUser entity, long rowId) {
        // Copies the SQLite row id into the entity, so a later update or delete targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanUser entity) {
        // A null entity yields a null key instead of throwing.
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
    
    /** Internal query to resolve the "users" to-many relationship of SportPlan. */
    public List<PlanUser> _querySportPlan_Users(Long planId) {
        // Each call gets the current thread's instance of the cached query, fills its single
        // placeholder with planId and returns every matching row. This keeps threads from sharing
        // one parameter slot.
        synchronized (this) {
            if (sportPlan_UsersQuery == null) {
                QueryBuilder<PlanUser> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanId.eq(null));
                sportPlan_UsersQuery = queryBuilder.build();
            }
        }
        Query<PlanUser> query = sportPlan_UsersQuery.forCurrentThread();
        query.setParameter(0, planId);
        return query.list();
    }

}
