/*
 * Maps PlanState entities to and from rows of the PLAN_STATE table through greenDAO's AbstractDao,
 * keyed by a Long exeId. Each Properties entry fixes a column's ordinal, which is the cursor
 * offset used when reading; the ordinal plus one is the bind index used when writing. createTable
 * and dropTable manage the schema, bindValues and the read methods convert between entity and row,
 * and attachEntity hands the session to loaded entities. The column order in createTable,
 * Properties, bindValues and readEntity must stay the same, or values land in the wrong fields.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PlanStateDao extends AbstractDao<PlanState, Long> {

    public static final String TABLENAME = "PLAN_STATE";

    /**
     * Properties of entity PlanState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks ExeId as the primary key, the value getKey returns and
         * updateKeyAfterInsert fills.
         */
        public final static Property ExeId = new Property(0, Long.class, "exeId", true, "EXE_ID");
        public final static Property StartDate = new Property(1, Long.class, "startDate", false, "START_DATE");
        public final static Property CurDayNo = new Property(2, Integer.class, "curDayNo", false, "CUR_DAY_NO");
        public final static Property CurCustomId = new Property(3, Integer.class, "curCustomId", false, "CUR_CUSTOM_ID");
        public final static Property ExpectedEndDate = new Property(4, Long.class, "expectedEndDate", false, "EXPECTED_END_DATE");
        public final static Property ActualEndDate = new Property(5, Long.class, "actualEndDate", false, "ACTUAL_END_DATE");
        public final static Property LastTrainDate = new Property(6, Long.class, "lastTrainDate", false, "LAST_TRAIN_DATE");
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;


    public PlanStateDao(DaoConfig config) {
        super(config);
    }
    
    public PlanStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running createTable against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EXE_ID as INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting a null exeId lets
        // SQLite assign one; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_STATE\" (" + //
                "\"EXE_ID\" INTEGER PRIMARY KEY ," + // 0: exeId
                "\"START_DATE\" INTEGER," + // 1: startDate
                "\"CUR_DAY_NO\" INTEGER," + // 2: curDayNo
                "\"CUR_CUSTOM_ID\" INTEGER," + // 3: curCustomId
                "\"EXPECTED_END_DATE\" INTEGER," + // 4: expectedEndDate
                "\"ACTUAL_END_DATE\" INTEGER," + // 5: actualEndDate
                "\"LAST_TRAIN_DATE\" INTEGER," + // 6: lastTrainDate
                "\"STATE\" INTEGER);"); // 7: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_STATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlanState entity) {
        // Clearing first means a null field leaves its parameter NULL instead of keeping a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long exeId = entity.getExeId();
        if (exeId != null) {
            // Bind indexes are one-based, so column ordinal 0 (EXE_ID) binds at 1 and ordinal 7
            // (STATE) at 8.
            stmt.bindLong(1, exeId);
        }
 
        Long startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(2, startDate);
        }
 
        Integer curDayNo = entity.getCurDayNo();
        if (curDayNo != null) {
            stmt.bindLong(3, curDayNo);
        }
 
        Integer curCustomId = entity.getCurCustomId();
        if (curCustomId != null) {
            stmt.bindLong(4, curCustomId);
        }
 
        Long expectedEndDate = entity.getExpectedEndDate();
        if (expectedEndDate != null) {
            stmt.bindLong(5, expectedEndDate);
        }
 
        Long actualEndDate = entity.getActualEndDate();
        if (actualEndDate != null) {
            stmt.bindLong(6, actualEndDate);
        }
 
        Long lastTrainDate = entity.getLastTrainDate();
        if (lastTrainDate != null) {
            stmt.bindLong(7, lastTrainDate);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }
    }

    @Override
    protected void attachEntity(PlanState entity) {
        super.attachEntity(entity);
        // Gives the entity the session passed to the constructor, so it can use that session after
        // loading.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, nonzero when other columns
        // precede them; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanState readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read because getLong and getInt would turn SQL NULL into
        // 0, which a real zero could not be told apart from.
        PlanState entity = new PlanState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // exeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // startDate
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // curDayNo
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // curCustomId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // expectedEndDate
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // actualEndDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // lastTrainDate
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // state
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanState entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructor path.
        entity.setExeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCurDayNo(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCurCustomId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setExpectedEndDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setActualEndDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLastTrainDate(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlanState entity, long rowId) {
        // Because EXE_ID aliases the rowid, the insert's rowId is the new key; writing it back
        // lets later getKey calls find the row.
        entity.setExeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanState entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getExeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, so the base class allows updates of these entities by key.
        return true;
    }
    
}
