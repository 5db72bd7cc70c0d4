/*
 * Maps PlanSportType entities to PLAN_SPORT_TYPE, a three-column table linking plan ids to sport
 * type ids. It creates and drops the table, binds entity fields into statements, rebuilds entities
 * from cursor rows, and copies the row id assigned on insert back into the entity. It keeps no
 * session and does not override attachEntity, so its entities get no session. A cached query
 * returns every row for a given PLAN_ID.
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
 * DAO for table "PLAN_SPORT_TYPE".
*/
public class PlanSportTypeDao extends AbstractDao<PlanSportType, Long> {

    public static final String TABLENAME = "PLAN_SPORT_TYPE";

    /**
     * Properties of entity PlanSportType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals give each column's position: cursor index offset + ordinal when reading, and
         * bind index ordinal + 1 when writing.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, Long.class, "planId", false, "PLAN_ID");
        public final static Property SportTypeId = new Property(2, Long.class, "sportTypeId", false, "SPORT_TYPE_ID");
    };

    /**
     * Built once on the first call while holding this DAO's lock, then reused.
     */
    private Query<PlanSportType> sportPlan_PlanSportTypesQuery;

    public PlanSportTypeDao(DaoConfig config) {
        super(config);
    }
    
    public PlanSportTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing
        // table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_SPORT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: planId
                "\"SPORT_TYPE_ID\" INTEGER);"); // 2: sportTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_SPORT_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanSportType entity) {
        // Clearing first makes any null field below go in as SQL NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id lets SQLite assign the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
        }
 
        Long sportTypeId = entity.getSportTypeId();
        if (sportTypeId != null) {
            stmt.bindLong(3, sportTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column is read, and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanSportType readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2. With offset 0, a row (5, 2, 9)
        // gives id 5, planId 2 and sportTypeId 9.
        PlanSportType entity = new PlanSportType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // planId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // sportTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanSportType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSportTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanSportType entity, long rowId) {
        // Writes the assigned row id into the entity so that later update and delete calls find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanSportType entity) {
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
    
    /** Internal query to resolve the "planSportTypes" to-many relationship of SportPlan. */
    public List<PlanSportType> _querySportPlan_PlanSportTypes(Long planId) {
        // The query holds a placeholder for PLAN_ID. Each call takes the current thread's copy,
        // sets the placeholder to planId and lists the matching rows. Callers on different threads
        // with different plan ids therefore do not overwrite each other's parameter.
        synchronized (this) {
            if (sportPlan_PlanSportTypesQuery == null) {
                QueryBuilder<PlanSportType> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanId.eq(null));
                sportPlan_PlanSportTypesQuery = queryBuilder.build();
            }
        }
        Query<PlanSportType> query = sportPlan_PlanSportTypesQuery.forCurrentThread();
        query.setParameter(0, planId);
        return query.list();
    }

}
