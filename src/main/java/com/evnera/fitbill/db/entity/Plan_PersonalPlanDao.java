/*
 * Maps Plan_PersonalPlan entities to the PLAN__PERSONAL_PLAN table, which links a plan id to an
 * exe id under its own row id. It creates and drops the table, binds fields into statements,
 * rebuilds entities from cursor rows, and copies the inserted row id back into the entity. When
 * this DAO is built with a session, attachEntity passes that session to each entity it attaches. A
 * cached query lists the rows for a given PLAN_ID.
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
 * DAO for table "PLAN__PERSONAL_PLAN".
*/
public class Plan_PersonalPlanDao extends AbstractDao<Plan_PersonalPlan, Long> {

    public static final String TABLENAME = "PLAN__PERSONAL_PLAN";

    /**
     * Properties of entity Plan_PersonalPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals set each column's position: cursor index offset + ordinal when reading, and
         * bind index ordinal + 1 when writing. The CREATE statement must keep the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, Long.class, "planId", false, "PLAN_ID");
        public final static Property ExeId = new Property(2, Long.class, "exeId", false, "EXE_ID");
    };

    /**
     * Null when the one-argument constructor is used, so attached entities then receive a null
     * session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily under this DAO's lock and reused for every later call.
     */
    private Query<Plan_PersonalPlan> sportPlan_HistoryPlansQuery;

    public Plan_PersonalPlanDao(DaoConfig config) {
        super(config);
    }
    
    public Plan_PersonalPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when ifNotExists is true, so repeated creation succeeds only in
        // that mode.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN__PERSONAL_PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: planId
                "\"EXE_ID\" INTEGER);"); // 2: exeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN__PERSONAL_PLAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Plan_PersonalPlan entity) {
        // Clears previous values so that any null field below is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns an AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindLong(2, planId);
        }
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            stmt.bindLong(3, exeId);
        }
    }

    @Override
    protected void attachEntity(Plan_PersonalPlan entity) {
        // The base attach runs before the session is set on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Plan_PersonalPlan readEntity(Cursor cursor, int offset) {
        // Reads three columns from offset. With offset 0, a row (4, 1, 12) gives id 4, planId 1
        // and exeId 12, and any NULL column gives a null field.
        Plan_PersonalPlan entity = new Plan_PersonalPlan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // planId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // exeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Plan_PersonalPlan entity, int offset) {
        // Overwrites the fields of an existing entity instead of creating a new one, using the
        // same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Plan_PersonalPlan entity, long rowId) {
        // Stores the new row id so the entity can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Plan_PersonalPlan entity) {
        // A null entity yields a null key.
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
    
    /** Internal query to resolve the "historyPlans" to-many relationship of SportPlan. */
    public List<Plan_PersonalPlan> _querySportPlan_HistoryPlans(Long planId) {
        // The placeholder query is built once; each call then takes the current thread's copy,
        // sets PLAN_ID to planId and returns the matching rows. Per-thread copies keep concurrent
        // callers from overwriting each other's parameter.
        synchronized (this) {
            if (sportPlan_HistoryPlansQuery == null) {
                QueryBuilder<Plan_PersonalPlan> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanId.eq(null));
                sportPlan_HistoryPlansQuery = queryBuilder.build();
            }
        }
        Query<Plan_PersonalPlan> query = sportPlan_HistoryPlansQuery.forCurrentThread();
        query.setParameter(0, planId);
        return query.list();
    }

}
