/*
 * Maps ExercizeItem objects to the EXERCIZE_ITEM SQLite table for greenDAO's AbstractDao, keyed by
 * the autoincrement _id. Each Properties ordinal is used in three places: the column's position in
 * createTable, its cursor position in readEntity (plus offset), and its bind index in bindValues
 * (plus one), so all of them must change together. On insert the new row id is written into the
 * entity. attachEntity links each entity to the session so that its own delete, update and refresh
 * calls work.
 */
package com.evnera.fitbill.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EXERCIZE_ITEM".
*/
public class ExercizeItemDao extends AbstractDao<ExercizeItem, Long> {

    public static final String TABLENAME = "EXERCIZE_ITEM";

    /**
     * Properties of entity ExercizeItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Ordinal 0 makes it the first column of this
         * table's block.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlanId = new Property(1, Long.class, "planId", false, "PLAN_ID");
        public final static Property ExeId = new Property(2, Long.class, "exeId", false, "EXE_ID");
        public final static Property PlanSetId = new Property(3, Long.class, "planSetId", false, "PLAN_SET_ID");
        public final static Property CustomId = new Property(4, Long.class, "customId", false, "CUSTOM_ID");
        public final static Property PlanItemId = new Property(5, Long.class, "planItemId", false, "PLAN_ITEM_ID");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Sync = new Property(7, Short.class, "sync", false, "SYNC");
        public final static Property StartTime = new Property(8, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, Long.class, "endTime", false, "END_TIME");
        public final static Property Count = new Property(10, Integer.class, "count", false, "COUNT");
        public final static Property Calorie = new Property(11, Float.class, "calorie", false, "CALORIE");
    };

    /**
     * Kept only to pass to each entity in attachEntity. It stays null with the one-argument
     * constructor; attached entities then get a null session, and their delete, update and refresh
     * throw.
     */
    private DaoSession daoSession;


    public ExercizeItemDao(DaoConfig config) {
        super(config);
    }
    
    public ExercizeItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite assigns _id when it is bound as NULL. CALORIE is REAL; every
        // other column is INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCIZE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: planId
                "\"EXE_ID\" INTEGER," + // 2: exeId
                "\"PLAN_SET_ID\" INTEGER," + // 3: planSetId
                "\"CUSTOM_ID\" INTEGER," + // 4: customId
                "\"PLAN_ITEM_ID\" INTEGER," + // 5: planItemId
                "\"TYPE\" INTEGER," + // 6: type
                "\"SYNC\" INTEGER," + // 7: sync
                "\"START_TIME\" INTEGER," + // 8: startTime
                "\"END_TIME\" INTEGER," + // 9: endTime
                "\"COUNT\" INTEGER," + // 10: count
                "\"CALORIE\" REAL);"); // 11: calorie
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCIZE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ExercizeItem entity) {
        // The statement is reused between entities. Clearing it first means a field that is null
        // here stays unbound and is stored as NULL, rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and equal ordinal plus one. Id at ordinal 0 binds at index
            // 1; calorie at ordinal 11 binds at index 12.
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
 
        Long planSetId = entity.getPlanSetId();
        if (planSetId != null) {
            stmt.bindLong(4, planSetId);
        }
 
        Long customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindLong(5, customId);
        }
 
        Long planItemId = entity.getPlanItemId();
        if (planItemId != null) {
            stmt.bindLong(6, planItemId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Short sync = entity.getSync();
        if (sync != null) {
            // The Short is widened and stored as an integer.
            stmt.bindLong(8, sync);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(9, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(10, endTime);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(11, count);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // The Float is widened to double for the REAL column.
            stmt.bindDouble(12, calorie);
        }
    }

    @Override
    protected void attachEntity(ExercizeItem entity) {
        super.attachEntity(entity);
        // Runs after the base hook, giving the entity this DAO's session so its delete, update and
        // refresh reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExercizeItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because the getters return 0 for a NULL column
        // and the field should stay null. For example, with offset 3, calorie (ordinal 11) is read
        // from column 14.
        ExercizeItem entity = new ExercizeItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // planId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // exeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // planSetId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // customId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // planItemId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7), // sync
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // count
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11) // calorie
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExercizeItem entity, int offset) {
        // Overwrites every field of an existing instance in place, including the id, using the
        // same column mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPlanSetId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCustomId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPlanItemId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSync(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCalorie(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ExercizeItem entity, long rowId) {
        // rowId is the id SQLite assigned. Storing it lets a later update or delete of this entity
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExercizeItem entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets rows of this table be changed through update, which locates them by the _id
        // key.
        return true;
    }
    
}
