/*
 * Maps PlanSet entities to the PLAN_SET table. It creates and drops the table, binds an entity's
 * six fields into statements, rebuilds entities from cursor rows, and copies the row id assigned
 * on insert back into the entity. The column order is fixed by the Properties ordinals, and
 * bindValues, both readEntity methods and the CREATE statement follow that same order. When this
 * DAO is built with a session, attachEntity hands that session to each entity it attaches. A
 * cached query lists plan sets by EXE_ID.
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
 * DAO for table "PLAN_SET".
*/
public class PlanSetDao extends AbstractDao<PlanSet, Long> {

    public static final String TABLENAME = "PLAN_SET";

    /**
     * Properties of entity PlanSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a row. readEntity reads ordinal n at cursor
         * index offset + n, and bindValues binds it at index n + 1. Changing the order here means
         * changing those methods and the CREATE statement together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayNo = new Property(1, Integer.class, "dayNo", false, "DAY_NO");
        public final static Property Interval = new Property(2, Integer.class, "interval", false, "INTERVAL");
        public final static Property Calorie = new Property(3, Float.class, "calorie", false, "CALORIE");
        public final static Property CurItemNo = new Property(4, Integer.class, "curItemNo", false, "CUR_ITEM_NO");
        public final static Property ExeId = new Property(5, Long.class, "exeId", false, "EXE_ID");
    };

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands
     * entities a null session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call and reused afterwards; it is created while holding this DAO's
     * monitor.
     */
    private Query<PlanSet> personalizedPlan_CoachPlanSetsQuery;

    public PlanSetDao(DaoConfig config) {
        super(config);
    }
    
    public PlanSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on a
        // database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_SET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAY_NO\" INTEGER," + // 1: dayNo
                "\"INTERVAL\" INTEGER," + // 2: interval
                "\"CALORIE\" REAL," + // 3: calorie
                "\"CUR_ITEM_NO\" INTEGER," + // 4: curItemNo
                "\"EXE_ID\" INTEGER);"); // 5: exeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_SET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanSet entity) {
        // The statement is reused across entities. Clearing it first makes any field left unbound
        // below go in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key unbound, so SQLite picks it under AUTOINCREMENT.
        // updateKeyAfterInsert then copies the new row id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer dayNo = entity.getDayNo();
        if (dayNo != null) {
            stmt.bindLong(2, dayNo);
        }
 
        Integer interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(3, interval);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // The Float calorie is widened to double for the REAL column and read back with
            // getFloat.
            stmt.bindDouble(4, calorie);
        }
 
        Integer curItemNo = entity.getCurItemNo();
        if (curItemNo != null) {
            stmt.bindLong(5, curItemNo);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(6, exeId);
        }
    }

    @Override
    protected void attachEntity(PlanSet entity) {
        // Runs the base attach first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. For example, offset 0 gives _id, and a NULL key
        // comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanSet readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the six columns starting at offset. With offset 6, for example,
        // calorie is read from index 9. Each NULL column becomes a null field.
        PlanSet entity = new PlanSet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dayNo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // interval
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // calorie
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // curItemNo
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // exeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanSet entity, int offset) {
        // Uses the same column mapping as above, but overwrites the fields of an existing entity
        // in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDayNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInterval(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCalorie(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setCurItemNo(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanSet entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanSet entity) {
        // A null entity yields a null key rather than throwing.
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
    
    /** Internal query to resolve the "coachPlanSets" to-many relationship of PersonalizedPlan. */
    public List<PlanSet> _queryPersonalizedPlan_CoachPlanSets(Long exeId) {
        // The query is built once with a placeholder for EXE_ID, and the real value is set on each
        // call. forCurrentThread gives each thread its own query instance, so setParameter in one
        // thread does not change another's. For exeId 7, the call lists every PLAN_SET row whose
        // EXE_ID is 7.
        synchronized (this) {
            if (personalizedPlan_CoachPlanSetsQuery == null) {
                QueryBuilder<PlanSet> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ExeId.eq(null));
                personalizedPlan_CoachPlanSetsQuery = queryBuilder.build();
            }
        }
        Query<PlanSet> query = personalizedPlan_CoachPlanSetsQuery.forCurrentThread();
        query.setParameter(0, exeId);
        return query.list();
    }

}
